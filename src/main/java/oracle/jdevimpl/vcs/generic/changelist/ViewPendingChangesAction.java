package oracle.jdevimpl.vcs.generic.changelist;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.javatools.util.ResourcePicker;
import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.spi.VCSDockableViewRegistry;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;
import oracle.jdevimpl.vcs.generic.GenericClient;
import oracle.jdevimpl.vcs.generic.icons.VCSGenericIconArb;

/**
 * Displays the change list dockable view.
 *
 * @see #getCommandId(VCSProfile)
 * @see #getAction(VCSProfile)
 */
public final class ViewPendingChangesAction extends ActionCommand
{
    /**
    * Action command ID
    */
    private static final String ACTION_ID =
        ".oracle.jdeveloper.vcs.action.VIEW_PENDING_CHANGES";

    /**
     * Return the action for this VCS profile.
     */
    public static IdeAction getAction(VCSProfile profile)
    {
        ResourcePicker res = ResourcePicker.getPicker(GenericClient.class);
        String displayName = res.getString("VIEW_PENDING_CHANGES_ACTION");
        int commandId = getCommandId(profile);
        return IdeAction.get(
                commandId,
                ViewPendingChangesAction.class.getName(),
                StringUtils.stripMnemonic(displayName),
                VCSMenuConstants.ACTION_CATEGORY_VERSIONING,
                new Integer(StringUtils.getMnemonicKeyCode(displayName)),
                VCSGenericIconArb.getInstance(),
                VCSGenericIconArb.PENDING_CHANGES_ICON,
                null,
                true);
    }

    /**
     * Returns the command id that is associated with this action for the
     * given VCS profile.
     *
     * @return the numeric command id
     */
    public static int getCommandId(VCSProfile profile)
    {
        // The ID is the profile ID followed by ACTION_ID, which starts with a dot. For example,
        // "p1" gives "p1.oracle.jdeveloper.vcs.action.VIEW_PENDING_CHANGES". The same profile
        // always maps to the same command ID.
        return Ide.findOrCreateCmdID(profile.getID() + ACTION_ID);
    }


//
// Constructors
//

    public ViewPendingChangesAction()
    {
        // Uses whichever profile is active when the action is constructed; the command string
        // matches getCommandId for that profile.
        super(VCSProfiles.getInstance().getActiveProfile().getID() + ACTION_ID);
    }

    /**
     * Returns <code>true</code> if this action is currently available or
     * <code>false</code> if disabled.
     *
     * @param profile the current VCS profile
     *
     * @see #doitImpl(VCSProfile)
     */
    protected boolean isAvailableImpl(VCSProfile profile)
    {
        return true;
    }

    /**
     * Displays the change list dockable view.
     *
     * @return Always <code>0</code>
     *
     * @see #isAvailableImpl(VCSProfile)
     */
    protected int doitImpl(VCSProfile profile)
    {
        // Shows the view of the profile passed in, not necessarily the one this action was
        // constructed for.
        VCSDockableViewRegistry.showDockableView(ChangeListViewId.getViewId(profile));
        return 0;
    }

}

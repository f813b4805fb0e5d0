/*
 * Runs version history for the active generic version control profile. getAction registers the
 * profile-prefixed history action and binds it to this class. Each instance takes the profile
 * active at construction and uses its status cache, its action info for the history command name,
 * and a URL filter chained from the superclass filter, the profile default and the action's
 * single-item filter. Availability needs the action's requirements plus at least one item
 * surviving its selection filter.
 */
package oracle.jdevimpl.vcs.generic;

import java.util.ArrayList;
import java.util.Collection;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.generic.VCSActionInfo;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;
import oracle.jdeveloper.vcs.util.VCSURLFilters;
import oracle.jdeveloper.vcs.versionhistory.VersionHistoryCommand;

public class GenericHistoryAction extends VersionHistoryCommand {

    protected static final String HISTORY_ACTION_ID = "oracle.jdeveloper.vcs.action.HISTORY";

    private final VCSProfile _profile;
    private URLFilter _urlFilter;

    /**
     * Returns the version history IdeAction for the given profile, bound to
     * this command class.
     * 
     * @param profile the VCSProfile to use in this command
     * @return the version history IdeAction of the profile
     */
    protected static IdeAction getAction(VCSProfile profile) {
        // Joins the profile id and the fixed suffix, e.g. profile id "p" gives
        // "p.oracle.jdeveloper.vcs.action.HISTORY"; the constructor rebuilds the same name to find
        // the numeric id.
        String cmdId = profile.getID() + '.' + HISTORY_ACTION_ID;
        IdeAction action = VersionHistoryCommand.getVersionHistoryAction(cmdId);
        action.setCommand(GenericHistoryAction.class.getName());
        return action;
    }

    public GenericHistoryAction() {
        // Both the command id and _profile come from whichever profile is active when the instance
        // is created, so a later profile switch does not change this instance.
        super(Ide.findCmdID(
                    VCSProfiles.getInstance().getActiveProfile().getID() 
                    + "." + HISTORY_ACTION_ID));
        _profile = VCSProfiles.getInstance().getActiveProfile();
    }
    
    protected VCSStatusCache getStatusCache() {
        return _profile.getStatusCache();
    }

    protected URLFilter getURLFilter() {
        // Built once and cached; a URL must pass all three filters because they are chained with
        // AND.
        if (_urlFilter == null) {
            Collection filters = new ArrayList(10);
            filters.add(super.getURLFilter());
            // add default filters
            filters.add(_profile.getURLFilter(VCSProfile.URL_FILTER_ID_DEFAULT));
            // add singular action URL filter
            filters.add(((VCSActionInfoImpl) getActionInfo()).getSingleURLFilter());
            _urlFilter = VCSURLFilters.createChainedANDFilter((URLFilter[])filters.
                                                                                        toArray(new URLFilter[] {}));
        }
        return _urlFilter;
    }

    protected VCSStatusFilter getStatusFilter() {
        // Pairs with the single-item URL filter so status checks use the same per-item rules.
        return ((VCSActionInfoImpl) getActionInfo()).getSingleStatusFilter();
    }

    protected boolean isAvailableImpl() throws Exception {
        return (getActionInfo().requirementsSatisfied(getContext()) && locatablesValid());
    }
    
    private VCSActionInfo getActionInfo() {
        return _profile.getActionInfo(Ide.findCmdName(getId()));
    }

    private boolean locatablesValid() {
        try {
            Collection filtered = getActionInfo().getFilteredSelection(getContext());
            // No filtered items makes the action unavailable; any positive count makes it
            // available.
            switch (filtered.size()) {
            case 0: // - no items are selected at all
                return false;
            default:
                return true;
            }
        }
        catch (Exception e) {
            // Filtering errors go to the exception handler and count as unavailable instead of
            // escaping the availability check.
            getExceptionHandler().handleException(e);
            return false;
        }
    }

}

package oracle.jdevimpl.vcs.generic;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;

import oracle.ide.controller.IdeAction;
import oracle.ideri.util.BundlePropertyResolver;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.icons.VCSIconArb;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;
import oracle.jdevimpl.vcs.generic.icons.VCSGenericIconArb;

/**
 * Resolves an action's display attributes from a resource bundle on demand, but answers the small
 * icon from a fixed table of icon references whenever an icon reference was given.
 */
final class GLazyIdeAction extends BundlePropertyResolver {
    /**
     * Icon references served by VCSIconArb. Each value is a one-element array whose only entry is
     * the index passed to getIconImpl.
     */
    private static final Map sIconReferences = new HashMap(10);
    /**
     * This special set of icon references is used to resolve references on the
     * icons provided in the generic extension jar.
     */
    private static final Map sGenericIconReferences = new HashMap(10);

    static {
        sGenericIconReferences.put(VCSProfile.ICON_ID_CHECK_IN,
                                   new int[] {VCSGenericIconArb.CHECK_IN_ICON});
        sGenericIconReferences.put(VCSProfile.ICON_ID_ADD_ALL,
                                   new int[] {VCSGenericIconArb.ADD_ALL_ICON});
        sGenericIconReferences.put(VCSProfile.ICON_ID_SYNCHRONIZE_ALL,
                                   new int[] {VCSGenericIconArb.SYNCHRONIZE_ALL_ICON});
        sGenericIconReferences.put(VCSProfile.ICON_ID_CHECK_IN_ALL,
                                   new int[] {VCSGenericIconArb.CHECK_IN_ALL_ICON});
        sGenericIconReferences.put(VCSProfile.ICON_ID_MERGE,
                                   new int[] {VCSGenericIconArb.RESOLVE_MERGE_ICON});        
    }

    static {
        sIconReferences.put(VCSProfile.ICON_ID_ADD,
                            new int[] {6});
        sIconReferences.put(VCSProfile.ICON_ID_UNDO_CHECKOUT,
                            new int[] {8});
        sIconReferences.put(VCSProfile.ICON_ID_COMPARE_PREVIOUS,
                            new int[] {9});
        sIconReferences.put(VCSProfile.ICON_ID_SYNCHRONIZE,
                            new int[] {13});
        sIconReferences.put(VCSProfile.ICON_ID_PENDING_CHANGES,
                            new int[] {10});
    }

    private final String _iconRef;

    protected GLazyIdeAction(String iconRef, String resourceClass,
                             ClassLoader resourceClassLoader, Map map) {
        super(resourceClass, resourceClassLoader, map);
        _iconRef = iconRef;
    }

    /**
     * Returns an {@link IdeAction} with the specified ID. Any attributes of the
     * action that are to be populated from resource bundles are looked up with
     * keys starting with the given prefix.
     *
     * @param commandId ID of the command to generate
     * @param commandClass Class of the Command associated with the IdeAction
     * @param resourceClass Class which has an associated ResourceBundle
     * providing text strings
     * @param resourcePrefix Prefix for attributes to retrieve from the
     * ResourceBundle
     * @param iconReference Reference to IDE icon
     * @return A lazy loaded IdeAction, or the existing IdeAction with the
     * specified ID if one already existed
     */
    public static IdeAction getAction(int commandId, String commandClass,
                               Class resourceClass,
                               String resourcePrefix, String iconReference) {
        // Setup happens only when the action is first created. Later calls for the same ID return
        // the existing action unchanged and ignore their prefix, class and icon reference.
        IdeAction action = IdeAction.find(commandId);
        if (action == null) {
            action = IdeAction.get(commandId);
            final HashMap map = new HashMap();
            // map property names to resource keys
            map.put(Action.SMALL_ICON, resourcePrefix + "_ICON");
            map.put(Action.NAME, resourcePrefix + "_NAME");
            map.put("NoCtxName",
                    resourcePrefix + "_INDEPENDENT_NAME");
            map.put(Action.MNEMONIC_KEY,
                    resourcePrefix + "_MNEMONIC");
            map.put(Action.SHORT_DESCRIPTION,
                    resourcePrefix + "_TOOLTIP");
            action.addPropertyResolver(new GLazyIdeAction(iconReference,
                    resourceClass.getName(), resourceClass.getClassLoader(), map));
            action.putValue("Category",
                            VCSMenuConstants.ACTION_CATEGORY_VERSIONING);
            // set the Command class that this action acts on.
            action.setCommand(commandClass);
            // New actions start disabled. Nothing in this method enables them.
            action.setEnabled(false);
        }
        return action;
    }

    public Object get(String key) {
        // The key is compared by reference, so only the Action.SMALL_ICON constant itself (or an
        // equal literal) matches. An equal string built at run time falls through to the bundle
        // lookup. With no icon reference, the icon also comes from the bundle's _ICON key.
        if (key == Action.SMALL_ICON && _iconRef != null) {
            return resolveIconReference(_iconRef);
        }
        return super.get(key);
    }

    /**
     * The core table is checked before the generic table, so a reference in both would resolve to
     * the core icon. A reference in neither gives a null icon, not the bundle icon.
     */
    private Icon resolveIconReference(String iconRef) {
        int[] id = (int[]) sIconReferences.get(iconRef);
        if (id != null) {
            return VCSIconArb.getInstance().getIconImpl(id[0]);
        }
        id = (int[]) sGenericIconReferences.get(iconRef);
        if (id != null) {
            return VCSGenericIconArb.getInstance().getIconImpl(id[0]);
        }
        return null;
    }

}

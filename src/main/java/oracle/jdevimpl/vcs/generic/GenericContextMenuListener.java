package oracle.jdevimpl.vcs.generic;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.properties.PropertiesCommand;
import oracle.jdeveloper.vcs.spi.VCSContextMenuListener;
import oracle.jdeveloper.vcs.util.VCSContextUtils;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdevimpl.vcs.generic.profile.MenusInfo;
import oracle.jdevimpl.vcs.generic.profile.ProfileInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionsInfo;

/**
 * Builds context menu items from the profile's menu definitions. The main context menu contributes
 * top-level items, and the versioning context menu contributes a submenu.
 */
public class GenericContextMenuListener extends VCSContextMenuListener {
    
    private final ProfileInfo _profileInfo;
    private final Logger _logger;
    
    /**
     * Construct a GenericContextMenuListener. A non-null Logger is required to record 
     * warnings resulting from unsatisfied action/menu references in the 
     * configuration file.
     * 
     * @param profile
     */
    public GenericContextMenuListener(ProfileInfo profile, Logger logger) {
        _profileInfo = profile;
        _logger = logger;
    }
    
    /**
     * Returns null when the view is excluded or nothing is to be shown, never an empty array.
     */
    protected Component[] getContextMenuItems(Context context) {
        if (!handlesViewType(context)) {
            return null;
        }
        
        Collection menuItems = new ArrayList();
        // - try to get the main context menu section info structures from
        // the registry
        // - add the menu items to the menu items collection, represening
        // associated items in the menu structures.
        MenusInfo menus = _profileInfo.getMenus();
        SectionsInfo menuInfo = menus.getMenu(VCSProfile.MENU_ID_CONTEXT_MAIN);
        if (menuInfo != null) {
            // - loop through each "Section" item within the given menu
            // definition
            Iterator sectionIterator = menuInfo.getSections().iterator();
            while (sectionIterator.hasNext()) {
                SectionInfo sectionInfo = (SectionInfo) sectionIterator.next();
                // - for each Section, examine the separate action references
                // contained within the Section.
                Iterator actionRefIterator = 
                    sectionInfo.getActionRefs().iterator();
                while (actionRefIterator.hasNext()) {
                    String actionRef = (String) actionRefIterator.next();
                    // - try to find the action identified by the action ref. If not found, log a warning statement.
                    Integer cmdId = Ide.findCmdID(actionRef);
                    // An action reference that names no registered command is logged and skipped,
                    // so one bad reference does not drop the rest of the menu.
                    if (cmdId == null) {
                        _logger.warning("unsatisfied action reference: " + actionRef);
                        continue;
                    }

                    // - create a menu item representing each action
                    // reference identified by the given menu definition
                    IdeAction action = IdeAction.find(cmdId);
                    // The action is updated against this context before its enabled state is read.
                    // Only actions enabled for the context become top-level items.
                    action.updateAction(context);
                    if (action.isEnabled()) {
                        // Every top-level item uses the same section number, so they share one
                        // section.
                        menuItems.add(VCSMenuUtils.createMenuItem(cmdId,
                                                                  0.1f /* sectionNum */));
                    }
                }
            }
        }

        // - use the versioning context menu definition if it exists
        menuInfo =
            menus.getMenu(VCSProfile.MENU_ID_CONTEXT_VERSIONING);
        if (menuInfo != null) {
            // - create a menu item representing the VCS versioning sub-menu
            JMenu vMenu =
                VCSMenuUtils.createVersioningSubmenu();
            boolean itemsAdded = false;
            // - loop through each "Section" item within the given menu
            // definition
            Iterator sectionIterator = menuInfo.getSections().iterator();
            // Sections are numbered from 1.0 in definition order. With three sections they get 1,
            // 2 and 3, history then gets 4 and properties 5. Without a history provider,
            // properties gets 4.
            float section = 1.0f;
            while (sectionIterator.hasNext()) {
                SectionInfo sectionInfo =
                    (SectionInfo) sectionIterator.next();
                Iterator actionRefIterator =
                    sectionInfo.getActionRefs().iterator();
                // - for each Section, examine the separate action references
                // contained within the Section.
                while (actionRefIterator.hasNext()) {
                    String actionRef = (String) actionRefIterator.next();
                    // - try to find the action identified by the action ref. If not found, log a warning statement.
                    Integer cmdId = Ide.findCmdID(actionRef);
                    if (cmdId == null) {
                        _logger.warning("unsatisfied vcs action reference: " + actionRef);
                        continue;
                    }
                    JMenuItem item = 
                        VCSMenuUtils.addDynamicMenuItem(vMenu, cmdId,
                                                        section /* sectionNum */,
                                                        context);
                    // Records whether at least one dynamic item was actually created (a non-null
                    // return), which decides whether the submenu is shown.
                    if (!itemsAdded && (item != null)) {
                        itemsAdded = true;
                    }
                }
                // Incremented after every section, even one whose references were all unsatisfied,
                // so such a section still uses up a number.
                ++section;
            }
            // - add the items for showing history and properties
            if (_profileInfo.getHistoryProvider() != null ) {
                // The history action is looked up for the active profile, not for the profile
                // behind this listener.
                IdeAction versionHistoryAction = GenericHistoryAction.getAction(VCSProfiles.getInstance().getActiveProfile());
                int commandId = versionHistoryAction.getCommandId();
                JMenuItem item = 
                    VCSMenuUtils.addDynamicMenuItem(vMenu, commandId, 
                                                    section++,
                                                    context);
                itemsAdded = itemsAdded || (item != null);
                
            }
            // add the Properties command menu item to the version menu
            if (!_profileInfo.getPropertyProvider().isEmpty()) {
                JMenuItem item =
                    VCSMenuUtils.addDynamicMenuItem(vMenu,
                                                    PropertiesCommand.PROPERTIES_CMD_ID,
                                                    section,
                                                    context);
                itemsAdded = itemsAdded || (item != null);        
            }
            // - the versioning menu has menu items - add it to the
            // context menu
            if (itemsAdded) {
                // An empty versioning submenu is never added.
                menuItems.add(vMenu);
            }
        }
        return !menuItems.isEmpty() ?
               (Component[]) menuItems.toArray(new Component[menuItems.size()]) :
               null;

    }
    
    /**
     * Returns true when the view type is unknown. Otherwise returns false only for view types
     * containing "VCSNavigatorWindow", which get no VCS context menu items.
     */
    private boolean handlesViewType(Context context) {
        /**
         * The view type can be undefined in the context passed to this method.
         * In certain situations, Jdev may not be able to determine view from the
         * context. If the view type is not known, this method should do its
         * own test for determining if the VCS menu items should be shown
         * for the passed context.
         */
        String viewType = VCSContextUtils.getContextViewType(context);

        if (viewType != null) {
            // those view types that contain "VCSNavigatorWindow" should
            // not receive VCS context menu items.
            return (viewType.indexOf("VCSNavigatorWindow") <= -1);
        }
        else {
            return true;
        }
    }
}

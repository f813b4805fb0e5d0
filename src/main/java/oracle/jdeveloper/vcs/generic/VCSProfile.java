package oracle.jdeveloper.vcs.generic;

import java.net.URL;
import java.util.logging.Logger;

import javax.ide.Identifiable;

import oracle.ide.config.ClientSetting;
import oracle.ide.net.URLFilter;
import oracle.javatools.history.HistoryProperty;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

public interface VCSProfile extends Identifiable
{
    // ids local to a profile
    String STATUS_ID_UNRECOGNIZED          = "oracle.jdeveloper.vcs.status.UNRECOGNIZED";
    String STATUS_FILTER_ID_VERSIONED      = "oracle.jdeveloper.vcs.filter.status.VERSIONED";
    String STATUS_FILTER_ID_UNVERSIONED    = "oracle.jdeveloper.vcs.filter.status.UNVERSIONED";
    String STATUS_FILTER_ID_CANDIDATE      = "oracle.jdeveloper.vcs.filter.status.CANDIDATE";
    String STATUS_FILTER_ID_RECOGNIZED     = "oracle.jdeveloper.vcs.filter.status.RECOGNIZED";
    String STATUS_FILTER_ID_UNRECOGNIZED   = "oracle.jdeveloper.vcs.filter.status.UNRECOGNIZED";

    String MENU_ID_VERSIONING              = "oracle.jdeveloper.vcs.menus.VERSIONING_MENU";
    String MENU_ID_COMPARE                 = "oracle.jdeveloper.vcs.menus.COMPARE_MENU";
    String MENU_ID_REPLACE                 = "oracle.jdeveloper.vcs.menus.REPLACE_MENU";
    String MENU_ID_CONTEXT_MAIN            = "oracle.jdeveloper.vcs.menus.MAIN_CONTEXT_MENU";
    String MENU_ID_CONTEXT_VERSIONING      = "oracle.jdeveloper.vcs.menus.VERSIONING_CONTEXT_MENU";

    String DATA_KEY_COMMON_SETTINGS        = "oracle.jdeveloper.vcs.data.COMMON_SETTINGS";
    
    /**
     * ActionCommand.getURLFilter asks for this id, so profiles used by action commands should
     * register it.
     */
    String URL_FILTER_ID_DEFAULT           = "oracle.jdeveloper.vcs.filters.url.DEFAULT";
    
    String ICON_ID_ADD                     = "oracle.jdeveloper.vcs.icon.ADD";
    String ICON_ID_ADD_ALL                 = "oracle.jdeveloper.vcs.icon.ADD_ALL";
    String ICON_ID_UNDO_CHECKOUT           = "oracle.jdeveloper.vcs.icon.UNDO_CHECKOUT";
    String ICON_ID_COMPARE_PREVIOUS        = "oracle.jdeveloper.vcs.icon.COMPARE_PREVIOUS";
    String ICON_ID_MERGE                   = "oracle.jdeveloper.vcs.icon.MERGE";
    String ICON_ID_SYNCHRONIZE             = "oracle.jdeveloper.vcs.icon.SYNCHRONIZE";
    String ICON_ID_SYNCHRONIZE_ALL         = "oracle.jdeveloper.vcs.icon.SYNCHRONIZE_ALL";
    String ICON_ID_CHECK_IN                = "oracle.jdeveloper.vcs.icon.CHECK_IN";
    String ICON_ID_CHECK_IN_ALL            = "oracle.jdeveloper.vcs.icon.CHECK_IN_ALL";

    String ICON_ID_PENDING_CHANGES         = "oracle.jdeveloper.vcs.icon.PENDING_CHANGES";

    /**
     * VCSHistoryEntry casts the values for DATE and REVISION to Date and RevisionIdentifier, so
     * history entries must store those types.
     */
    String HISTORY_PROPERTY_DATE           = "oracle.jdeveloper.vcs.history.DATE";
    String HISTORY_PROPERTY_REVISION       = "oracle.jdeveloper.vcs.history.REVISION";
    String HISTORY_PROPERTY_DESCRIPTION    = "oracle.jdeveloper.vcs.history.DESCRIPTION";
    // A default ExceptionHandler that the ActionMonitor can refer if one is Not Found
    String EXCEPTION_HANDLER_ID_DEFAULT    = "oracle.jdeveloper.vcs.exception.handler.DEFAULT";
    
    // Strings used to bootstrap an ActionGroup manually on the Change List
    String CHANGELIST_CONTEXT_GROUP_OPERATIONS = 
        "oracle.jdeveloper.vcs.menus.cl.context.SECTION_OPERATIONS";
    /**
     * Ids for building the change list context menu groups by hand.
     */
    String CHANGELIST_CONTEXT_GROUP_DIFF =
        "oracle.jdeveloper.vcs.menus.cl.context.SECTION_DIFF";
    String CHANGELIST_CONTEXT_GROUP_GENERAL = 
        "oracle.jdeveloper.vcs.menus.cl.context.SECTION_GENERAL";
    String CHANGELIST_CONTEXT_GROUP_CLIPBOARD =
        "oracle.jdeveloper.vcs.menus.cl.context.SECTION_CLIPBOARD";
    String CHANGELIST_CONTEXT_GROUP_SELECTNAV =
        "oracle.jdeveloper.vcs.menus.cl.context.SECTION_NAV";

    /**
     * ActionCommand.postInvoke clears entries here, and PendingChangesAdapter reads overlay
     * tooltips from it.
     */
    VCSStatusCache getStatusCache();

    VCSStatus getStatusInstance(String statusId);

    /**
     * Provides access to the central preferences API provided as part of
     * the JDeveloper IDE
     * 
     * @return <code>ClientSetting</code>
     */
    ClientSetting getSettings();
    
    /**
     * Retrieves few specs of a profile which give more specialized info for 
     * a particular key
     * 
     * @param dataKey
     * 
     * @return <code>VCSPropertyMap</code>
     */
    VCSPropertyMap getData(String dataKey);
        
    /**
     * Prepends this <code>VCSProfile</code>'s namespace onto 
     * <code>dataKey</code>.
     * 
     * @param dataKey The data key on which to prepend the <code>VCSProfile</code>'s
     *                namespace
     * 
     * @return The fully qualified data key
     */
    String getQualifiedDataKey(String dataKey);
    
    /**
     * Returns a <code>URLFilter</code> based on <code>filterId</code>.
     * 
     * @param filterId
     * 
     * @return the <code>URLFilter</code> to which <code>filterId</code> is
     *         mapped; null, if a filter is not found registered for 
     *         <code>filterId</code>
     */
    URLFilter getURLFilter(String filterId);
    
    VCSStatusFilter getStatusFilter(String filterId);
    
    /**
     * actionId is a command name. ActionCommand uses the result without a null check, so each
     * bound action command needs an entry.
     */
    VCSActionInfo getActionInfo(String actionId);
    
    URL getSystemDirectory();
    
    Logger getLogger();
	
	CheckOutProvider getCheckOutProvider();
    /**
     * Provides history-related meta info for the given property id
     * 
     * @param propertyId
     * 
     * @return the <code>HistoryProperty</code> for <code>propertyId</code>
     */
    HistoryProperty getHistoryProperty(String propertyId);

    /**
     * Compared with the current view's id. null means no action counts as a change-list action, so
     * none runs silently.
     */
    String getChangeListViewID();
    
    /**
     * Dereferenced without a null check whenever a change-list action is invoked from the change
     * list view.
     */
    PendingChangesAdapter getPendingChangesAdapter();
}

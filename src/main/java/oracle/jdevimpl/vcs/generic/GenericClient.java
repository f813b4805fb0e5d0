/*
 * Runs the life cycle of one version-control profile described by a ProfileInfo. initialize reads
 * settings, preference panels and status filters. activate installs actions, menus, event-bus
 * components, file-system helpers, the overlay tracker, checkout and history providers, property
 * panels and pending-changes views, and deactivate removes or disables them again. A
 * ProfileListener built from the profile is told of each stage and can veto activation and
 * deactivation. Many lookups are built lazily on first request and cached in fields, some of which
 * deactivate clears; a failed initialize makes canActivate false, and deactivate does its work
 * only after activate has run to its end.
 */
package oracle.jdevimpl.vcs.generic;

import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.config.ClientSetting;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.explorer.IconOverlayTracker;
import oracle.ide.model.Displayable;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFileSystemHelper;
import oracle.ide.net.URLFileSystemHelperDecorator;
import oracle.ide.net.URLFilter;
import oracle.ide.panels.Navigable;
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.history.HistoryProperty;
import oracle.jdeveloper.history.HistoryProvider;
import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.changelist.ChangeListDockableFactory;
import oracle.jdeveloper.vcs.changelist.MultiChangeListDockableFactory;
import oracle.jdeveloper.vcs.generic.CheckOutProvider;
import oracle.jdeveloper.vcs.generic.MultiChangeList;
import oracle.jdeveloper.vcs.generic.PendingChangesAdapter;
import oracle.jdeveloper.vcs.generic.ProfileListener;
import oracle.jdeveloper.vcs.generic.StatusResolver;
import oracle.jdeveloper.vcs.generic.VCSActionInfo;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.properties.PropertiesPanelProvider;
import oracle.jdeveloper.vcs.properties.PropertiesPanelRegistry;
import oracle.jdeveloper.vcs.spi.VCSCommandStyle;
import oracle.jdeveloper.vcs.spi.VCSDockableViewRegistry;
import oracle.jdeveloper.vcs.spi.VCSEBComponent;
import oracle.jdeveloper.vcs.spi.VCSEventBus;
import oracle.jdeveloper.vcs.spi.VCSExtension;
import oracle.jdeveloper.vcs.spi.VCSExtensionInformation;
import oracle.jdeveloper.vcs.spi.VCSHistoryProvider;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;
import oracle.jdeveloper.vcs.spi.VCSOverlayItemProducer;
import oracle.jdeveloper.vcs.spi.VCSPropertyCustomizer;
import oracle.jdeveloper.vcs.spi.VCSPropertyDescriptor;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdeveloper.vcs.spi.VCSSingleNodeObserver;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;
import oracle.jdeveloper.vcs.spi.VCSURLFileSystemHelper;
import oracle.jdeveloper.vcs.util.VCSDefaultUtils;
import oracle.jdeveloper.vcs.util.VCSFileSystemUtils;
import oracle.jdeveloper.vcs.util.VCSKeyboardUtils;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdeveloper.vcs.util.VCSNavigableUtils;
import oracle.jdevimpl.vcs.generic.changelist.AggregatingChangeListWindow;
import oracle.jdevimpl.vcs.generic.changelist.ChangeListViewId;
import oracle.jdevimpl.vcs.generic.changelist.DisplayPropertyBasedChangeList;
import oracle.jdevimpl.vcs.generic.changelist.StatusBasedChangeListWindow;
import oracle.jdevimpl.vcs.generic.changelist.StatusBasedMultiChangeList;
import oracle.jdevimpl.vcs.generic.changelist.ViewPendingChangesAction;
import oracle.jdevimpl.vcs.generic.profile.ActionInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionsInfo;
import oracle.jdevimpl.vcs.generic.profile.AutomaticActionInfo;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;
import oracle.jdevimpl.vcs.generic.profile.ClientSettingInfo;
import oracle.jdevimpl.vcs.generic.profile.EventBusInfo;
import oracle.jdevimpl.vcs.generic.profile.FileSystemHelperInfo;
import oracle.jdevimpl.vcs.generic.profile.FileSystemInfo;
import oracle.jdevimpl.vcs.generic.profile.HistoryProviderInfo;
import oracle.jdevimpl.vcs.generic.profile.PendingChangesInfo;
import oracle.jdevimpl.vcs.generic.profile.PreferencesInfo;
import oracle.jdevimpl.vcs.generic.profile.ProfileInfo;
import oracle.jdevimpl.vcs.generic.profile.PropertyProviderInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionsInfo;
import oracle.jdevimpl.vcs.generic.profile.StatusesInfo;
import oracle.jdevimpl.vcs.generic.util.CandidateStatusFilter;
import oracle.jdevimpl.vcs.generic.util.RecognizedStatusFilter;
import oracle.jdevimpl.vcs.generic.util.UnrecognizedStatusFilter;
import oracle.jdevimpl.vcs.generic.util.UnversionedStatusFilter;
import oracle.jdevimpl.vcs.generic.util.VCSGenericUtil;
import oracle.jdevimpl.vcs.generic.util.VersionedStatusFilter;

/**
 ** Supports client profile implementations defined using the generic vcs
 ** data model.
 **/
public class GenericClient extends VCSExtension implements VCSProfile
{

 //////////////////////////////////////////////////////////////////////////////
 // CLASS MEMBERS
 //////////////////////////////////////////////////////////////////////////////

    static private final VCSStatus sUnrecognizedStatus =
        VCSDefaultUtils.createUnrecognizedStatus();


    // id of the automatic checkout action
    static private final String AUTO_OP_CHECKOUT_NODE = "CHECKOUT_NODE";

 //////////////////////////////////////////////////////////////////////////////
 // MEMBERS
 //////////////////////////////////////////////////////////////////////////////

    /** ext log **/
    private final Logger _logger;

    /**
     ** System directory associated with this client.
     **/
    private URL _systemDirectory;


    /**
     ** Static profile declaration.
     **/
    private final ProfileInfo _profile;

    /**
     ** Receives profile state change notifications.
     **/
    private ProfileListener _profileListener;

    /**
     ** Optional status resolver.
     **/
    private StatusResolver _statusResolver;

    /**
     * Helper instances.<br>
     * protocol name => helper instance
     */
    private Map _fsHelpers;

    /**
     ** Contributed {@link VCSActionInfo} instances for operations contributed
     ** by this client.
     **/
    private Map _actionInfos;

    /**
     ** Status cache, populated in this implementation by the client's
     ** status resolver.
     **/
    private VCSStatusCache _statusCache;

    /**
     * Client controller -- provides a convenient mechanism for managing
     * the lifecycle of the client actions.
     */
    private Controller _controller;

    /**
     ** Actions contributed to the platform by this client.
     **/
    private IdeAction[] _actions;
    /**
     * Created on the first activateMenus and reused by later activations. It is installed with the
     * versioning menus on activate and uninstalled on deactivate.
     */
    private ContextMenuListener _contextMenuListener;
    /**
     * Non-null only while manageOverlayTracker has seen a controller, useOverlays turned on and a
     * status cache. It is stopped and set back to null as soon as either of the first two no
     * longer holds.
     */
    private IconOverlayTracker _overlayTracker;
    /**
     * Built lazily by getInformation and cleared by deactivate, so the next call after a
     * deactivation builds a fresh instance.
     */
    private VCSExtensionInformation _clientInfo;
    /**
     * Added to the common settings map during activate when that map exists, and removed during
     * deactivate. It reruns manageOverlayTracker on every change of those settings.
     */
    private ChangeListener _propertyChangeListener;
    /**
     * Created on the first activate whose profile declares a checkout class, and kept across
     * deactivation. While it is null, setReadWrite falls back to the superclass behaviour.
     */
    private CheckOutProvider _checkOutProvider;
    /**
     * Set during activate only when the profile declares a history provider, and cleared by
     * deactivate after the history action's controller has been removed.
     */
    private VCSHistoryProvider _historyProvider;

    /**
     ** true if this extension can be activated. if false, this provides
     ** a means of "failing safe" against deployment errors.
     **/
    private boolean _canActivate;
    /**
     * True from the end of a complete activate until deactivate finishes. The whole body of
     * deactivate is skipped while it is false.
     */
    private boolean _activated;

    /**
     * Property panel providers registered with PropertiesPanelRegistry during activate, kept here
     * so deactivate can deregister exactly those instances.
     */
    private Collection _propProviders;

    /**
     ** map of ChangeList by id
     **/
    private Map _changeListsById;

    /**
     * Filled alongside _changeListsById by getChangeLists. Entries for MultiChangeList objects
     * supplied directly in the declaration map their class name to null.
     */
    private Map _changeListInfosById;

    /**
     * Computed on the first getChangeListViewID call when pending changes are declared, then
     * reused; deactivate does not reset it.
     */
    private String _changeListViewID;

    /**
     ** Optional adapter for pending changes.
     */
    private PendingChangesAdapter _pendingChangesAdapter;

    /**
     ** Cache for change lists.
     **/
    private ChangeList[] _changeLists;

    /**
     ** Producer of overlays
     **/
    private VCSOverlayItemProducer _overlayProducer;
    
    /**
     * Checked first by getQualifiedDataKey; on a miss that method builds the key from the profile
     * id instead of storing one here.
     */
    private Map _qualifiedDataKeys;

 //////////////////////////////////////////////////////////////////////////////
 // IMPLEMENTATION
 //////////////////////////////////////////////////////////////////////////////

    private void initFields()
    {

        // Runs from the constructor before the final fields are set, so every collection exists
        // before any other method can run. The numbers are only initial capacities and do not
        // limit the sizes.
        _fsHelpers = new HashMap( 5 );
        _actionInfos = new HashMap( 20 );
        // Starts true; only a failed initialize turns it off, and nothing in this class turns it
        // on again afterwards.
        _canActivate = true;
        _activated = false;
        _propProviders = new ArrayList( 5 );
        _changeListsById = new HashMap( 10 );
        _changeListInfosById = new HashMap( 10 );
        _qualifiedDataKeys = new HashMap( 10 );

    }

    /**
     ** Constructor.
     **/
    public GenericClient( ProfileInfo profile )
    {
        // The collections are created first. The logger is named after the profile id, and
        // Logger.getLogger returns the same named logger for equal names, so clients sharing an id
        // share one logger and its handlers.
        initFields();
        _logger = Logger.getLogger( profile.getID() );
        _profile = profile;
    }

    /**
     ** Initialize, collecting data from the preference model.
     **/
    public void initialize()
    {
    long start = System.currentTimeMillis();

        try
        {
            // The steps run in order and any exception skips the rest. The resolver and listener
            // exist before settings are read, and the listener hears about initialization only
            // after every earlier step passed.
            super.initialize();
            _logger.addHandler( createDefaultLogHandler() );
            // Parent handlers are turned off so this profile's messages go only to its own vcs.log
            // file or console handler, not also to the root logger's handlers.
            _logger.setUseParentHandlers( false );
            // createStatusResolver and createProfileListener log failures and return null instead
            // of throwing, so a missing resolver or listener does not by itself stop
            // initialization.
            _statusResolver = createStatusResolver();
            _profileListener = createProfileListener();
            initializeClientSettings();
            initializePreferencePanels();
            initializeDefaultStatusFilters();
            fireProfileInitialized();
        }
        catch ( Exception e )
        {
            // Any exception from the steps above marks the client as not activatable; canActivate
            // then returns false without consulting the listener or the superclass.
            _canActivate = false;
            _logger.log( Level.SEVERE,
                         "error initializing vcs profile " + _profile.getID(),
                         e );
        }
        finally
        {
            // The timing message is written only when initialization succeeded; on failure only
            // the SEVERE record above is logged.
            if ( _canActivate )
            _logger.info( "profile initialized in " +
                          (System.currentTimeMillis() - start) +
                          "ms" );
        }
    }

    /**
     ** True if this extension can be activated.
     **/
    public boolean canActivate()
    {
        // Short-circuits from left to right: the listener and then the superclass are asked only
        // while initialize has succeeded. Without a listener, fireCanActivate counts as yes.
        return _canActivate &&
            fireCanActivate() &&
            super.canActivate();
    }

    /**
     ** Activate the extension. Published operations are added to the
     ** controller and the menus, and the context menu listener is installed.
     **/
    @SuppressWarnings("unchecked")
	public void activate()
    {

    long start = System.currentTimeMillis();
        // The order matters. activateOperations creates _controller and the actions that the
        // keyboard context and menu items refer to, and manageOverlayTracker further down starts a
        // tracker only while _controller is set.
        activateOperations();
        VCSKeyboardUtils.addKeyStrokeContext( _actions,
                                              getInformation().
                                               getShortLabel() );
        activateMenus();
        // The node observer added here gets the status cache from getStatusCache, which creates
        // the cache if this is the first request.
        activateEventBusComponents();
        VCSPropertyMap commonProperties = getData( DATA_KEY_COMMON_SETTINGS );
                // the overlay producer has to be created before the listener.
                _overlayProducer = createOverlayProducer();

                // When the common settings map exists, the client listener and, if it is a
                // ChangeListener, the overlay producer are registered. One change event is then
                // fired so both react to the current values straight away.
                if ( commonProperties != null )
                {
                    _propertyChangeListener = new ClientChangeListener();
                    commonProperties.addChangeListener( _propertyChangeListener );

                if ( _overlayProducer instanceof ChangeListener )
                commonProperties.addChangeListener( (ChangeListener)_overlayProducer );

                // Through ClientChangeListener this already runs manageOverlayTracker with
                // _controller set, so a tracker may exist before the explicit call further down.
                commonProperties.fireChangeEvent();
        }


        // Helpers are created and registered only on the first activation. Later activations reuse
        // the stored instances and only re-enable them, because deactivate disables but does not
        // unregister them.
        if ( _fsHelpers.isEmpty() )
        {
            // create and register the file system helper instances
            Iterator it = _profile.getFileSystem().getHelpers().iterator();
            while ( it.hasNext() )
            {
                FileSystemHelperInfo helperInfo = (FileSystemHelperInfo) it.next();
                try 
				{
                    // A helper class that cannot be loaded or instantiated is logged and skipped;
                    // the loop goes on with the remaining protocols and activation continues.
                    Class helperClass = helperInfo.getHelperClass();
                    URLFileSystemHelper helperInstance = (URLFileSystemHelper)helperClass.newInstance();
                    // Decorators are registered through VCSFileSystemUtils; any other helper is
                    // registered directly with URLFileSystem under the declared protocol.
                    if (helperInstance instanceof URLFileSystemHelperDecorator)
                    {
                        VCSFileSystemUtils.registerDecorator(helperInfo.getProtocol(),
                            (URLFileSystemHelperDecorator) helperInstance);
                    }
                    else
                    {
                        URLFileSystem.registerHelper(helperInfo.getProtocol(), helperInstance);
                    }
                    
                    // keep the registered instance, so activate and deactivate switch it
                    _fsHelpers.put(helperInfo.getProtocol(), helperInstance);
                }
                catch ( ClassNotFoundException cfne )
                {
                    _logger.severe("unable to load filesystem helper class for protocol " + helperInfo.getProtocol() );
                }
                catch ( Exception e )
                {
                    _logger.severe("unable to instantiate filesystem helper class for protocol " + helperInfo.getProtocol() );
                }
            } // while

        }

        // enable helpers
        {
            // Only helpers implementing VCSURLFileSystemHelper have an enabled flag. Other helpers
            // stay registered and are not switched by activate or deactivate.
            Iterator it = _fsHelpers.entrySet().iterator();
            while ( it.hasNext() )
            {
                Object helper = ((Map.Entry)it.next()).getValue();
                if ( helper instanceof VCSURLFileSystemHelper )
                {
                    ((VCSURLFileSystemHelper)helper).setEnabled(true);
                }
            }
        }

        // If the change event above already started a tracker, this call keeps it; otherwise one
        // is started when useOverlays is on and a status cache exists.
        manageOverlayTracker();

        // The checkout provider is created once and survives deactivation. A profile without a
        // checkout class, or a class that fails to load or instantiate, leaves it null.
        if ( _checkOutProvider == null )
        {
            try
            {
                // No checkout-class declared: no checkout provider.
                if ( _profile.getCheckOutClass() != null )
                    _checkOutProvider =
                        (CheckOutProvider)_profile.getCheckOutClass().newInstance();
            }
            catch ( ClassNotFoundException cfne )
            {
                _logger.severe("unable to load checkout provider class");
            }
            catch ( Exception e )
            {
                _logger.severe("unable to instantiate checkout provider class");
            }
        }

        // history provider
        HistoryProviderInfo historyProviderInfo =
            _profile.getHistoryProvider();
        // The history action joins this client's controller. Its action info is stored under the
        // action's command name, so getActionInfo finds it without reading the profile's declared
        // actions.
        if ( historyProviderInfo != null )
        {
            IdeAction versionHistoryAction = GenericHistoryAction.getAction(this);
            versionHistoryAction.addController(_controller);

            // An anonymous subclass of VCSActionInfoImpl whose only change is to report the NORMAL
            // command style.
            VCSActionInfo historyActionInfo =
                new VCSActionInfoImpl(this, historyProviderInfo)
                {
                    public VCSCommandStyle getStyle()
                    {
                        return VCSCommandStyle.NORMAL;
                    }
                };

            // _actionInfos was cleared by activateOperations before this point, so this entry
            // survives until deactivateOperations clears the map again.
            _actionInfos.put(Ide.findCmdName(versionHistoryAction.getCommandId()), historyActionInfo);

            _historyProvider = new VCSHistoryProvider(
                new GenericHistoryProvider(this, historyProviderInfo,
                                           _profile.getClientInfo(),
                                           historyActionInfo),
                                           versionHistoryAction);
        }


    // install property panels
        Collection propProviders = _profile.getPropertyProvider();
        // Each declared provider is wrapped, registered and remembered for deactivate. A
        // ClassNotFoundException skips only that provider and the loop continues.
        for( Iterator it = propProviders.iterator(); it.hasNext(); )
        {

            try
            {
                PropertiesPanelProvider provider =
                    new GenericPropertyPanelProvider( this,
                        (PropertyProviderInfo)it.next() );
                PropertiesPanelRegistry.registerPanelProvider( provider );
                _propProviders.add( provider );
            }
            catch( ClassNotFoundException cnfe )
            {
                _logger.log( Level.SEVERE,"unable to load property panel class " + cnfe.getMessage() );
            }

        }

        // change list handling
            PendingChangesInfo pcInfo = _profile.getPendingChanges();
            // Pending changes are set up only when declared. Any failure there is logged, and
            // activation then continues without pending changes support.
            if (pcInfo != null){
                try
                {
                    // Failures are logged and activation goes on without pending changes support.
                    activatePendingChanges(pcInfo);
                }
                catch ( Exception e )
                {
                    _logger.log( Level.SEVERE,
                                 "unable to activate pending changes support",
                                 e );
                }
            }
            // The registry's active profile is set before _activated turns true and before the
            // listener is notified.
            VCSGenericRegistry.getInstance().setActiveProfile( this );

    // fire the activation of the profile
        _activated = true;
        // The listener is told only after every installation step above has run.
        fireProfileActivated();

    _logger.info( "profile activated in " + (System.currentTimeMillis() - start
                                             ) + "ms" );
    }

    /**
     ** True if natural state allows deactivation and listener allows it.
     **/
    public boolean canDeactivate()
    {
        // The listener is asked first and the superclass only if it agrees; without a listener
        // fireCanDeactivate counts as yes.
        return fireCanDeactivate() && super.canDeactivate();
    }

    /**
     ** Deactivate the extension.
     **/
    @SuppressWarnings("unchecked")
	public void deactivate()
    {

    long start = System.currentTimeMillis();

    // Skipped unless activate reached its end since the last deactivation.
    if ( _activated )
    {
    
            // Actions lose their controller and are removed from the IDE before the menus go.
            // deactivateOperations already sets _controller to null, which manageOverlayTracker
            // below relies on to stop the tracker.
            deactivateOperations();
            VCSKeyboardUtils.removeKeyStrokeContext( getInformation().
                                                      getShortLabel() );
            _controller = null;
            // Clears the whole main versioning menu, which removes the pending changes item as
            // well, and uninstalls the compare and replace items and the context menu listener.
            deactivateMenus();
            deactivateEventBusComponents();
            // Dropping the cache makes the next getStatusCache build a new one, so no status from
            // this activation carries over to the next.
            _statusCache = null;
            VCSPropertyMap commonProperties = getData( DATA_KEY_COMMON_SETTINGS );
                // Mirrors activate: the client listener and, if it listens, the overlay producer
                // are removed from the common settings map.
                if ( commonProperties != null )
                {
                    commonProperties.removeChangeListener( _propertyChangeListener );
                    _propertyChangeListener = null;
                if ( _overlayProducer instanceof ChangeListener )
                commonProperties.removeChangeListener( (ChangeListener)_overlayProducer );

            }

            // getInformation rebuilds this on its next call.
            _clientInfo = null;

            // disable helpers
            {
                Iterator it = _fsHelpers.entrySet().iterator();
                while ( it.hasNext() )
                {
                    Object helper = ((Map.Entry)it.next()).getValue();
                    if ( helper instanceof VCSURLFileSystemHelper )
                    {
                        ((VCSURLFileSystemHelper)helper).setEnabled(false);
                    }
                }
            }

            // With _controller null, an existing tracker is stopped and cleared, and no new
            // tracker is created.
            manageOverlayTracker();

            // The producer is released only after the tracker that was built with it has been
            // stopped.
            _overlayProducer = null;
            // don't remove the file system helpers
            _historyProvider = null;

        // uninstall property panels
            for( Iterator it = _propProviders.iterator(); it.hasNext(); )
            {
                // Deregisters the same provider instances that activate registered.
                PropertiesPanelRegistry.deregisterPanelProvider(
                    (PropertiesPanelProvider)it.next() );
            }

            // Pending changes are torn down only when the profile declares them, matching the
            // condition used during activate.
            PendingChangesInfo pcInfo = _profile.getPendingChanges();
            if (pcInfo != null)
                deactivatePendingChanges();

    // fire deactivation of profile
        fireProfileDeactivated();

            // The registry's active profile is cleared, then _activated is reset so a second
            // deactivate does nothing until the next complete activate.
            VCSGenericRegistry.getInstance().setActiveProfile( null );
            _activated = false;

    }

    _logger.info( "profile deactivated in " + (System.currentTimeMillis() -
                                               start) + "ms" );

    }

    /**
     ** Shutdown the client and notify to listeners.
     **/
    public void shutdown()
    {
    long start = System.currentTimeMillis();
    try
    {
            // Only notifies the listener. The finally block logs the timing even when the listener
            // throws, and the exception still reaches the caller.
            fireProfileDestroyed();
    }
    finally
    {
        _logger.info( "profile destroyed in " +
                    (System.currentTimeMillis() - start) + "ms" );
    }

    }


    /**
     ** Get the client's status cache.
     **/
    public VCSStatusCache getStatusCache()
    {
        // Built lazily. The anonymous cache hands each batch lookup to the status resolver,
        // passing this client, the URLs and the status array to fill. _statusResolver is read at
        // lookup time, not when the cache is created. If creating the cache throws, the error is
        // logged and null is returned.
        if ( _statusCache == null )
        {
            try
            {
                _statusCache = new VCSStatusCache()
                {
                    protected void getImpl( URL[] urls, VCSStatus[] stats ) throws Exception
                    {
                        _statusResolver.populateStatuses( GenericClient.this,
                                                          urls,
                                                          stats );
                    }
                };
            }
            catch ( Exception e )
            {
                _logger.severe( "Unable to resolve statuses: " +
                                e.getMessage() );
                return null;
            }
        }
        return _statusCache;
    }

    /**
     ** Get the client id.
     **/
    public String getID()
    {
        // The profile id also names the logger, the ClientSetting, the system directory and the
        // prefix of qualified data keys.
        return _profile.getID();
    }

    public String getId()
    {
        // Returns the same value as getID.
        return getID();
    }

    /**
     ** Accessor for profile declaration.
     **/
    public ProfileInfo getProfileInfo()
    {
        return _profile;
    }

    /**
     ** Get the (default) URL filter for this client, or null if the profile
     ** declares no file system.
     **/
    public URLFilter getURLFilter()
    {
        // Delegates with the default filter id, so the result is null when the profile declares no
        // file system.
        return getURLFilter(URL_FILTER_ID_DEFAULT);
    }

    public URLFilter getURLFilter( String id )
    {
        // Asks the profile's file system declaration for the filter registered under the id;
        // without a file system it returns null.
        FileSystemInfo fsi = _profile.getFileSystem();
        if ( fsi != null )
        {
            return fsi.getURLFilter( id );
        }
        return null;
    }

    public VCSStatusFilter getStatusFilter( String id )
    {
        // Returns null when the profile has no file system or no statuses declaration. The filters
        // here include the five defaults added by initializeDefaultStatusFilters.
        FileSystemInfo fsi = _profile.getFileSystem();
        if ( fsi != null )
        {
            StatusesInfo si = fsi.getStatuses();
            if ( si != null )
            {
                return si.getStatusFilter( id );
            }
        }
        return null;
    }

    public VCSExtensionInformation getInformation()
    {
        // Built on first call. The Displayable reads both labels from the profile's client info
        // each time they are requested, returns no icon, uses the long label as tooltip and the
        // short label as its string form.
        if ( _clientInfo == null )
        {
            _clientInfo = new VCSExtensionInformation(
                new Displayable()
                {

                    public Icon getIcon()
                    {
                        return null;
                    }

                    public String getLongLabel()
                    {
                        return _profile.getClientInfo().getLongLabel();
                    }

                    public String  getShortLabel()
                    {
                        return _profile.getClientInfo().getShortLabel();
                    }

                    public String getToolTipText()
                    {
                        return getLongLabel();
                    }

                    public String toString()
                    {
                        return getShortLabel();
                    }
                });
        }
        return _clientInfo;
    }

    public String getCheckOutCommand()
    {
        // Looks up the automatic action with the CHECKOUT_NODE id and returns its action class
        // name, or null when the profile declares no such action.
        ActionsInfo ops = _profile.getActions();
        AutomaticActionInfo op =
            ops.getAutomaticAction(AUTO_OP_CHECKOUT_NODE);
        return op != null ? op.getActionClassName() : null;
    }

    /**
     ** Implemented by this class, returns descriptor for common settings.
     **/
    public VCSPropertyDescriptor getPropertyDescriptor()
    {
        // Lists the same three property names that initializeClientSettings seeds with defaults,
        // under the qualified common settings key.
        return new VCSPropertyDescriptor(
                _profile.getID(),
                getQualifiedDataKey(DATA_KEY_COMMON_SETTINGS),
                new String[] {"useOverlays",
                              "autoCheckouts",
                              "property_operation_timeout"});
    }

    public boolean setReadWrite( URL url ) throws Exception
    {
        // A checkout provider, when present, performs the check-out; otherwise the superclass
        // handles the URL.
        return _checkOutProvider != null ?
            _checkOutProvider.checkOut( url ) :
            super.setReadWrite( url );
    }

    public ClientSetting getSettings()
    {
        // findOrCreate keyed by the profile id, so every data entry of this client, common and
        // per-section, lives in one ClientSetting.
        return ClientSetting.findOrCreate(_profile.getID());
    }

    public VCSPropertyMap getData( String key )
    {
        // Returns null when nothing is stored under the qualified key. The cast requires whatever
        // is stored there to be a VCSPropertyMap.
        return (VCSPropertyMap)getSettings().getData(getQualifiedDataKey(key));
    }

    public String getQualifiedDataKey(String key)
    {
        // A cached mapping wins; otherwise the key is built on each call and not stored. For
        // example, a profile id of demo and a key of x give demo.x.
        String qualified = (String)_qualifiedDataKeys.get(key);
        if ( qualified == null )
        {
            qualified = _profile.getID() + "." + key;
        }
        return qualified;
    }

    public VCSStatus getStatusInstance( String id )
    {
        // The unrecognized id always yields the one shared static status; any other id is resolved
        // through the profile's statuses declaration.
        if ( STATUS_ID_UNRECOGNIZED.equals( id ) )
        {
            return sUnrecognizedStatus;
        }
        return _profile.getFileSystem().getStatuses().getStatus( id );
    }

    /**
     * Synchronized so two threads asking for the same id see one cached instance.
     */
    public synchronized VCSActionInfo getActionInfo(
        String actionId )
    {
        // Entries already present include those put directly during activation for the history and
        // pending-changes actions. Other ids are built from the profile's declared action on first
        // request; an id the profile does not declare returns null and is not cached.
        VCSActionInfo ai = (VCSActionInfo)_actionInfos.get( actionId );
        if ( ai == null )
        {
            ActionInfo actionInfo =
                _profile.getActions().getAction( actionId );
            if ( actionInfo != null )
            {

                // With pending changes declared, the action info also receives the declared change
                // lists.
                if ( _profile.getPendingChanges() != null )
                {
                    ai = new ActionInfoImpl( this,
                                              actionInfo,
                                              _profile.getPendingChanges().getChangeLists());
                }
                else
                {
                    ai = new ActionInfoImpl( this, actionInfo);
                }


                _actionInfos.put( actionId, ai );
            }
        }
        return ai;
    }

    public synchronized URL getSystemDirectory()
    {
        // Looked up once from the extension registry under the profile id and then reused;
        // createDefaultLogHandler reads it during initialize to place the log file.
        if ( _systemDirectory == null )
        {
            _systemDirectory =
                ExtensionRegistry.getOracleRegistry().
                    getSystemDirectory( _profile.getID() );
        }
        return _systemDirectory;
    }

    public Logger getLogger()
    {
        return _logger;
    }

    public CheckOutProvider getCheckOutProvider()
    {
        return _checkOutProvider;
    }

    public VCSHistoryProvider getHistoryProvider()
    {
        return _historyProvider;
    }


    public HistoryProperty getHistoryProperty(String id)
    {
        // Returns null when no history provider is active or when the wrapped provider is not a
        // GenericHistoryProvider.
        VCSHistoryProvider vcsProvider = getHistoryProvider();
        if (vcsProvider != null)
        {
           HistoryProvider provider = vcsProvider.getHistoryProvider();
           if (provider instanceof GenericHistoryProvider)
           {
               return ((GenericHistoryProvider)provider).getProperty(id);
           }
        }

        return null;
    }

    public String getChangeListViewID()
    {
        // Returns null when no pending changes are declared; otherwise the view id is computed
        // once and reused.
        if (_profile.getPendingChanges() != null){
            if (_changeListViewID == null)
                _changeListViewID = ChangeListViewId.getViewId( this ) ;
            return _changeListViewID;
        }
        else return null;
    }

    public PendingChangesAdapter getPendingChangesAdapter()
    {
        // Returns null when no pending changes are declared.
        if (_profile.getPendingChanges() == null )
        {
            return null;
        }

            if ( _pendingChangesAdapter == null )
            {
                PendingChangesAdapter adapter =
                    _profile.getPendingChanges().getAdapter();

                // Without a declared adapter, an anonymous PendingChangesAdapter subclass that
                // overrides nothing is used; the chosen adapter is cached for later calls.
                if (adapter == null)
                {
                    adapter = new PendingChangesAdapter(){};
                }

                _pendingChangesAdapter = adapter;
            }

        return _pendingChangesAdapter;
    }

    public ChangeList[] getChangeLists()
    {

        // Built once and cached until activatePendingChanges, deactivatePendingChanges or a load
        // failure resets it. The result is null when no pending changes are declared.
        if ( _changeLists == null )
        {

            try
            {
                PendingChangesInfo pci =
                    _profile.getPendingChanges();

                if ( pci != null )
                {
                    Collection declaredLists = pci.getChangeLists();


                    // With more than one declared entry, each ChangeListInfo becomes a
                    // StatusBasedMultiChangeList keyed by its id, and each MultiChangeList object
                    // in the declaration is used as it is and keyed by its class name. Entries of
                    // any other type are skipped.
                    if (declaredLists.size() > 1)
                    {
                        // The capacity is twice the declared count; it only presizes the list.
                        Collection lists = new ArrayList( declaredLists.size() * 2 );
                        for ( Iterator i = declaredLists.iterator(); i.hasNext();)
                        {
                            Object o = i.next();
                            if ( o instanceof ChangeListInfo )
                            {
                                ChangeListInfo clInfo = (ChangeListInfo)o;
                                // The static context fields hold this client and the list info
                                // only for the duration of the constructor call and are reset to
                                // null right after it.
                                StatusBasedMultiChangeList.sContextProfile = this;
                                StatusBasedMultiChangeList.sContextInfo = clInfo;
                                ChangeList cl =
                                    new StatusBasedMultiChangeList( this, clInfo );
                                StatusBasedMultiChangeList.sContextProfile = null;
                                StatusBasedMultiChangeList.sContextInfo = null;
                                lists.add( cl );
                                _changeListsById.put( clInfo.getID(), cl );
                                _changeListInfosById.put( clInfo.getID(), clInfo );
                            }
                            else if ( o instanceof MultiChangeList )
                            {
                                ChangeList cl = (ChangeList)o;
                                lists.add( cl );
                                _changeListsById.put( cl.getClass().getName(), cl );
                                _changeListInfosById.put( cl.getClass().getName(), null );
                            }
                        }

                        // The collected lists become the cached array that later calls return.
                        _changeLists = (MultiChangeList[])lists.toArray(
                            new MultiChangeList[lists.size()] );
                    }
                    else 
                    {
                        // Otherwise the first declared entry is taken as a ChangeListInfo and
                        // wrapped in a DisplayPropertyBasedChangeList, stored under its id in both
                        // maps.
                        ChangeListInfo clInfo =
                            (ChangeListInfo)declaredLists.toArray()[0];
                        ChangeList cl =
                            new DisplayPropertyBasedChangeList( this, clInfo );
                        _changeListsById.put( clInfo.getID(), cl );
                        _changeListInfosById.put( clInfo.getID(), clInfo );
                        _changeLists = new ChangeList[] {cl};
                    }
                }

            }
            catch ( ClassNotFoundException cnfe )
            {
                // On a class load failure both maps and the cache are cleared so no partial state
                // remains; the method returns null and the next call tries again.
                getLogger().log( Level.SEVERE, "unable to create change lists", cnfe );
                _changeListsById.clear();
                _changeListInfosById.clear();
                _changeLists = null;
            }
        }
        return _changeLists;
    }

    public ChangeList getChangeList( String id )
    {
        // Called to make sure the maps are filled. Unknown ids, or a profile without pending
        // changes, return null.
        getChangeLists();
        return (ChangeList)_changeListsById.get( id );
    }

    public ChangeListInfo getChangeListInfo( String id )
    {
        // Fills the maps first; MultiChangeList entries supplied directly map to null here.
        getChangeLists();
        return (ChangeListInfo)_changeListInfosById.get( id );
    }

 //////////////////////////////////////////////////////////////////////////////
 // UTILITY METHODS
 //////////////////////////////////////////////////////////////////////////////

    /**
     ** Retrieves data for the common client settings and individual verb/child
     ** category sections from the preference model (and store them in the
     ** preference model if they don't yet exist).
     **/
    @SuppressWarnings("unchecked")
	private void initializeClientSettings()
    {
        // Defaults are built first and stored values are laid over them, so a property new to the
        // profile gets its default while stored choices win. The merged map then becomes the
        // contents of the stored map; on first run a new map is created and stored under the
        // qualified key.
        ClientSetting prefs = getSettings();

        // common client settings
        Map propertyMap = VCSPropertyCustomizer.
            createDefaultProperties(
                    new String[] 
                        {"useOverlays",
                         "autoCheckouts",
                        "property_operation_timeout"});

        VCSPropertyMap commonPrefs =
            getData( DATA_KEY_COMMON_SETTINGS );

        if ( commonPrefs != null )
        {
            // Stored values overwrite defaults; for example, a stored useOverlays of false
            // replaces the default value in the merged map.
            propertyMap.putAll( commonPrefs.getMap() );
        }
        else
        {
            commonPrefs = new VCSPropertyMap();
            prefs.putData( getQualifiedDataKey(DATA_KEY_COMMON_SETTINGS), commonPrefs);
        }
        commonPrefs.setMap( propertyMap );


    // initialize settings for the different operation sections.
        Iterator it = _profile.getClientSettings().iterator();
        while( it.hasNext() )
        {
            // Each section uses the same merge, starting from the section's declared properties
            // and keyed by the section id qualified with the profile id.
            ClientSettingInfo cs = (ClientSettingInfo)it.next();
            propertyMap = cs.getProperties();
            VCSPropertyMap properties = (VCSPropertyMap)prefs.getData( getQualifiedDataKey(cs.getID()) );
            if ( properties != null )
            {
                propertyMap.putAll( properties.getMap() );
            }
            else
            {
                properties = new VCSPropertyMap();
                prefs.putData( getQualifiedDataKey(cs.getID()), properties );
            }
            properties.setMap( propertyMap );
        }
    }

    /**
     ** Installs the client's preference panels.
     **/
    private void initializePreferencePanels()
        throws ClassNotFoundException
    {
        // Without a preferences declaration nothing is installed. The ClassNotFoundException this
        // method may throw reaches initialize, which then marks the client as not activatable.
        PreferencesInfo prefs = _profile.getPreferences();
        if ( prefs == null )
        {
            _logger.fine("no preference panels to initialize");
            return;
        }

    // collect the child panel preference info
        List childPanels = prefs.getChildPanels();
        Navigable[] children = new Navigable[childPanels.size()];
        int index = 0;
        for ( Iterator i = childPanels.iterator(); i.hasNext(); )
        {
            PreferencesInfo.ChildPanelInfo p =
                (PreferencesInfo.ChildPanelInfo)i.next();
            // Children keep the order in which the declaration lists them.
            children[index++] = new Navigable( p.getLabel(),
                p.getTraversableClass() );
        }

    // add the preference panels for the profile
        Navigable root = new Navigable( getInformation().getShortLabel(),
            prefs.getTraversableClass(),
            children.length > 0 ? children : null );
        // The root panel, labelled with the client's short label and given no children array when
        // none are declared, is added under the shared versioning navigable.
        VCSNavigableUtils.getVersioningNavigable().addChildNavigable( root );

    }


    /**
     ** Installs the default status filters.
     **/
    private void initializeDefaultStatusFilters()
    {
        // Five filters are added when statuses are declared. The recognized and unrecognized
        // filters share the static status that getStatusInstance returns for the unrecognized id.
        StatusesInfo s = _profile.getFileSystem().getStatuses();
        if ( s != null )
        {
            s.addStatusFilter( new VersionedStatusFilter() );
            s.addStatusFilter( new UnversionedStatusFilter() );
            s.addStatusFilter( new CandidateStatusFilter() );
            s.addStatusFilter( new RecognizedStatusFilter( sUnrecognizedStatus ) );
            s.addStatusFilter( new UnrecognizedStatusFilter( sUnrecognizedStatus ) );
        }
    }


    /**
     ** Adds contributed operations to the controller.
     **/
    private void activateOperations()
    {
        // Preconditions: no activation is in progress; deactivateOperations sets both fields back
        // to null.
        assert _controller == null;
        assert _actions == null;

        _controller = new GenericController( this, _profile );
        // Cleared before createActions, which may add the pending-changes entry; activate adds the
        // history entry after this method returns.
        _actionInfos.clear();
        _actions = createActions();

        // add the operations to the "controller"

            for ( int i = 0; i < _actions.length; i++ )
            {
                // Every created action is routed to this client's controller.
                _actions[i].addController( _controller );
            }

        // command id 51 is the IDE's refresh action
        IdeAction action = IdeAction.find( 51 ) ;

        // When that action exists it is attached to this controller as well, and
        // deactivateOperations detaches it the same way.
        if ( action != null )
        {
            action.addController( _controller );
        }

    }

    /**
     ** Creates the {@link IdeAction} objects for operations that are to
     ** be registered within the IDE.
     **/
    private IdeAction[] createActions()
    {
    // collect the operations declared by the profile
        ActionsInfo opInfo = _profile.getActions();
        // When the profile declares no actions an empty array is returned, and no pending-changes
        // action is added either.
        List operations = opInfo.getActions();
        if ( operations != null && operations.size() > 0 )
        {
            List actions = new ArrayList( operations.size() * 2 );
            Iterator it = operations.iterator();
            while ( it.hasNext() )
            {
                ActionInfo op = (ActionInfo)it.next();

            // get or create the command id
                int commandIdeId = Ide.findOrCreateCmdID( op.getID() );
                // The command id is found or created by the action's declared id, so getActionInfo
                // and menu lookups by that id resolve to the same command.
                String className = op.getActionClassName();

                // Actions with a resource prefix are created lazily through GLazyIdeAction using
                // the profile's resource bundle class; a failure to load that class skips only
                // that action. Others are built immediately with the declared label and mnemonic
                // in the versioning category.
                if (op.getResourcePrefix() != null)
                {
                    try
                    {
                        actions.add(
                            GLazyIdeAction.getAction(commandIdeId,
                                className,
                                _profile.getRsbundleClass(),
                                op.getResourcePrefix(),
                                op.getIconRef()));
                    }
                    catch ( ClassNotFoundException cnfe )
                    {
                        _logger.severe("Unable to init lazy status, could not load resource class. "+cnfe.getMessage());
                    }
                }
                else
                {
                    actions.add(
                        IdeAction.get( commandIdeId,
                            className,
                            op.getLabel(),
                            VCSMenuConstants.ACTION_CATEGORY_VERSIONING,
                            new Integer( op.getMnemonic() ),
                            null,
                            null,
                            true ) );
                }
            }

            // With pending changes declared, the view action is added with a fixed action info:
            // NORMAL style, requirements always satisfied, an empty selection, not a change-list
            // action, and no dialog title, hint or help topic.
            if ( _profile.getPendingChanges() != null )
            {

                IdeAction action = ViewPendingChangesAction.getAction( this );

                actions.add( action );

                _actionInfos.put( Ide.findCmdName( action.getCommandId() ),
                                  new VCSActionInfo()
                                  {

                                    public VCSCommandStyle getStyle()
                                    {
                                        return VCSCommandStyle.NORMAL;
                                    }

                                    public boolean requirementsSatisfied(
                                        Context context )
                                    {
                                        return true;
                                    }

                                    public Collection getFilteredSelection(
                                        Context context )
                                    {
                                        return Collections.EMPTY_SET;
                                    }

                                    public boolean isChangeListAction()
                                    {
                                        return false;
                                    }

                                    public String getDialogTitle()
                                    {
                                        return null;
                                    }

                                    public String getDialogHint()
                                    {
                                        return null;
                                    }

                                    public String getHelpTopicId()
                                    {
                                        return null;
                                    }
                                } );

            }

            // Only actions that were created successfully are in the array, so its length can be
            // smaller than the number of declared actions.
            return (IdeAction[])actions.toArray( new IdeAction[actions.size()] );
        }
        else
        {
            return new IdeAction[0];
        }

    }

    /**
     ** Removes contributed operations from the controller.
     **/
    private void deactivateOperations()
    {
        // Preconditions: activateOperations ran and deactivateOperations has not run since.
        assert _controller != null;
        assert _actions != null;

        for ( int i = 0; i < _actions.length; i++ )
        {
            _actions[i].removeController( _controller );
            // Besides detaching the controller, the command is removed from the IDE's action
            // table.
            IdeAction.remove(_actions[i].getCommandId());
        }

        // The same command that activateOperations attached is detached here.
        IdeAction action = IdeAction.find( 51 );
        if ( action != null )
        {
            action.removeController( _controller );
        }

        // The history action was attached during activate; its controller is removed here, before
        // deactivate clears _historyProvider.
        if ( _historyProvider != null )
        {
            _historyProvider.getVersionHistoryAction().removeController( _controller );
        }

        // Clears every cached action info, including the history and pending-changes entries put
        // in during activation.
        _actionInfos.clear();
        _controller = null;
        _actions = null;

    }

    private void activateMenus()
    {
        // the main versioning menu...
        SectionsInfo menuInfo =
                _profile.getMenus().getMenu( MENU_ID_VERSIONING );
            // Items go into the main versioning menu, one numbered section per declared section.
            if ( menuInfo != null )
            {
                JMenu versioningMenu = VCSMenuUtils.getMainVersioningMenu();
                installVersioningMenuItems( versioningMenu, menuInfo.getSections() );
            }
            else
            {
                _logger.fine("no main versioning menu items found");
            }

        // optionally the pending changes menu item
               if ( _profile.getPendingChanges() != null )
            {
                       installPendingChangesMenuItem();
            }

        // compare menu items
                menuInfo =
                _profile.getMenus().getMenu( MENU_ID_COMPARE );

            if ( menuInfo != null )
            {
                installCompareMenuItems(menuInfo.getSections());
            }
            else
            {
                _logger.fine("no compare menu items found");
            }

        // replace menu items
                menuInfo =
              _profile.getMenus().getMenu( MENU_ID_REPLACE );

            if ( menuInfo != null )
            {
                installReplaceWithMenuItems( menuInfo.getSections() );
            }
            else
            {
                _logger.fine("no replace-with menu items found");
            }

            // The listener is created on the first activation only; later activations reinstall
            // the same instance.
            if ( _contextMenuListener == null )
            {
                _contextMenuListener =
                    new GenericContextMenuListener( _profile, _logger );
            }
            VCSMenuUtils.installContextMenuListener( _contextMenuListener );
    }

    private void deactivateMenus()
    {
        // Removes every item of the main versioning menu, including the pending-changes item;
        // compare and replace items are removed one by one below.
        VCSMenuUtils.getMainVersioningMenu().removeAll();

        SectionsInfo menuInfo =
                _profile.getMenus().getMenu( MENU_ID_COMPARE );
            // Uses the same declaration as installation, so the same command ids are resolved and
            // removed.
            if ( menuInfo != null )
            {
                    uninstallCompareMenuItems(menuInfo.getSections());
            }

            menuInfo =
              _profile.getMenus().getMenu( MENU_ID_REPLACE );
            if ( menuInfo != null )
            {
                uninstallReplaceWithMenuItems( menuInfo.getSections() );
            }

            VCSMenuUtils.uninstallContextMenuListener( _contextMenuListener );

    }

    private void installCompareMenuItems( Collection menuSections )
    {
        for ( Iterator i = menuSections.iterator(); i.hasNext(); )
            {
                SectionInfo section = (SectionInfo)i.next();
                for ( Iterator j = section.getActionRefs().iterator();
                      j.hasNext(); )
                {
                    String actionRef = (String)j.next();
                    // References are resolved to IDE command ids by name; an unknown name is
                    // logged and skipped while the rest of the section is still processed.
                    Integer cmdId = Ide.findCmdID( actionRef );
                    if ( cmdId == null )
                    {
                        _logger.warning( "unsatisfied action reference: " +
                                            actionRef );
                        continue;
                    }
                    VCSMenuUtils.installCompareMenuItem( cmdId );
                }
            }
    }

    private void uninstallCompareMenuItems( Collection menuSections )
    {
        for ( Iterator i = menuSections.iterator(); i.hasNext(); )
            {
                SectionInfo section = (SectionInfo)i.next();
                for ( Iterator j = section.getActionRefs().iterator();
                      j.hasNext(); )
                {
                    String actionRef = (String)j.next();
                    // Resolved the same way as in installCompareMenuItems, so each installed item
                    // is matched.
                    Integer cmdId = Ide.findCmdID( actionRef );
                    if ( cmdId == null )
                    {
                        _logger.warning( "unsatisfied action reference: " +
                                            actionRef );
                        continue;
                    }
                    VCSMenuUtils.uninstallCompareMenuItem( cmdId );
                }
            }
    }

    private void installReplaceWithMenuItems( Collection menuSections )
    {
        for ( Iterator i = menuSections.iterator(); i.hasNext(); )
            {
                SectionInfo section = (SectionInfo)i.next();
                for ( Iterator j = section.getActionRefs().iterator();
                      j.hasNext(); )
                {
                    String actionRef = (String)j.next();
                    // Same resolution as for compare items; unknown names are logged and skipped.
                    Integer cmdId = Ide.findCmdID( actionRef );
                    if ( cmdId == null )
                    {
                        _logger.warning( "unsatisfied action reference: " +
                                            actionRef );
                        continue;
                    }
                    VCSMenuUtils.installReplaceMenuItem( cmdId );
                }
            }
    }

    private void uninstallReplaceWithMenuItems( Collection menuSections )
    {
        for ( Iterator i = menuSections.iterator(); i.hasNext(); )
            {
                SectionInfo section = (SectionInfo)i.next();
                for ( Iterator j = section.getActionRefs().iterator();
                      j.hasNext(); )
                {
                    String actionRef = (String)j.next();
                    // Resolved the same way as in installReplaceWithMenuItems, so each installed
                    // item is matched.
                    Integer cmdId = Ide.findCmdID( actionRef );
                    if ( cmdId == null )
                    {
                        _logger.warning( "unsatisfied action reference: " +
                                            actionRef );
                        continue;
                    }
                    VCSMenuUtils.uninstallReplaceMenuItem( cmdId );
                }
            }
    }

    private void installVersioningMenuItems( JMenu menu, Collection menuSections )
    {
        // Each declared section gets the next whole number as its section identifier, starting at
        // 1; for example, the second section's items are added with 2.0.
        float sectionIdentifier = 1f;
        // grab the menu sections
            for ( Iterator i = menuSections.iterator(); i.hasNext(); )
            {
                SectionInfo section = (SectionInfo)i.next();
                for ( Iterator j = section.getActionRefs().iterator();
                      j.hasNext(); )
                {
                    String actionRef = (String)j.next();
                    ActionInfo referencedOp =
                        _profile.getActions().getAction( actionRef );
                    if ( referencedOp == null )
                    {
                        _logger.warning( "unsatisfied action reference in menu declarations: " +
                                            actionRef );
                        continue;
                    }

                    // The command id exists only if createActions registered the action, so an
                    // action whose creation failed is skipped with a warning.
                    Integer cmdId = Ide.findCmdID( referencedOp.getID() );
                    if ( cmdId == null )
                    {
                        _logger.warning( "unrecognized operation in menu declarations: " +
                                            actionRef );
                        continue;
                    }

                    VCSMenuUtils.addMenuItem( menu, cmdId, sectionIdentifier );
                }
                // The identifier advances even when a section contributed no items.
                sectionIdentifier++;
            }

    }

    private void installPendingChangesMenuItem(){
        // Uses the fixed section value 99.8 rather than one of the numbered sections created in
        // installVersioningMenuItems.
        VCSMenuUtils.addMenuItem(
            VCSMenuUtils.getMainVersioningMenu(),
            ViewPendingChangesAction.getCommandId( this ),
            99.8f);
    }

    private void activateEventBusComponents()
    {
        // Without an event bus declaration nothing is added.
        EventBusInfo ebi = _profile.getEventBus();
        if ( ebi == null )
        {
            return;
        }

        // single node observer
        VCSSingleNodeObserver nodeObserver = ebi.getNodeObserver();
        if ( nodeObserver != null )
        {
            // The observer receives the status cache and the default URL filter before it joins
            // the bus; getStatusCache may create the cache here.
            nodeObserver.setStatusCache( getStatusCache() );
            nodeObserver.setURLFilter( getURLFilter() );
            VCSEventBus.addToBus( nodeObserver );
        }

        for ( Iterator it = ebi.getComponents().iterator(); it.hasNext(); )
        {
            // Every other declared component joins the bus as it is.
            VCSEventBus.addToBus( (VCSEBComponent)it.next() );
        }

    }

    private void deactivateEventBusComponents()
    {

        // Mirrors activateEventBusComponents: the node observer and then every declared component
        // leave the bus.
        EventBusInfo ebi = _profile.getEventBus();
        if ( ebi == null )
        {
            return;
        }

        // single node observer
        VCSSingleNodeObserver nodeObserver = ebi.getNodeObserver();
        if ( nodeObserver != null )
        {
            VCSEventBus.removeFromBus( nodeObserver );
        }

        for ( Iterator it = ebi.getComponents().iterator(); it.hasNext(); )
        {
            VCSEventBus.removeFromBus( (VCSEBComponent)it.next() );
        }

    }

    private void activatePendingChanges(
        PendingChangesInfo info )
    throws ClassNotFoundException
    {
        // The caches are reset so the change lists are rebuilt from this declaration.
        _changeListsById.clear();
        _changeListInfosById.clear();
        _changeLists = null;
        Collection changeLists = info.getChangeLists();
        if (changeLists.size() > 1){
            // More than one declared list gets an aggregating dockable factory under the same view
            // id that getChangeListViewID reports.
            String viewId = ChangeListViewId.getViewId( GenericClient.this );

            new MultiChangeListDockableFactory(viewId,AggregatingChangeListWindow.class.getName());
        }
        else{
            String viewId = ChangeListViewId.getViewId( GenericClient.this );
            // With a single list, getChangeLists builds the list here and it backs a single-list
            // dockable factory.
            ChangeList list = getChangeLists()[0];

            new ChangeListDockableFactory(viewId, list, StatusBasedChangeListWindow.class.getName());
        }
    }

    private void deactivatePendingChanges()
    {
        // if the dockable view exists make sure to close it
        if (_changeLists != null && _changeLists.length > 0){
            // The view is closed only if the change lists were built; afterwards both maps and the
            // cache are cleared so a later activation rebuilds them.
            VCSDockableViewRegistry.closeDockableView(ChangeListViewId.getViewId( GenericClient.this ));
        }

        _changeListsById.clear();
        _changeListInfosById.clear();
        _changeLists = null;
    }


    private void manageOverlayTracker()
    {
        // Runs from activate, deactivate and every common settings change. Whether a tracker runs
        // depends on useOverlays, on _controller being set, which holds between activateOperations
        // and deactivateOperations, and on a status cache.
        VCSPropertyMap commonPrefs =
            getData( DATA_KEY_COMMON_SETTINGS );

        Boolean b =
                    (Boolean) commonPrefs.getMap().get( "useOverlays" );
        // A missing useOverlays value counts as off.
        boolean useOverlays = (b != null ? b.booleanValue() : false);

        // An existing tracker is stopped when the client is deactivated or overlays are off, and
        // kept otherwise; either way the method returns without building a second tracker.
        if ( _overlayTracker != null )
        {
            if ( _controller == null || ! useOverlays )
            {
                _overlayTracker.stopTracking();
                _overlayTracker = null;
            }
            return;
        }

        // getStatusCache may create the cache here even when no tracker ends up being started.
        VCSStatusCache statusCache = getStatusCache();
        if ( _controller != null && useOverlays && statusCache != null )
        {
            // The tracker is built with the overlay producer created during activate and the
            // default URL filter.
            _overlayTracker =
                VCSDefaultUtils.createNodeOverlayTracker( 10,
                    _overlayProducer,
                    getURLFilter() );
        }
    }

    private ProfileListener createProfileListener()
    {
        try
        {
            // No listener class declared gives null. Load and instantiation failures are logged
            // and also give null, which the fire methods treat as having no listener.
            Class theClass = _profile.getListenerClass();
            return theClass != null ? (ProfileListener)theClass.newInstance() : null;
        }
        catch ( ClassNotFoundException cnfe )
        {
            _logger.severe("unable to load profile listener class.");
        }
        catch ( Exception e )
        {
            _logger.severe("error instantiating profile listener class: " +
                            e.getClass().getName() + ": " + e.getMessage());
        }
        return null;
    }


    /**
     ** Attempts to instantiate the {@link StatusResolver} defined in
     ** the profile's statuses declaration. Returns null if the resolver
     ** cannot be created.
     **/
    private StatusResolver createStatusResolver()
    {
        try
        {
            // A missing file system or statuses declaration surfaces as an exception caught by the
            // second handler, so the method logs it and returns null as well.
            Class theClass =
                _profile.getFileSystem().getStatuses().getResolverClass();
            return (StatusResolver)theClass.newInstance();
        }
        catch ( ClassNotFoundException cnfe )
        {
            _logger.severe("unable to load status resolver class.");
        }
        catch ( Exception e )
        {
            _logger.severe("error instantiating status resolver class: " +
                            e.getClass().getName() + ": " + e.getMessage());
        }
        return null;
    }

    private VCSOverlayItemProducer createOverlayProducer()
    {
        try
        {
            // When the producer class cannot be found, a default producer built over this client's
            // status cache is used instead.
            return VCSGenericUtil.newOverlayProducer( this,
                _profile.getFileSystem().getStatuses().getOverlayProducerClass() );
        }
        catch ( ClassNotFoundException cnfe )
        {
            _logger.warning( "could not find overlay producer class. using a default instance" );
            return new VCSOverlayItemProducer( getStatusCache() );
        }
    }

    /**
     ** Creates a log handler that outputs to a file in the client's
     ** system directory (or alternately to the console if a file cannot be
     ** obtained).
     **/
    private Handler createDefaultLogHandler()
    {
        // Each line holds the time with milliseconds, the zone, then day, month and two-digit year
        // in brackets, followed by the message. Only the timestamp and the raw message text are
        // written; level, logger name and any attached throwable are not part of the line.
        final DateFormat df = new SimpleDateFormat("HH:mm:ss.SSS z dd.MM.yy");
        Formatter formatter = new Formatter()
        {
            public String format( LogRecord r )
            {
            FastStringBuffer buff = new FastStringBuffer( 100 );
                buff.append( '[');
                buff.append(df.format(new Date(r.getMillis())));
                buff.append("] ").append(r.getMessage()).append("\n");
                return buff.toString();
            }
        };

        try
        {
            // The log goes to vcs.log in this client's system directory, which getSystemDirectory
            // looks up on first use.
            Handler handler = new FileHandler(
                URLFileSystem.getPlatformPathName(
                    URLFactory.newURL( getSystemDirectory(), "vcs.log" ) ) );
            handler.setFormatter(formatter);
            // The handler passes every level; the logger's own level still decides which records
            // reach it.
            handler.setLevel(Level.ALL);
            return handler;
        }
        catch ( IOException ioe )
        {
            // When the file cannot be opened, the error is reported through the root logger and a
            // console handler with the same formatter and level is used instead.
            Logger.getLogger("").log( Level.SEVERE, "unable to use default vcs log file", ioe );
            Handler handler = new ConsoleHandler();
            handler.setFormatter(formatter);
            handler.setLevel(Level.ALL);
            return handler;
        }
    }

 //////////////////////////////////////////////////////////////////////////////
 // PROFILE LISTENER HOOKS
 //////////////////////////////////////////////////////////////////////////////

    private void fireProfileInitialized()
    {
        // Each hook does nothing without a listener.
        if ( _profileListener != null )
        {
            _profileListener.profileInitialized( this );
        }
    }

    private boolean fireCanActivate()
    {
        if ( _profileListener != null )
        {
            // The listener's answer decides; without a listener the result is true.
            return _profileListener.canActivate( this );
        }
        return true;
    }

    private void fireProfileActivated()
    {
        if ( _profileListener != null )
        {
            _profileListener.profileActivated( this );
        }
    }

    private boolean fireCanDeactivate()
    {
        if ( _profileListener != null )
        {
            // The listener's answer decides; without a listener the result is true.
            return _profileListener.canDeactivate( this );
        }
        return true;
    }

    private void fireProfileDeactivated()
    {
        if ( _profileListener != null )
        {
            _profileListener.profileDeactivated( this );
        }
    }

    private void fireProfileDestroyed()
    {
        if ( _profileListener != null )
        {
            _profileListener.profileDestroyed( this );
        }
    }


//////////////////////////////////////////////////////////////////////////////
// INNER CLASSES
//////////////////////////////////////////////////////////////////////////////

   /**
    * {@link VCSActionInfo} Implementation 
    */
    static private final class ActionInfoImpl extends VCSActionInfoImpl
    {

        /**
         * The declaration supplies the dialog title, dialog hint and help topic for this action
         * info.
         */
        private final ActionInfo _actionInfo;

        private ActionInfoImpl( VCSProfile profile, ActionInfo info)
        {
            super(profile, info);
            _actionInfo = info;
        }

        /**
         * Used when pending changes are declared, so the change list declarations also reach the
         * base class.
         */
        private ActionInfoImpl( VCSProfile profile,
                                ActionInfo info,
                                Collection changeListInfos)
        {
            super( profile, info, changeListInfos);
            _actionInfo = info;
        }


        public String getDialogTitle()
        {
            return _actionInfo.getDialogTitle();
        }

        public String getDialogHint()
        {
            return _actionInfo.getDialogHint();
        }

        public String getHelpTopicId()
        {
            return _actionInfo.getHelpTopicId();
        }


    }

    private final class ClientChangeListener implements ChangeListener
    {

        public void stateChanged( ChangeEvent e )
        {
            // Re-evaluates the overlay tracker on each common settings change; for example,
            // turning useOverlays off stops a running tracker and turning it on while active
            // starts one.
            manageOverlayTracker();
        }

    }

}

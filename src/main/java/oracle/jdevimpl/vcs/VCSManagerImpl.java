/*
 * Keeps track of which version control system is active in the IDE and builds the Versioning menu
 * around it. initialize registers this object as the VCSManager and routes file events from a
 * VCSFileEventSender into _fireVCSEvent. It ties the stored "VCS" setting to a change listener and
 * waits for addinsLoaded before it builds the menu and activates the stored extension. A switch of
 * system runs selectExtension, then _selectExtension, then deactivateExtension, setVCS and
 * activateExtension; the chosen id is kept both under the DT cache key "Ide.VCS" and in the
 * settings map. Listeners are held with optional URL filters and notified newest first, and node
 * save, revert and rename events are posted to VCSEventBus.
 */
package oracle.jdevimpl.vcs;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeAdapter;
import oracle.ide.IdeEvent;
import oracle.ide.Version;
import oracle.ide.composite.AbstractCompositeFileElementProxy;
import oracle.ide.composite.CompositeFileElementProxy;
import oracle.ide.composite.CompositeFileElementRegistry;
import oracle.ide.config.ClientSetting;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controls.ToggleAction;
import oracle.ide.controls.ToggleMenuItem;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.MnemonicSolver;
import oracle.ide.vcs.VCS;
import oracle.ide.vcs.VCSEvent;
import oracle.ide.vcs.VCSListener;
import oracle.ide.vcs.VCSManager;
import oracle.ide.vcs.VCSRegistry;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdeveloper.history.HistoryManager;
import oracle.jdeveloper.resource.VCSArb;
import oracle.jdeveloper.vcs.patch.ApplyPatchCommand;
import oracle.jdeveloper.vcs.patch.CreatePatchCommand;
import oracle.jdeveloper.vcs.patch.PatchController;
import oracle.jdeveloper.vcs.properties.PropertiesCommand;
import oracle.jdeveloper.vcs.properties.PropertiesController;
import oracle.jdeveloper.vcs.properties.PropertiesPanel;
import oracle.jdeveloper.vcs.properties.PropertiesPanelRegistry;
import oracle.jdeveloper.vcs.properties.VersionPropertiesPanelProvider;
import oracle.jdeveloper.vcs.spi.VCSEventBus;
import oracle.jdeveloper.vcs.spi.VCSExtension;
import oracle.jdeveloper.vcs.spi.VCSFileEventSender;
import oracle.jdeveloper.vcs.spi.VCSHistoryProvider;
import oracle.jdeveloper.vcs.spi.VCSMenuConstants;
import oracle.jdeveloper.vcs.spi.VCSNodeUpdate;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;
import oracle.jdeveloper.vcs.util.VCSBufferUtils;
import oracle.jdeveloper.vcs.util.VCSExtensionUtils;
import oracle.jdeveloper.vcs.util.VCSIdeEventRecorder;
import oracle.jdeveloper.vcs.util.VCSKeyboardUtils;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdeveloper.vcs.util.VCSWindowUtils;
import oracle.jdeveloper.vcs.versionhistory.VersionHistoryAddin;
import oracle.jdeveloper.vcs.versionhistory.VersionHistoryCommand;
import oracle.jdeveloper.vcs.versionhistory.VersionHistoryController;
import oracle.jdeveloper.vcs.versionhistory.VersionHistoryNode;
import oracle.jdevimpl.vcs.util.GeneralPropertiesPanel;

public class VCSManagerImpl extends VCSManager implements Addin
{
  /**
   * Passed to createMenu in initializeMenu to place the Versioning menu in the menubar.
   */
  public static final float VERSIONING_MENU_WEIGHT =
    MenuConstants.WEIGHT_ADDITIONAL_MENU;

  /**
   * ClientSetting key under which the "VersioningSettings" VCSPropertyMap is stored and read back
   * by the settings listener and setVCS.
   */
  public static final String VCS_EXTENSION_ID =
    "oracle.jdeveloper.vcs";

  /**
   * DT cache key for the product version last recorded by isFirstInvocation; when the stored value
   * differs from the running version, that method returns true once and overwrites it.
   */
  private static final String VCS_IDE_VERSION_DATA_KEY =
    "VCS.IdeVersion";

  /**
   * Used twice: as a client property on each select-system menu item and as a value key on its
   * ToggleAction. It holds the VCSExtension, or null for the "none" entry, and
   * updateSelectSystemButtons compares it by identity.
   */
  private static final String VCS_ACTION_KEY =
    "vcs";
                                       
  private static final String VCS_ASSERT_TRACKING_ID =
    VCSManagerImpl.class.getName();

  /**
   * Static so setDefaultVCS can run before initialize. It is read only in the addinsLoaded
   * handler; null there skips default selection entirely.
   */
  private static String _defaultSystemId = null;

  /**
   * Maps each listener to its URLFilter, which may be null. LinkedHashMap keeps registration
   * order, and _fireVCSEvent walks that order in reverse; adding a listener that is already
   * present replaces its filter but keeps its original position.
   */
  private Map        _vcsListeners = new LinkedHashMap();
  /**
   * Created by initializeMenu and set back to null by deinitializeMenu after it is deregistered.
   */
  private CompositeFileElementProxy _compositeFileElementProxy;
  /**
   * Both collections stay null until initializeMenu runs installSelectSystemButtons, which is why
   * the addinsLoaded handler checks for null before updating buttons.
   */
  private Collection _selectSystemActions;
  private Collection _selectSystemButtons;
  /**
   * Loaded through this class's class loader as the last step of initialize.
   */
  private static final String ACCELERATOR_FILE =
                  "oracle/jdevimpl/vcs/accelerators.xml";

  public VCSManagerImpl()
  {
    super();
  }

  /**
   * Only takes effect if called before addins finish loading, because the addinsLoaded handler
   * reads it once and then removes itself.
   */
  public static final void setDefaultVCS(String defaultSystemId)
  {
    _defaultSystemId = defaultSystemId;
  }
  
  public void initialize()
  {
    // Registered first so that anything triggered later in initialization, or by other addins,
    // finds this manager through VCSManager.
    VCSManager.setVCSManager(this);
    
    VCSIdeEventRecorder.initialize();

    // Forwards every file event into _fireVCSEvent, so those events reach the listeners registered
    // through addVCSListener.
    VCSFileEventSender.setFileEventSender(new VCSFileEventSender()
    {
      protected void fireVCSEvent(URL[] urls, int eventType)
      {
        _fireVCSEvent(urls, eventType);
      }
    });

    // Must run before any setVCS call, because setVCS writes into the map of the stored
    // VersioningSettings object without a null check.
    initializeVersioningProperties();

    // On the first run of this IDE version, select the default version
    // control system if none is stored yet.
    Ide.addIdeListener(
      new IdeAdapter()
      {
        // Runs once after all addins are loaded: it may store the default system, drops a stored
        // system that is no longer registered, builds the menu, activates the stored extension and
        // syncs the radio items before removing itself.
        public final void addinsLoaded(IdeEvent idee)
        {
          if( _defaultSystemId != null )
          {
            // A null value means no system has ever been stored under this key.
            String vcsId = (String)Ide.getDTCache().getData("Ide.VCS");        
            final boolean noSystemStored = vcsId == null;
            // isFirstInvocation sits on the left of &&, so it runs, and records the current
            // version, whenever a default id is set, even if a system is already stored.
            if (isFirstInvocation() && noSystemStored)
            {
              try
              {
                // This only stores the id; activation happens below, through getVCS.
                setVCS(_defaultSystemId);
              }
              catch( Exception e )
              {
                e.printStackTrace();
              }
            }
          }

          // Clears a stored id whose system is missing from VCSRegistry, so that getVCS below
          // returns null and the menu starts with "none".
          handleActiveUnloadedExtension();

          VCS vcs = VCSManagerImpl.this.getVCS();
          // When the stored system is not a VCSExtension, the handler leaves without building the
          // menu, and this return also skips the removeIdeListener call at the end.
          if( vcs != null && !(vcs instanceof VCSExtension) )
          {
            return;
          }

          // initializeMenu throws IllegalStateException if a "Versioning" menu is already
          // registered, so this step must run only once.
          initializeMenu();

          // Catch the exception from activateExtension.
          try
          {
            // If activation fails, activateExtension has already deregistered the extension and
            // installed the general menu items in its finally block; here the failure is only
            // printed.
            if (vcs != null)
              activateExtension((VCSExtension)vcs);
          }
          catch (RuntimeException re)
          {
            re.printStackTrace();
          }
            
          // Selects the radio item that matches whatever extension ended up active after
          // activation.
          if (_selectSystemButtons != null)
            updateSelectSystemButtons();
            
          Ide.removeIdeListener(this);
        }

        /**
         * Orphaned version control system is no longer loaded into the IDE.
         */
        private void handleActiveUnloadedExtension()
        {
          String vcsId = (String) Ide.getDTCache().getData("Ide.VCS");
        
          if( vcsId != null && VCSRegistry.lookup(vcsId) == null )
          {
            // Writes null to both the DT cache and the settings map.
            setVCS(null);
          }
        }
      });
    
    // These register the actions, so the second addinsLoaded handler below can find the patch
    // actions with IdeAction.find.
    registerPatchSupportHandlers();
    registerPropertiesHandlers();
    registerVersionHistoryHandlers();

    // Registered on Node.class with its type hierarchy, so save, revert and rename of any node
    // type become VCSNodeUpdate messages on VCSEventBus.
    Node.addNodeListenerForTypeHierarchy(
      Node.class, new NodeListener()
      {
        public void nodeSaved(NodeEvent ne)
        {
          fireNodeSaved(ne.getNode());
        }

        public void nodeReverted(NodeEvent ne)
        {
          fireNodeReloaded(ne.getNode());
        }

        public void nodeRenamed(NodeEvent ne, URL oldURL, URL newURL)
        {
          // Only the old URL is passed on; the new location is available from the node itself.
          fireNodeRenamed(ne.getNode(), oldURL);
        }
      });

    Ide.addIdeListener(new IdeAdapter()
    {
      public final void addinsLoaded(IdeEvent idee)
      {
        // find returns the actions created earlier by registerPatchSupportHandlers; keyboard
        // contexts are added only after all addins have loaded.
        IdeAction[] actions = {IdeAction.find(CreatePatchCommand.CREATE_PATCH_CMD_ID),
                               IdeAction.find(ApplyPatchCommand.APPLY_PATCH_CMD_ID)};
      
        VCSKeyboardUtils.addKeyStrokeContext(actions, VCSMenuConstants.ACTION_CATEGORY_VERSIONING); 
      }
    });
    
    VCSKeyboardUtils.addAcceleratorDefinitionFile(this.getClass().getClassLoader(), ACCELERATOR_FILE);
  }

  private void initializeVersioningProperties()
  {
    // Entries of any stored map are copied into a new HashMap and set back, so the stored property
    // object always holds a non-null map that setVCS can write into.
    VCSPropertyMap properties = (VCSPropertyMap)ClientSetting.findOrCreate(VCS_EXTENSION_ID).getData("VersioningSettings");
    Map propertiesMap = new HashMap();
    if (properties != null)
      propertiesMap.putAll(properties.getMap());
    else
      properties = new VCSPropertyMap();
    properties.setMap(propertiesMap);

    ClientSetting.findOrCreate(VCS_EXTENSION_ID).putData("VersioningSettings",
                                                         properties);
    // Reconciles the active extension with the "VCS" entry: no id and no extension does nothing;
    // no id with an extension deselects it; a differing id selects the registered system.
    properties.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent ce)
      {
        // Reads the map again from ClientSetting instead of the captured object, so it sees
        // whatever object is stored at the time of the change.
        String vcsId = (String) ((VCSPropertyMap)ClientSetting.findOrCreate(VCS_EXTENSION_ID).getData("VersioningSettings")).getMap().get("VCS");
        VCS vcs = getExtension();
        
        // No version control system set in the settings.
        if (vcsId == null && vcs == null)
        {
          return;
        }
        else if (vcsId == null && vcs !=null)
        {
          selectExtension(null);
          return;
        }
        
        // Example: settings say "A" while "B" is active, so "A" is looked up and selected. An id
        // that is not registered makes lookup return null, which selectExtension treats as
        // choosing no system.
        if( vcs == null ||
            !( vcsId.equals(vcs.getId()) ) )
        {
          selectExtension( VCSRegistry.lookup(vcsId) );
        }
      }
    });
  }

  /**
   * VCSManager method
   */
  public boolean canCheckOut(
    URL url)
  {
    // Both conditions must hold; isVersioned is false whenever no extension is active, so nothing
    // can be checked out then.
    return (URLFileSystem.isReadOnly(url) && this.isVersioned(url));
  }

  /**
   * VCSManager method
   */
  public boolean checkOutNode(
    Node node)
  {
    return checkOutNode(node, null);
  }

  /**
   * VCSManager method
   */
  public boolean checkOutNode(
    Node             node,
    CommandProcessor processor)
  {
    // Returns false without running anything when no extension is active or it has no check-out
    // command id.
    VCSExtension vcs = getExtension();
    if (vcs == null)
    {
      return false;
    }

    String checkOutCommand = vcs.getCheckOutCommand();
    if (checkOutCommand == null)
    {
      return false;
    }

    Command command =
      CommandProcessor.createCommand(checkOutCommand, new Context(node));
    try
    {
      // Uses the caller's processor if given, otherwise invokeCommand. Only a result of 0 counts
      // as success; any exception also gives false.
      return ((processor != null ? processor.invoke(command)
                                 : this.invokeCommand(command)) == 0);
    }
    catch (Exception exception)
    {
      return false;
    }
  }

  /**
   * VCSManager method
   */
  public String getCheckOutCommand()
  {
    VCSExtension vcs = getExtension();
    return (vcs != null ? vcs.getCheckOutCommand() : null);
  }

  /**
   * VCSManager method
   */
  public boolean isVersioned(
    URL url)
  {
    VCSExtension vcs = getExtension();
    if (vcs == null)
    {
      return false;
    }

    try
    {
      // Asks for the status of the single URL and reads element 0. Any exception, including one
      // from an empty or null result, is reported as unversioned.
      return vcs.getStatus(new URL[] { url })[0].isVersioned();
    }
    catch (Exception exception)
    {
      return false;
    }
  }

  /**
   * VCSManager method
   */
  public void validateStatus(
    final URL url)
  {
    // Wraps the URL in a filter that accepts only URLs equal to it, reusing the filter-based
    // overload.
    validateStatus(new URLFilter()
      {
        public boolean accept(URL u)
        {
          return url.equals(u);
        }
      });
  }

  /**
   * VCSManager method
   */
  public void validateStatus(URLFilter filter)
  {
    VCSExtension vcs = getExtension();
    if (vcs == null)
    {
      return;
    }

    // Nothing happens if no extension is active or it has no status cache; otherwise only entries
    // the filter accepts are cleared.
    VCSStatusCache statusCache = vcs.getStatusCache();
    if (statusCache != null)
    {
      statusCache.clear(filter);
    }
  }

  /**
   * VCSManager method
   */
  public void addVCSListener(
    VCSListener listener,
    URLFilter   filter)
  {
    // A null filter is allowed and means the listener is unfiltered; only non-null filters are
    // registered for buffer tracking.
    _vcsListeners.put(listener, filter);
    
    if( filter != null )
    {
      VCSBufferUtils.registerTrackingFilter(filter);
    }
  }

  /**
   * VCSManager method
   */
  public void removeVCSListener(
    VCSListener listener)
  {
    // The filter is looked up before removal because it is needed to deregister the tracking
    // filter afterwards.
    URLFilter filter = (URLFilter)_vcsListeners.get(listener);
    
    _vcsListeners.remove(listener);
    
    if( filter != null )
    {
      VCSBufferUtils.deregisterTrackingFilter(filter);
    }
  }

  private void fireNodeReloaded(Node node)
  {
    VCSNodeUpdate nodeUpdate = new VCSNodeUpdate(node, VCSNodeUpdate.RELOADED);
    VCSEventBus.send(nodeUpdate);
  }

  private void fireNodeRenamed(Node node, URL oldUrl)
  {
    VCSNodeUpdate nodeUpdate = new VCSNodeUpdate(node, VCSNodeUpdate.RENAMED);
    nodeUpdate.setOldURL(oldUrl);
    VCSEventBus.send(nodeUpdate);
  }

  private void fireNodeSaved(Node node)
  {
    VCSNodeUpdate nodeUpdate = new VCSNodeUpdate(node, VCSNodeUpdate.SAVED);
    VCSEventBus.send(nodeUpdate);
  }

  /**
   * Builds one VCSEvent and notifies each listener at most once. A filtered listener is notified
   * if its filter accepts any URL; for example, with URLs [a, b] and a filter that accepts only b,
   * it is notified once, at b. Iterating over an array copy keeps the map from being walked while
   * listeners change it.
   */
  private void _fireVCSEvent(
    URL[] urls,
    int   eventId)
  {
    VCSEvent vcse = new VCSEvent(this, urls, eventId);
    VCSListener[] l = (VCSListener[])_vcsListeners.keySet().toArray(new VCSListener[0]);

    // Iterate backward through the array to ensure that the most recently
    // registered listeners are notified of the event before those that were
    // registered earlier.
    for (int i = l.length - 1; i >= 0; i--)
    {
      // The filter is fetched per listener at notify time; an unfiltered listener takes the else
      // branch.
      URLFilter filter = (URLFilter)_vcsListeners.get(l[i]);

      if (filter != null)
      {
        for (int j=0; j<urls.length; j++)
        {
          if (filter.accept(urls[j]))
          {
            l[i].notifyEvent(vcse);
            break;
          }
        }
      }
      else
      {
        // Listeners without a filter are not notified of event type 3.
        if (eventId != 3)
        {
          l[i].notifyEvent(vcse);
        }
      }
    }
  }

  /**
   * Resolves the stored id through VCSRegistry; the result is null when nothing is stored or the
   * id is not registered.
   */
  private VCS getVCS()
  {
    String id = (String)Ide.getDTCache().getData("Ide.VCS");
    return id != null ? VCSRegistry.lookup(id) : null;
  }

  private void setVCS(String id)
  {
    // Keeps the DT cache and the settings map in step; the map must already exist, as
    // initializeVersioningProperties ensures.
    Ide.getDTCache().putString("Ide.VCS", id); 

    VCSPropertyMap properties = (VCSPropertyMap)ClientSetting.findOrCreate(VCS_EXTENSION_ID).getData("VersioningSettings");
    properties.getMap().put("VCS", id);
  }

  /**
   * The active extension comes from VCSExtensionUtils, while getVCS reads the stored id;
   * _selectExtension uses the latter to decide what to deactivate.
   */
  private VCSExtension getExtension()
  {
    return VCSExtensionUtils.getActiveExtension();
  }

  private void selectExtension(VCS actionVcs)
  {
    // The finally block re-enables the menu even when _selectExtension throws.
    JMenu versioningMenu = VCSMenuUtils.getMainVersioningMenu();

    try
    {
      versioningMenu.setEnabled(false);
      // The menu stays disabled while the selection runs.
      _selectExtension(actionVcs);
      // Indicate new VCS selection to user.
      updateSelectSystemButtons();
    }
    finally
    {
      versioningMenu.setEnabled(true);
    }
  }

  /**
   * Switches systems in three steps: deactivate the current one, store and save the new id, then
   * activate the new one. A system that is not a VCSExtension, an unchanged id, or both being null
   * leave everything as it is.
   */
  private void _selectExtension(VCS actionVcs)
  {
    VCS vcs = getVCS();
    if (vcs != null && !(vcs instanceof VCSExtension))
    {
      return;
    }

    if ((vcs == null && actionVcs == null) ||
        (vcs != null && actionVcs != null && vcs.getId().equals(actionVcs.getId())))
    {
      return;
    }

    try
    {
      // If the current extension refuses deactivation, selection stops and the stored id is
      // unchanged; if it throws, an error dialog is shown and selection also stops.
      if (vcs != null && !deactivateExtension((VCSExtension)vcs))
      {
        return;
      }
    }
    catch (RuntimeException re)
    {
      ExceptionDialog.showExceptionDialog(
        VCSWindowUtils.getCurrentWindow(),
        re,
        IdeUtil.getProgramName(),
        VCSArb.format(91, this.getDisplayLabel(vcs)),
        null);
      return;
    }
    
    // The new id is stored and saved before activation. If "B" then fails to activate, "B" stays
    // stored, although activateExtension has deregistered it.
    vcs = actionVcs;
    setVCS(vcs != null ? vcs.getId() : null);
    Ide.getDTCache().save();

    try
    {
      if (vcs != null && !activateExtension((VCSExtension)vcs))
      {
        return;
      }
    }
    catch (RuntimeException re)
    {
      ExceptionDialog.showExceptionDialog(
        VCSWindowUtils.getCurrentWindow(),
        re,
        IdeUtil.getProgramName(),
        VCSArb.format(92, this.getDisplayLabel(vcs)),
        null);
    }
  }

  /**
   * Returns true once for each change of product version: the first call records the running
   * version, and later calls in that version return false.
   */
  private boolean isFirstInvocation()
  {
    String ideVersion = Ide.getDTCache().getString(VCS_IDE_VERSION_DATA_KEY);
    if (ideVersion == null || !ideVersion.equals(Ide.getProductVersion()))
      Ide.getDTCache().putString(
        VCS_IDE_VERSION_DATA_KEY,
        Ide.getProductVersion());
    else
      return false;
    return true;
  }

  /**
   * Returns false without touching the menu when the extension cannot activate. The menu is
   * cleared before activate so the extension can add its own items. History registration
   * unregisters before registering so the provider is never held twice.
   */
  private boolean activateExtension(VCSExtension extension)
  {
    if (!extension.canActivate())
    {
      return false;
    }

    try
    {
      VCSMenuUtils.getMainVersioningMenu().removeAll();
      extension.activate();

      VCSHistoryProvider historyProvider = extension.getHistoryProvider();
      HistoryManager hManager = HistoryManager.getHistoryManager();
       
      if (hManager != null)
      {
        if (historyProvider != null)
        {
          hManager.unregisterProvider(historyProvider.getHistoryProvider());
          hManager.registerProvider(historyProvider.getHistoryProvider());
          hManager.getCustomFilterManager().registerSubstitution(
                         historyProvider.getVersioningUserSubstitution());
        }
      }

      // Status bar text is set only after the main window has opened.
      if (VCSIdeEventRecorder.hasMainWindowOpened())
      {
        Ide.getStatusBar().setText(VCSArb.format(93,
                                                 this.getDisplayLabel(extension)));
      }
    }
    catch (RuntimeException re)
    {
      // On failure, deactivation is attempted and its own errors are ignored; the extension is
      // then deregistered and the original exception rethrown. The finally block still installs
      // the general items.
      try
      {
        extension.deactivate();
      }
      catch (RuntimeException re0)
      {
      }

      VCSRegistry.deregister(extension);
      throw re;
    }
    finally
    {
      installGeneralMenuItems(extension);
    }

    return true;
  }

  /**
   * Undoes activation in reverse order: history provider and user substitution first, then the
   * extension, then the menu, which is rebuilt with general items only. A refusal returns false;
   * an exception deregisters the extension and is rethrown.
   */
  private boolean deactivateExtension(VCSExtension extension)
  {
    if (!extension.canDeactivate())
    {
      return false;
    }

    try
    {
      VCSHistoryProvider historyProvider = extension.getHistoryProvider();
      HistoryManager hManager = HistoryManager.getHistoryManager();
      if (hManager != null)
      {
        if (historyProvider != null)
        {
          hManager.unregisterProvider(historyProvider.getHistoryProvider());
          hManager.getCustomFilterManager().deregisterSubstitution(
                         historyProvider.getVersioningUserSubstitution());
        }
      }

      extension.deactivate();

      VCSMenuUtils.getMainVersioningMenu().removeAll();
      installGeneralMenuItems(null);
    }
    catch (RuntimeException re)
    {
      VCSRegistry.deregister(extension);
      throw re;
    }

    return true;
  }

  private void initializeMenu()
  {
    JMenu versioningMenu = MenuManager.getJMenu("Versioning");
    if (versioningMenu != null)
    {
      throw new IllegalStateException();
    }

    Ide.getVersionInfo().addComponent(
      VCSArb.getString(26),
      Version.VER_FULL);

    JMenu selectExtension =
      Ide.getMenubar().createSubMenu(VCSArb.getString(4),
              null);
    MenuManager.putJMenu("MenuSelectExtension",
                         selectExtension);

    ArrayList extensions = new ArrayList();
    // Only VCSExtension instances get a select-system entry; other registered systems are left
    // out.
    for (Iterator itr=VCSRegistry.keySet().iterator(); itr.hasNext(); )
    {
      VCS vcs = VCSRegistry.lookup((String)itr.next());
      if (vcs instanceof VCSExtension)
      {
        extensions.add(vcs);
      }
    }
    // Sorts by short label with a PRIMARY-strength collator, so case and accents do not affect the
    // order; for example, "cvs" sorts before "Subversion".
    Collections.sort(
      extensions,
      new Comparator()
      {
        private Collator _stringCollator;
        {
          // Strength is set on a clone so that only this comparator's collator is changed.
          _stringCollator = (Collator)Collator.getInstance().clone();
          _stringCollator.setStrength(Collator.PRIMARY);
        }
        public int compare(Object o1, Object o2)
        {
          return _stringCollator.compare(
                   getDisplayLabel(o1), getDisplayLabel(o2));
        }
      });
    installSelectSystemButtons(extensions);

    versioningMenu =
      Ide.getMenubar().createMenu(
        VCSArb.getString(0),
        new Integer(VCSArb.getMnemonic(1)),
        VERSIONING_MENU_WEIGHT);

    MenuManager.putJMenu("Versioning", versioningMenu);

    // The menu starts with general items only; an extension's own items are added later by
    // activateExtension.
    installGeneralMenuItems(null);

    Ide.getMenubar().add(versioningMenu);

    // Expands a RelativeDirectoryContextFolder into directory URLs so it can be treated as a set
    // of files.
    _compositeFileElementProxy =
      new AbstractCompositeFileElementProxy(null)
      {
        public Class getCompositeElementClass()
        {
          return RelativeDirectoryContextFolder.class;
        }

        public URL[] getCompositeFileURLs(Element compositeElement)
        {
          RelativeDirectoryContextFolder dirCtxFolder =
            (RelativeDirectoryContextFolder)compositeElement;

          URLPath rootDirectories = dirCtxFolder.getRootDirectories();
          String relativePath     = dirCtxFolder.getRelativePath();
          URL dirURL =
              compositeElement instanceof Locatable ?
              ((Locatable)compositeElement).getURL() :
              null;

          // With no relative path, the result is the folder's own URL if it is Locatable,
          // otherwise an empty array.
          if (relativePath == null)
          {
            return (dirURL != null ? new URL[] { dirURL } 
                                   : new URL[] { });
          }

          // One URL per root: roots /a/ and /b/ with relative path src give the directory src
          // under /a/ and under /b/.
          URL[] urls = new URL[rootDirectories.size()];

          int i = 0;
          for (Iterator itr=rootDirectories.iterator(); itr.hasNext(); )
          {
            urls[i++] = URLFactory.newDirURL((URL)itr.next(),
                                             relativePath);
          }

          return urls;
        }
      };

    CompositeFileElementRegistry.registerCompositeProxy(_compositeFileElementProxy);
  }

  /**
   * Adds the general items and remembers them. The history item is added only when HistoryManager
   * exists and the extension has a history provider, falling back to the default command id if the
   * provider has no action. Then every menu item is passed to MnemonicSolver: general items with
   * their mnemonic cleared and false, all others with true.
   */
  private void installGeneralMenuItems(VCSExtension extension)
  {
    Collection generalMenuItems = new ArrayList();
    //installVersionHistoryMenuItem
    VCSHistoryProvider historyProvider = 
        extension != null ? extension.getHistoryProvider() : null;
    HistoryManager hManager = HistoryManager.getHistoryManager();
    if (hManager != null && historyProvider != null)
    {
      IdeAction versionHistoryAction = historyProvider.getVersionHistoryAction();
      generalMenuItems.add(
        VCSMenuUtils.installVersionHistoryMenuItem(
          versionHistoryAction != null?versionHistoryAction.getCommandId():
                                       VersionHistoryCommand.VERSION_HISTORY_CMD_ID));
    }

    generalMenuItems.add(VCSMenuUtils.installCreatePatchMenuItem());
    generalMenuItems.add(VCSMenuUtils.installApplyPatchMenuItem());
    generalMenuItems.add(VCSMenuUtils.installSelectExtensionMenuItem());

    MnemonicSolver mnemonicSolver = new MnemonicSolver();
    for (int i=0; i<VCSMenuUtils.getMainVersioningMenu().getItemCount(); i++)
    {
      JMenuItem menuItem = VCSMenuUtils.getMainVersioningMenu().getItem(i);
      if (generalMenuItems.contains(menuItem))
      {
        menuItem.setMnemonic(0);
        mnemonicSolver.addMenuLabel(menuItem, menuItem.getText(), false);
      }
      else
      {
        mnemonicSolver.addMenuLabel(menuItem, menuItem.getText(), true);
      }
    }
    mnemonicSolver.solve();
  }

  private void installSelectSystemButtons(ArrayList extensions)
  {
    ButtonGroup buttonGroup = new ButtonGroup();
    _selectSystemActions = new ArrayList();
    _selectSystemButtons = new ArrayList();
    // Extensions share section 1.0; the "none" entry gets 2.0 after the += below, which places it
    // in its own later section.
    float section = 1.0f;
    
    // Version Control Systems...
    for (Iterator itr=extensions.iterator(); itr.hasNext(); )
    {
      VCSExtension extension = (VCSExtension)itr.next();
      installSelectSystemButton(
        extension,
        this.getDisplayLabel(extension),
        buttonGroup,
        section);
    }

    // None available...
    installSelectSystemButton(
      null,
      VCSArb.getString(5),
      buttonGroup,
      section+=1.0f);
  }

  private void installSelectSystemButton(
    VCSExtension extension,
    String       displayLabel,
    ButtonGroup  buttonGroup,
    float        section)
  {
    ToggleAction selectSystemAction =
      createSelectSystemAction(extension, displayLabel);
    JMenuItem selectSystemButton = new ToggleMenuItem(selectSystemAction);
    buttonGroup.add(selectSystemButton);
    Ide.getMenubar().add(
      selectSystemButton,
      MenuManager.getJMenu("MenuSelectExtension"),
      section);
    // Read back by updateSelectSystemButtons to decide which item to select.
    selectSystemButton.putClientProperty(VCS_ACTION_KEY, extension);
    _selectSystemButtons.add(selectSystemButton);
  }

  private ToggleAction createSelectSystemAction(
    VCSExtension extension,
    String       displayLabel)
  {
    ToggleAction selectSystemAction =
      new ToggleAction(displayLabel, null)
      {
        public void actionPerformed(ActionEvent ae)
        {
          // Defers the switch until the current event dispatch has finished.
          EventQueue.invokeLater(new Runnable()
          {
            public void run()
            {
              // Reads the extension stored under VCS_ACTION_KEY at creation time; null selects no
              // system.
              selectExtension((VCS)getValue(VCS_ACTION_KEY));
              
              updateSelectSystemButtons();
            }
          });
        }
      };
    selectSystemAction.putValue(VCS_ACTION_KEY, extension);
    _selectSystemActions.add(selectSystemAction);
    return selectSystemAction;
  }

  /**
   * Reverses initializeMenu. If the menubar has no GUI, it returns right after emptying the menu,
   * and the registrations and fields below are left as they are.
   */
  private void deinitializeMenu()
  {
    JMenu vcs = MenuManager.getJMenu("Versioning");
    Ide.getMenubar().remove(vcs);
    vcs.removeAll();

    Container menuBarGUI = Ide.getMenubar().getGUI(false);
    if (menuBarGUI == null)
    {
      return;
    }
    menuBarGUI.validate();
    menuBarGUI.repaint();

    MenuManager.putJMenu("Versioning", null);
    MenuManager.putJMenu("MenuSelectExtension", null);

    Ide.getVersionInfo().removeComponent(
      VCSArb.getString(26));

    if (_compositeFileElementProxy != null)
    {
      CompositeFileElementRegistry.deregisterCompositeProxy(_compositeFileElementProxy);
      _compositeFileElementProxy = null;
    }

    _selectSystemActions = null;
    _selectSystemButtons = null;
  }

  private String getDisplayLabel(Object extension)
  {
    // Casts its argument, so it accepts only VCSExtension instances, and it reads the short label
    // from the extension's information.
    return ((VCSExtension)extension).getInformation().getShortLabel();
  }

  private void updateSelectSystemButtons()
  {
    // Identity comparison: the "none" item, whose property is null, is selected exactly when no
    // extension is active.
    Object vcs = getExtension();
    for (Iterator itr=_selectSystemButtons.iterator(); itr.hasNext(); )
    {
      AbstractButton selectSystemButton = (AbstractButton)itr.next();
      selectSystemButton.setSelected(vcs == selectSystemButton.getClientProperty(VCS_ACTION_KEY));
    }
  }

  /**
   * Creates both patch actions in the Versioning category with the same no-context name; each
   * action gets its own PatchController.
   */
  private void registerPatchSupportHandlers()
  {
    // Create Patch... Action.
    IdeAction createPatchAction = 
      IdeAction.get(
        CreatePatchCommand.CREATE_PATCH_CMD_ID,
        CreatePatchCommand.CREATE_PATCH_CMD,
        VCSArb.getString(175),
        VCSArb.getString(0),
        null,
        VCSArb.getInstance(),
        null,
        null,
        false);
    createPatchAction.putValue(
      "Category",
      VCSMenuConstants.ACTION_CATEGORY_VERSIONING);
    createPatchAction.putValue(
      "NoCtxName",
      VCSArb.getString(115));

    // Apply Patch... Action.
    IdeAction applyPatchAction = 
      IdeAction.get(
        ApplyPatchCommand.APPLY_PATCH_CMD_ID,
        ApplyPatchCommand.APPLY_PATCH_CMD,
        VCSArb.getString(176),
        VCSArb.getString(0),
        null,
        VCSArb.getInstance(),
        null,
        null,
        false);
    applyPatchAction.putValue(
      "Category",
      VCSMenuConstants.ACTION_CATEGORY_VERSIONING);
    applyPatchAction.putValue(
      "NoCtxName",
      VCSArb.getString(115));

    // Controller
    createPatchAction.addController(new PatchController());
    applyPatchAction.addController(new PatchController());
  }

  private void registerPropertiesHandlers()
  {
    // Properties... Action.
    IdeAction propertiesAction = 
      IdeAction.get(
        PropertiesCommand.PROPERTIES_CMD_ID,
        PropertiesCommand.PROPERTIES_CMD,
        VCSArb.getString(114),
        VCSArb.getString(0),
        null,
        VCSArb.getInstance(),
        null,
        null,
        false);
    propertiesAction.putValue(
      "Category",
      VCSMenuConstants.ACTION_CATEGORY_VERSIONING);
    propertiesAction.putValue(
      "NoCtxName",
      VCSArb.getString(115));
      
    // Controller
    propertiesAction.addController(new PropertiesController());
    
    // Adds a non-default tab with the highest possible float weight; isHandled offers it only when
    // the base check passes and the context URL is versioned.
    PropertiesPanelRegistry.registerPanelProvider(
      new VersionPropertiesPanelProvider()
      {
        public String getTabName()
        {
          return VCSArb.getString(94);
        }

        public float getTabWeight()
        {
          return Float.MAX_VALUE;
        }

        public boolean isDefaultTab()
        {
          return false;
        }

        public boolean isHandled(Context context)
        {
          if (!super.isHandled(context))
          {
            return false;
          }

          URL url = getContextURL(context);
          return (url != null && VCSManagerImpl.this.isVersioned(url));
        }

        public PropertiesPanel createPanel(Context context)
        {
          return new GeneralPropertiesPanel(
                       getContextElement(context),
                       getContextURL(context));
        }
      });
  }

  /**
   * Register version history editor, editor node and open action.
   */
  private void registerVersionHistoryHandlers()
  {
    // Editor
    EditorManager editorManager = EditorManager.getEditorManager();

    // Editor
    VersionHistoryAddin addin = new VersionHistoryAddin();
    editorManager.register(
      addin, new Class[]{VersionHistoryNode.class});

    // Show Version History Action.
    IdeAction versionHistoryAction = 
      VersionHistoryCommand.getVersionHistoryAction(
                              VersionHistoryCommand.VERSION_HISTORY_CMD);
    versionHistoryAction.putValue(
      "Category",
      VCSMenuConstants.ACTION_CATEGORY_VERSIONING);

    // Controller
    versionHistoryAction.addController(new VersionHistoryController());
  }

  /**
   * Runs the command directly and returns doit's result. A null command gives 9 and an exception
   * gives -1, so checkOutNode, which accepts only 0, treats both as failure.
   */
  private int invokeCommand(Command command)
  {
    if (command == null)
    {
      return 9;
    }
    try
    {
      return command.doit();
    }
    catch (Exception e)
    {
      return -1;
    }
  }
}

/*
 * Root object for one declared version system, collecting everything its element carries: class
 * names for the resource bundle, listener and checkout, client info and settings, preferences,
 * file system, event bus, actions, menus, history provider, property providers and pending
 * changes. Class names are kept as MetaClass values and resolved only when a getter is called, so
 * a bad name shows up as ClassNotFoundException at use rather than while reading. Setters and
 * adders take Object and cast, so a wrong type fails with ClassCastException. Client info, actions
 * and menus start as empty objects; the other single-valued parts stay null until set.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.ide.util.MetaClass;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * A version system declared by a vcs-profile element. Its id is the declaring extension's id.
 * Profiles without actions or menus get empty ones, so callers need no checks.
 */
public final class ProfileInfo extends AbstractIdentifiable {
    /**
     * Unresolved class references; null means no such class was declared.
     */
    private MetaClass          _rsbundleClass;
    private MetaClass          _listenerClass;
    private MetaClass          _checkOutClass;
    private ClientInfoInfo     _clientInfo;
    /**
     * Both lists keep insertion order and are exposed only as read-only views.
     */
    private Collection         _clientSettings;
    private PreferencesInfo    _preferences;
    private FileSystemInfo     _fileSystem;
    private EventBusInfo       _eventBus;
    private ActionsInfo        _actions;
    private MenusInfo          _menus;
    private HistoryProviderInfo _historyProvider;
    private Collection         _propertyProviders;
    private PendingChangesInfo _pendingChanges;

    /**
     * Called from the constructor; the three objects made here are defaults that a later set call
     * replaces.
     */
    private void initialize() {
      _clientSettings = new ArrayList(5);
      _propertyProviders = new ArrayList(5);
      _clientInfo = new ClientInfoInfo();
      _actions = new ActionsInfo();
      _menus = new MenusInfo();
    }

    /**
     * Null (no bundle declared) clears it.
     */
    public void setRsbundleClass(String className) {
      // The loader captured is that of the thread calling the setter, and the getter resolves the
      // name through that loader.
      _rsbundleClass = (className != null ?
                        new MetaClass(Thread.currentThread().getContextClassLoader(), className) : null);
    }

    /**
     * Null when no bundle is set; otherwise throws ClassNotFoundException if the name cannot be
     * loaded.
     */
    public Class getRsbundleClass() throws ClassNotFoundException {
      return (_rsbundleClass != null ? _rsbundleClass.toClass() : null);
    }

    public void setListenerClass(String className) {
      _listenerClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
    }

    public Class getListenerClass() throws ClassNotFoundException {
      return (_listenerClass != null ? _listenerClass.toClass() : null);
    }

    public void setCheckOutClass(String className) {
      _checkOutClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
    }

    public Class getCheckOutClass() throws ClassNotFoundException {
      return (_checkOutClass != null ? _checkOutClass.toClass() : null);
    }

    public void setClientInfo(Object clientInfo) {
      // Only a cast, so null is accepted and replaces the empty default, after which getClientInfo
      // returns null.
      _clientInfo = (ClientInfoInfo) clientInfo;
    }

    public ClientInfoInfo getClientInfo() {
      return _clientInfo;
    }

    public void addClientSetting(Object clientSetting) {
      // A non-ClientSettingInfo fails the cast before anything is added, leaving the list
      // unchanged; null passes and is stored.
      _clientSettings.add((ClientSettingInfo) clientSetting);
    }

    public Collection getClientSettings() {
      return Collections.unmodifiableCollection(_clientSettings);
    }

    public void setPreferences(Object preferences) {
      _preferences = (PreferencesInfo) preferences;
    }

    public PreferencesInfo getPreferences() {
      return _preferences;
    }

    public void setFileSystem(Object fileSystem) {
      _fileSystem = (FileSystemInfo) fileSystem;
    }

    public FileSystemInfo getFileSystem() {
      return _fileSystem;
    }

    public void setEventBus(Object eventBus) {
      _eventBus = (EventBusInfo) eventBus;
    }

    public EventBusInfo getEventBus() {
      return _eventBus;
    }

    public void setActions(Object actions) {
      // Passing null drops the empty default, and getActions then returns null.
      _actions = (ActionsInfo) actions;
    }

    public ActionsInfo getActions() {
      return _actions;
    }

    public void setMenus(Object menus) {
      _menus = (MenusInfo) menus;
    }

    public MenusInfo getMenus() {
      return _menus;
    }

    public void setHistoryProvider(Object historyProvider) {
      _historyProvider = (HistoryProviderInfo) historyProvider;
    }

    public HistoryProviderInfo getHistoryProvider() {
      return _historyProvider;
    }

    public void addPropertyProvider(Object propertyProvider) {
      _propertyProviders.add((PropertyProviderInfo) propertyProvider);
    }

    /**
     * All property providers, in the order they were added.
     */
    public Collection getPropertyProvider() {
      return Collections.unmodifiableCollection(_propertyProviders);
    }

    public void setPendingChanges(Object pendingChanges) {
      _pendingChanges = (PendingChangesInfo) pendingChanges;
    }

    public PendingChangesInfo getPendingChanges() {
      return _pendingChanges;
    }

    public ProfileInfo() {
      super();
      initialize();
    }
}

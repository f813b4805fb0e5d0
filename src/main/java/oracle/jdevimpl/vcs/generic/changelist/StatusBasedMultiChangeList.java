package oracle.jdevimpl.vcs.generic.changelist;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.Icon;

import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.ToggleToolButton;
import oracle.ide.controls.Toolbar;
import oracle.ide.view.View;
import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.changelist.ChangeListCommentsCustomizer;
import oracle.jdeveloper.vcs.changelist.ChangeListEventQueue;
import oracle.jdeveloper.vcs.changelist.ChangeListWindow;
import oracle.jdeveloper.vcs.changelist.MultiChangeListContextMenuListener;
import oracle.jdeveloper.vcs.changelist.MultiChangeListLocalStatusCache;
import oracle.jdeveloper.vcs.changelist.MultiChangeListWindow;
import oracle.jdeveloper.vcs.generic.MultiChangeList;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSOverlayItemProducer;
import oracle.jdeveloper.vcs.spi.VCSURLBasedCache;
import oracle.jdeveloper.vcs.vop.DisplayProperty;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionsInfo;
import oracle.jdevimpl.vcs.generic.util.VCSGenericUtil;

/**
 * A multi change list that categorises changes by urls
 * based on the statuses.
 */
public final class StatusBasedMultiChangeList extends MultiChangeList
{
//
// Class members
//

    /** profile that helps creating new change lists. */
    public static VCSProfile sContextProfile = null;
    /** info for creating change lists. */
    public static ChangeListInfo sContextInfo = null;


//
// Members
//

    /** profile */
    private VCSProfile _profile;
    /** info */
    private ChangeListInfo _info;
    /** extended cache */
    private MultiChangeListLocalStatusCache _localCache;
    /** display property cache */
    private ExtendedDisplayProperty[] _properties;
    /** helper to implement the context menu */
    private ContextMenuListener _contextMenu;
    /** cached key for the comment option visibility */
    private String _optVisDTCacheKey;
    /** toolbar button toggling the comments UI */
    private ToggleToolButton _toggleToolButton;


//
// Constructors
//

    public StatusBasedMultiChangeList(VCSProfile profile, ChangeListInfo info)
    {
        // info must be non-null. If the super constructor calls overridden methods, they run
        // before _profile and _info are assigned below; getProfile() and getInfo() then fall back
        // to sContextProfile and sContextInfo.
        super(info.getID());

        //set profile based on defaults
        _profile = profile;
        // This overwrites any sContextInfo that getInfo() stored during super construction.
        _info = info;
        // _localCache has no field initializer, so a cache built by getLocalCache() during super
        // construction survives here and is not replaced.
        if (_localCache == null) _localCache = new MultiChangeListLocalStatusCache(_profile.getStatusCache());

        //add a listener for handling the comment options customizer
        if (_info.includeCommentsUI()) {
            // Registered only when the comments UI is enabled. Every change to optionsVisible is
            // persisted, so the next session restores it.
            addPropertyChangeListener("optionsVisible", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent pce)
                {
                    if ("optionsVisible".equals(pce.getPropertyName()))
                    {
                        // The new value must be a non-null Boolean, or the unboxing throws.
                        StatusBasedMultiChangeList.this.writeOptionVisibilityToDTCache(((Boolean) pce.getNewValue()).booleanValue());
                    }
                }
            });
        }
    }


//
// Public methods
//

    /** adds actions to the given toolbar */
    public void addToolbarActions(MultiChangeListWindow window, Toolbar toolbar)
    {
        super.addToolbarActions(window, toolbar);
        if (getInfo().includeCommentsUI()) {
            // Created once and reused on later calls, so it stays bound to the local action of the
            // first window passed in.
            if (_toggleToolButton == null) {
                _toggleToolButton = new ToggleToolButton(getLocalAction(window, ChangeListWindow.TOGGLE_COMMENTS_CMD_ID));
            }
            toolbar.addSeparator();
            toolbar.add(_toggleToolButton);
        }
        // A change list may declare no toolbar.
        if (getInfo().getToolbar() == null) return;
        // Each configured section gets a leading separator, even if it has no action refs.
        for (Iterator sectionIter = getInfo().getToolbar().getSections().iterator(); sectionIter.hasNext();) {
            toolbar.addSeparator();
            SectionInfo section = (SectionInfo) sectionIter.next();
            for (Iterator refIter = section.getActionRefs().iterator(); refIter.hasNext();)
            {
                // An action name with no registered IdeAction makes getLocalAction throw
                // IllegalArgumentException, which aborts the toolbar setup.
                toolbar.add(getLocalAction(window, Ide.findCmdID((String) refIter.next()).intValue()));
            }
        }
    }

    /**
     * Returns a Icon that represents this change list.
     *
     * @return always <code>null</code>
     */
    protected Icon getModeIcon()
    {
        return null;
    }

    /**
     * Returns a text that describes this change list.
     *
     * @return the display name of the change list info
     */
    protected String getModeLabel()
    {
        return getInfo().getDisplayName();
    }

    /**
     * Returns a string for the status label to show during a busy state.
     *
     * @return the busy message of the change list info
     */
    protected String getBusyStatusMessage()
    {
        return getInfo().getBusyMessage();
    }

    /**
     * Initializes the change list: the status cache, the overlay producer,
     * the visible statuses and, if enabled, the comments customizer.
     *
     * @see #createDisplayProperties()
     * @see #createEventQueue()
     */
    protected void initializeChangeList()
    {
        setStatusCache(getLocalCache());
        try {
            // Only ClassNotFoundException falls back to the default producer; any other failure
            // propagates.
            setOverlayItemProducer(VCSGenericUtil.newOverlayProducer(_profile, _info.getOverlayProducerClass()));
        }
        catch(ClassNotFoundException cnfe) {
            _profile.getLogger().warning("could not find overlay producer class. using a default instance");
            // The default producer is built on the profile's own status cache, not the local cache
            // set above.
            setOverlayItemProducer(new VCSOverlayItemProducer(_profile.getStatusCache()));
        }
        setVisibleStatuses(CLUtil.toStatusArray(getProfile(), getInfo().getVisibleStatuses().getStatusRefs()));
        if (getInfo().includeCommentsUI()) {
            setOptionsCustomizer(new ChangeListCommentsCustomizer());
            // Defaults to hidden when no value has been stored yet.
            setOptionsVisible(readOptionVisibilityFromDTCache());
        }
    }

    /**
     * Creates the array of <code>DisplayProperty</code> objects.
     *
     * @return an array of <code>DisplayProperty</code> objects; the array is
     * cached and re-returned on later calls, an empty array is returned if a
     * resolver class could not be found.
     *
     * @see #getDisplayProperties()
     */
    protected DisplayProperty[] createDisplayProperties()
    {
        // Only a successful result is cached. After a lookup failure, each call retries and logs
        // again, returning a new empty array.
        if (_properties == null) {
            try {
                _properties = CLUtil.createDisplayProperties(getInfo().getDisplayProperties());
            }
            catch(ClassNotFoundException cnfe) {
                getProfile().getLogger().log(Level.SEVERE, "display property resolver class not found", cnfe);
                return new DisplayProperty[0];
            }
        }
        return _properties;
    }

    /**
     * Creates the default event queue for this changelist.
     *
     * @see #getEventQueue()
     */
    protected ChangeListEventQueue createEventQueue()
    {
        return CLUtil.createEventQueue(getProfile(), this, getInfo());
    }

    /**
     * Adds a listener for the context menu that adds the actions configured
     * in the change list info.
     *
     * @see ContextMenuListener
     * @see #removeContextMenuListeners(ContextMenu)
     */
    protected void addContextMenuListeners(ContextMenu menu)
    {
        // A new handler replaces the stored one, so removeContextMenuListeners detaches only the
        // most recently added handler.
        _contextMenu = new ContextMenuHandler(this);
        menu.addContextMenuListener(_contextMenu);
    }
    /**
     * Removes listeners to the context menu.
     *
     * @see #addContextMenuListeners(ContextMenu)
     */
    protected void removeContextMenuListeners(ContextMenu menu)
    {
        menu.removeContextMenuListener(_contextMenu);
        _contextMenu = null;
    }

    /**
     * Retrieves the model value associated with the given URL.  Values of
     * extended display properties are resolved by the profile's pending
     * changes adapter.
     *
     * @param item the URL for which the model value is retrieved
     * @param property the display property for which the value is retrieved
     * @return the model value for display property associated
     * with the given resource
     *
     * @exception Exception if an exception occurred while retrieving the
     * model value
     */
    protected Object getModelValue(URL item, DisplayProperty property) throws Exception
    {
        if (property instanceof ExtendedDisplayProperty) {
            ExtendedDisplayProperty prop = (ExtendedDisplayProperty) property;
            // Extended properties are resolved by the pending changes adapter, keyed by change
            // list ID, property ID and URL.
            return _profile.getPendingChangesAdapter().resolvePropertyValue(_info.getID(), prop.getID(), item);
        }
        else {
            return super.getModelValue(item, property);
        }
    }


//
// Private methods
//

    /**
     * Read and initialise the comment option visibility flag.
     */
    private boolean readOptionVisibilityFromDTCache()
    {
        // Returns false when the key has never been written.
        return Ide.getDTCache().getBoolean(getOptionVisibilityCacheKey(), false);
    }

    /**
     * Store the current comment option visibility.
     */
    private void writeOptionVisibilityToDTCache(boolean visible)
    {
        Ide.getDTCache().putBoolean(getOptionVisibilityCacheKey(), visible);
    }

    /**
     * Assemble the option visibility cache key.
     */
    private String getOptionVisibilityCacheKey()
    {
        // Built once and cached. For example, profile ID "p1" and info ID "incoming" give
        // "p1.incoming.optionsVisible".
        if (_optVisDTCacheKey == null) {
            _optVisDTCacheKey = new StringBuffer()
                .append(getProfile().getID()).append('.')
                .append(getInfo().getID()).append('.')
                .append("optionsVisible").toString();
        }
        return _optVisDTCacheKey;
    }

    /**
     * Retrieves the local instance of the action from the given view.
     *
     * @param view the targeted view object
     *
     * @return the local instance of the action
     * @throws IllegalArgumentException if the action was not found
     *
     * @see IdeAction#newLocalAction(View)
     */
    private IdeAction getLocalAction(View view, int cmdId)
    {
        IdeAction action = IdeAction.find(cmdId);
        if (action != null) {
            return action.newLocalAction(view);
        }
        else {
            throw new IllegalArgumentException("Command with id " + cmdId + " not found");
        }
    }

    /**
     * Return the profile;  initialise the instance-profile
     * variable if required.
     */
    private VCSProfile getProfile()
    {
        if (_profile == null) {
            // Neither the instance profile nor the static context profile is set, so there is
            // nothing to fall back on.
            if (sContextProfile == null) throw new IllegalStateException();
            _profile = sContextProfile;
        }
        return _profile;
    }

    /**
     * Return the ChangeListInfo; initialise the instance-info
     * variable if required.
     */
    private ChangeListInfo getInfo()
    {
        if (_info == null) {
            if (sContextInfo == null) throw new IllegalStateException();
            _info = sContextInfo;
        }
        return _info;
    }

    /**
     * Return the local status cache, initialise the extended
     * local cache if required.
     */
    private VCSURLBasedCache getLocalCache()
    {
        if (_localCache == null) _localCache = new MultiChangeListLocalStatusCache(getProfile().getStatusCache());
        return _localCache;
    }


//
// Inner classes
//

    /**
     * Context menu handler.
     */
    private final class ContextMenuHandler extends MultiChangeListContextMenuListener
    {
        /**
         * Constructor: stores a reference to the change list.
         */
        private ContextMenuHandler(ChangeList changeList)
        {
            super(changeList);
        }

        /**
         * Handle the menu-will-show callback.
         */
        protected void menuWillShowImpl(ContextMenu menu)
        {
            // With an empty selection, or with focus in the options panel, no items are added at
            // all.
            if (menu.getContext().getSelection().length == 0) return;
            if (getChangeList().isFocusInOptions()) return;
            // Base items are added only into an empty menu, so items already contributed by other
            // listeners are not duplicated.
            if (menu.getMenuCount() == 0) super.menuWillShowImpl(menu);

            SectionsInfo sections = StatusBasedMultiChangeList.this.getInfo().getContextMenu();
            // Without configured context-menu sections this returns early, so the compare item is
            // not added either.
            if (sections == null) return;
            for (Iterator sectionIter = sections.getSections().iterator(); sectionIter.hasNext();)
            {
                SectionInfo section = (SectionInfo) sectionIter.next();
                // Maps the configured section ID to the float position that orders the items in
                // the menu.
                float sectionId = MenuSectionMapping.getSection(section.getID());
                for (Iterator refIter = section.getActionRefs().iterator(); refIter.hasNext();)
                {
                    menu.add(menu.createMenuItem(getLocalAction(menu, Ide.findCmdID((String) refIter.next()).intValue()), sectionId));
                }
            }
            // The compare item is added after all configured items.
            addMenuItemCompare(menu);
        }
    }

}

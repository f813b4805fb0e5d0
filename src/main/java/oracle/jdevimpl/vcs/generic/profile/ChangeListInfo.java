/*
 * Describes a change-list view from the profile. It holds a display name, a busy message, columns,
 * the visible statuses, a comments-UI flag, toolbar and context-menu sections, and the classes for
 * an overlay producer and an event queue. Class names are stored with the current thread's context
 * class loader and resolved only in their getters, which return null when unset.
 * CLDisplayPropertyInfo changes the prototype logic for status columns. VisibleStatusesInfo keeps
 * only the IDs of the status entries given to it.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.ide.Identifiable;
import javax.ide.util.MetaClass;

import oracle.jdeveloper.vcs.changelist.MultiChangeListStatus;
import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

public final class ChangeListInfo extends AbstractIdentifiable {
    private String                _displayName;
    private String                _busyMessage;
    private Collection            _displayProperties;
    private VisibleStatusesInfo   _visibleStatuses;
    private MetaClass             _overlayProducerClass;
    private MetaClass             _eventQueueClass;
    private boolean               _commentsUi;

    private SectionsInfo          _toolbar;
    private SectionsInfo          _contextMenu;

    private void initialize() {
      _displayProperties = new ArrayList(10);
    }

    public void setDisplayName(String displayName) {
      _displayName = displayName;
    }

    public String getDisplayName() {
      return _displayName;
    }

    public void setBusyMessage(String busyMessage) {
      _busyMessage = busyMessage;
    }

    public String getBusyMessage() {
      return _busyMessage;
    }

    public void addDisplayProperty(Object displayPropertyInfo) {
      // Casts to the nested CLDisplayPropertyInfo, so a plain DisplayPropertyInfo is refused with
      // ClassCastException.
      _displayProperties.add((CLDisplayPropertyInfo) displayPropertyInfo);
    }

    public Collection getDisplayProperties() {
      return Collections.unmodifiableCollection(_displayProperties);
    }

    public void setVisibleStatuses(Object statusesInfo) {
      _visibleStatuses = (VisibleStatusesInfo) statusesInfo;
    }

    public VisibleStatusesInfo getVisibleStatuses() {
      return _visibleStatuses;
    }

    public void setOverlayProducerClass(String opClass) {
      _overlayProducerClass = new MetaClass(Thread.currentThread().getContextClassLoader(), opClass);
    }

    public Class getOverlayProducerClass() throws ClassNotFoundException {
      return (_overlayProducerClass != null ? _overlayProducerClass.toClass() : null);
    }

    public void setEventQueueClass(String eqClass) {
      _eventQueueClass = new MetaClass(Thread.currentThread().getContextClassLoader(), eqClass);
    }

    public Class getEventQueueClass() throws ClassNotFoundException {
      return (_eventQueueClass != null ? _eventQueueClass.toClass() : null);
    }

    public void setCommentsUi(String trueFalse) {
      // Boolean.valueOf is true only for "true" in any letter case; null, "yes" or "1" all give
      // false.
      _commentsUi = Boolean.valueOf(trueFalse).booleanValue();
    }

    public boolean includeCommentsUI() {
      return _commentsUi;
    }

    public void setToolbar(Object toolbar) {
      _toolbar = (SectionsInfo) toolbar;
    }

    public SectionsInfo getToolbar() {
      return _toolbar;
    }

    public void setContextMenu(Object contextMenu) {
      _contextMenu = (SectionsInfo) contextMenu;
    }

    public SectionsInfo getContextMenu() {
      return _contextMenu;
    }

    public ChangeListInfo() {
      super();
      initialize();
    }

    public static final class CLDisplayPropertyInfo extends DisplayPropertyInfo {
      /**
       * Status-typed columns skip the base class's valueOf conversion and caching and return the
       * prototype text as set.
       */
      public Object getPrototype() {
        try {
          Class t = getType();
          // Matches MultiChangeListStatus and any subtype of it.
          if (MultiChangeListStatus.class.isAssignableFrom(t)) {
            return getPrototypeDirectly();
          } else {
            return super.getPrototype();
          }
        } catch (ClassNotFoundException cnfe) {
          cnfe.printStackTrace();
          return super.getPrototype();
        }
      }
    }

    public static final class VisibleStatusesInfo {
      private Collection _statusReferences;

      private void initialize() {
        _statusReferences = new ArrayList(10);
      }

      public void addStatusRef(Object statusRefInfo) {
        // Keeps only each reference's ID, read when it is added; an argument that is not
        // Identifiable throws ClassCastException.
        _statusReferences.add(((Identifiable) statusRefInfo).getID());
      }

      public Collection getStatusRefs() {
        return Collections.unmodifiableCollection(_statusReferences);
      }

      public VisibleStatusesInfo() {
        super();
        initialize();
      }
    }
}

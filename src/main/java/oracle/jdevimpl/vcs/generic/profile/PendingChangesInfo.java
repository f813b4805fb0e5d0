/*
 * Describes a profile's pending-changes view as it is read: display name, help id, an adapter
 * class and a list of change lists. The adapter is built lazily from the class name on the first
 * getAdapter call and then cached. Setting a new class name drops the cached instance, so the next
 * call builds from the new class. Change lists accept either declared entries or ready-made
 * MultiChangeList objects and are handed out in insertion order as a read-only view.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.ide.util.MetaClass;

import oracle.jdeveloper.vcs.generic.MultiChangeList;
import oracle.jdeveloper.vcs.generic.PendingChangesAdapter;

/**
 * The pending-changes view of a profile: its change lists (declared ones, or ready-made
 * MultiChangeList instances), display name, help and adapter.
 */
public final class PendingChangesInfo {
    private String                _displayName;
    private String                _helpId;
    private MetaClass             _adapterClass;
    private PendingChangesAdapter _adapter;
    private Collection            _changeLists;

    private void initialize() {
      _changeLists = new ArrayList(5);
    }

    public void setDisplayName(String displayName) {
      _displayName = displayName;
    }

    public String getDisplayName() {
      return _displayName;
    }

    public void setHelpId(String helpId) {
      _helpId = helpId;
    }

    public String getHelpId() {
      return _helpId;
    }

    public void setAdapterClass(String className) {
      _adapterClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
      // Clears the cached adapter so getAdapter does not keep returning an instance of the
      // previous class.
      _adapter = null;
    }

    /**
     * The declared adapter, created once; the base adapter when none is declared or it cannot be
     * created.
     */
    public synchronized PendingChangesAdapter getAdapter() {
      // Because the method is synchronized, the null check and the creation happen as one step for
      // getAdapter callers, so two of them get the same instance.
      if (_adapter == null) {
        try {
          if (_adapterClass != null) {
            // Needs an accessible no-argument constructor; a missing class, a failing constructor
            // or a class that is not a PendingChangesAdapter throws an Exception, which lands in
            // the catch below.
            _adapter = (PendingChangesAdapter) _adapterClass.toClass().newInstance();
          }
        } catch (Exception e) {
          // The failure is only printed, and control falls through to the base adapter below.
          e.printStackTrace();
        }
        if (_adapter == null) {
          // An anonymous subclass with no overrides, so the base adapter's own behaviour applies
          // and callers never receive null.
          _adapter = new PendingChangesAdapter() {};
        }
      }
      return _adapter;
    }

    public void addChangeList(Object changeList) {
      // Either type is accepted; anything else, null included, throws.
      if (!(changeList instanceof ChangeListInfo || changeList instanceof MultiChangeList)) {
        throw new IllegalArgumentException("required type: "+ChangeListInfo.class.getName());
      }
      _changeLists.add(changeList);
    }

    public Collection getChangeLists() {
      return Collections.unmodifiableCollection(_changeLists);
    }

    public PendingChangesInfo() {
      super();
      initialize();
    }
}

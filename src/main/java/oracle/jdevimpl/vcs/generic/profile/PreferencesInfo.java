/*
 * Describes the preferences page from the profile: the page's traversable class and a list of
 * nested panels, each with a label and its own class. Class names are stored with the setter
 * thread's context class loader and resolved to a Class in the getters. So setTraversableClass
 * must come before getTraversableClass.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.List;

import javax.ide.util.MetaClass;

public final class PreferencesInfo {
    private MetaClass _traversableClass; // panel/traversable page class
    private List      _childPanels;      // all nested panels

    private void initialize() {
      _childPanels = new ArrayList(10);
    }

    public void setTraversableClass(String traversableClass) {
      _traversableClass = new MetaClass(Thread.currentThread().getContextClassLoader(), traversableClass);
    }

    public Class getTraversableClass() throws ClassNotFoundException {
      return _traversableClass.toClass();
    }

    public void addChildPanel(Object childPanel) {
      if (!(childPanel instanceof ChildPanelInfo)) {
        throw new IllegalArgumentException();
      }
      // Only ChildPanelInfo entries pass; null is refused because instanceof fails for it.
      _childPanels.add(childPanel);
    }

    public List getChildPanels() {
      // Returns the live list in insertion order; callers can change it directly.
      return _childPanels;
    }

    public PreferencesInfo() {
      super();
      initialize();
    }

    public static final class ChildPanelInfo {
      private String    _label;
      private MetaClass _traversableClass;

      public void setLabel(String label) {
        _label = label;
      }

      public String getLabel() {
        return _label;
      }

      public void setTraversableClass(String traversableClass) {
        _traversableClass = new MetaClass(Thread.currentThread().getContextClassLoader(), traversableClass);
      }

      public Class getTraversableClass() throws ClassNotFoundException {
        // The same order rule as the outer page holds: set the class name before reading it.
        return _traversableClass.toClass();
      }
    }
}

package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * One section of a menu: the ids of the actions its items refer to, in declaration order.
 */
public final class SectionInfo extends AbstractIdentifiable {
    private Collection _actionRefs;

    private void initialize() {
      _actionRefs = new ArrayList(10);
    }

    /**
     * Keeps only the action id the item refers to.
     */
    public void addItem(Object itemInfo) {
      if (!(itemInfo instanceof ItemInfo)) {
        throw new IllegalArgumentException("required type: "+ItemInfo.class.getName());
      }
      _actionRefs.add(((ItemInfo) itemInfo).getActionRef());
    }

    public Collection getActionRefs() {
      return Collections.unmodifiableCollection(_actionRefs);
    }

    public SectionInfo() {
      super();
      initialize();
    }

    /**
     * A menu item, referring to an action by its id (command name).
     */
    public static final class ItemInfo {
      private String _actionRef;

      public void setActionRef(String actionRef) {
        _actionRef = actionRef;
      }

      public String getActionRef() {
        return _actionRef;
      }
    }
}

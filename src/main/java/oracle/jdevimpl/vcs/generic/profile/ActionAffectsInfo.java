package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.ide.Identifiable;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * The operands an action affects: the ids of the URL filters and of the status filters that an
 * operand must all pass.
 */
public final class ActionAffectsInfo {
    private Collection _urlFilterRefs;
    private Collection _statusFilterRefs;

    private void initialize() {
      _urlFilterRefs = new ArrayList(5);
      _statusFilterRefs = new ArrayList(5);
    }

    public void addUrlFilterRef(Object urlFilterRef) {
      _urlFilterRefs.add(((Identifiable) urlFilterRef).getID());
    }

    /**
     * Ids of the referenced URL filters, in declaration order.
     */
    public Collection getURLFilterRefs() {
      return Collections.unmodifiableCollection(_urlFilterRefs);
    }

    public void addStatusFilterRef(Object statusFilterRef) {
      _statusFilterRefs.add(((Identifiable) statusFilterRef).getID());
    }

    /**
     * Ids of the referenced status filters, in declaration order.
     */
    public Collection getStatusFilterRefs() {
      return Collections.unmodifiableCollection(_statusFilterRefs);
    }

    public ActionAffectsInfo() {
      super();
      initialize();
    }

    /**
     * Reference to a URL filter of the file system by id.
     */
    public static final class UrlFilterRef extends AbstractIdentifiable {
    }

    /**
     * Reference to a status filter by id.
     */
    public static final class StatusFilterRef extends AbstractIdentifiable {
    }
}

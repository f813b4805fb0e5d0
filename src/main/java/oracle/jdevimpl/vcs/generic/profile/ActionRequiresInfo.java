/*
 * Holds an action's requirement objects in declaration order and returns them read-only.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.jdeveloper.vcs.generic.ActionRequirement;

/**
 * The requirements an action needs satisfied before it is enabled, in declaration order.
 */
public final class ActionRequiresInfo {
    private Collection _requirements;

    private void initialize() {
      _requirements = new ArrayList(5);
    }

    public void addRequirement(Object requirement) {
      // Anything that is not an ActionRequirement is rejected when it is added, so every element
      // getRequirements returns can be cast to ActionRequirement.
      if (!(requirement instanceof ActionRequirement)) {
        throw new IllegalArgumentException("required type: "+ActionRequirement.class.getName());
      }
      _requirements.add(requirement);
    }

    public Collection getRequirements() {
      return Collections.unmodifiableCollection(_requirements);
    }

    public ActionRequiresInfo() {
      super();
      initialize();
    }
}

/*
 * Holds the event-bus setup from the profile: one single-node observer and a list of event-bus
 * components. Each setter checks the argument's type first and throws IllegalArgumentException
 * naming the required interface, so null is refused too. Components keep their insertion order and
 * are handed out as a read-only view.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.jdeveloper.vcs.spi.VCSEBComponent;
import oracle.jdeveloper.vcs.spi.VCSSingleNodeObserver;

public final class EventBusInfo {
    private Collection              _components;
    private VCSSingleNodeObserver   _nodeObserver;

    private void initialize() {
      _components = new ArrayList(10);
    }

    public void setNodeObserver(Object nodeObserver) {
      if (!(nodeObserver instanceof VCSSingleNodeObserver)) {
        throw new IllegalArgumentException("instance of "+VCSSingleNodeObserver.class.getName()+
                                           " required");
      }
      _nodeObserver = (VCSSingleNodeObserver) nodeObserver;
    }

    public VCSSingleNodeObserver getNodeObserver() {
      return _nodeObserver;
    }

    public void addComponent(Object ebComponent) {
      if (!(ebComponent instanceof VCSEBComponent)) {
        throw new IllegalArgumentException("instance of "+VCSEBComponent.class.getName()+
                                           " required");
      }
      // Duplicates are kept; a component added twice appears twice.
      _components.add(ebComponent);
    }

    public Collection getComponents() {
      return Collections.unmodifiableCollection(_components);
    }

    public EventBusInfo() {
      super();
      initialize();
    }
}

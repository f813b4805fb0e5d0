/* Stand-in for the IDE: hears version control events. */
package oracle.ide.vcs;

import java.util.EventListener;

public interface VCSListener extends EventListener
{
  void notifyEvent(VCSEvent event);
}

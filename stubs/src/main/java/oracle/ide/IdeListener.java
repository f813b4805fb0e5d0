/* Stand-in for the IDE: hears IDE life-cycle events (addins loaded, main window opened). */
package oracle.ide;

import java.util.EventListener;

public interface IdeListener extends EventListener
{
  void addinsLoaded(IdeEvent e);

  void mainWindowOpened(IdeEvent e);
}

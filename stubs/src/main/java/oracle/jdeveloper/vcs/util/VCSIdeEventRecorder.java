/* Stand-in for the IDE: records whether the main window has opened. */
package oracle.jdeveloper.vcs.util;

import oracle.ide.Ide;
import oracle.ide.IdeAdapter;
import oracle.ide.IdeEvent;

public final class VCSIdeEventRecorder
{
  private static volatile boolean sMainWindowOpened;

  private VCSIdeEventRecorder()
  {
  }

  public static synchronized void initialize()
  {
    sMainWindowOpened = false;
    Ide.addIdeListener(new IdeAdapter()
    {
      public void mainWindowOpened(IdeEvent e)
      {
        sMainWindowOpened = true;
      }
    });
  }

  public static boolean hasMainWindowOpened()
  {
    return sMainWindowOpened;
  }
}

/* Stand-in for the IDE: shows the wait cursor on the IDE's windows while work runs. */
package oracle.ide.controls;

import java.awt.Cursor;
import java.awt.Frame;

public class WaitCursor
{
  private int _count;

  public void show()
  {
    show(0L);
  }

  /** Shows the wait cursor (the stand-in ignores the delay); each show needs a hide. */
  public synchronized void show(long delayMillis)
  {
    if (_count++ == 0)
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  public synchronized void hide()
  {
    if (_count > 0 && --_count == 0)
    {
      setCursor(Cursor.getDefaultCursor());
    }
  }

  private static void setCursor(Cursor cursor)
  {
    for (Frame f : Frame.getFrames())
    {
      f.setCursor(cursor);
    }
  }
}

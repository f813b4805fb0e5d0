/* Stand-in for the IDE: the window dialogs are parented to. */
package oracle.jdeveloper.vcs.util;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

public final class VCSWindowUtils
{
  private VCSWindowUtils()
  {
  }

  /** The active window, else the first showing frame, else null. */
  public static Window getCurrentWindow()
  {
    Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    if (w != null)
      return w;
    for (Frame f : Frame.getFrames())
      if (f.isShowing())
        return f;
    return null;
  }
}

/* Stand-in for the IDE: supplies overlays of tree nodes while active. Created by the VCS utilities
   (subclasses answer getOverlay); the navigator asks the active trackers. */
package oracle.ide.explorer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IconOverlayTracker
{
  private static final List<IconOverlayTracker> sActive = new ArrayList<>();

  /** Starts tracking (joins the active trackers). */
  public IconOverlayTracker()
  {
    synchronized (sActive)
    {
      sActive.add(this);
    }
  }

  /** The overlay of the file's node, or null; subclasses answer. */
  public IconOverlay getOverlay(URL url)
  {
    return null;
  }

  public void stopTracking()
  {
    synchronized (sActive)
    {
      sActive.remove(this);
    }
  }

  /** Stand-in only: the trackers started and not stopped, oldest first. */
  public static List<IconOverlayTracker> getActiveTrackers()
  {
    synchronized (sActive)
    {
      return new ArrayList<>(sActive);
    }
  }

  /** Stand-in only: drops all trackers (Ide.resetForBoot). */
  public static void reset()
  {
    synchronized (sActive)
    {
      sActive.clear();
    }
  }
}

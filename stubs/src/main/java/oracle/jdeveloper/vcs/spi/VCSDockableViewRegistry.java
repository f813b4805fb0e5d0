/* Stand-in for the IDE: dockable versioning views by id; a registered factory makes the view once,
   shown in its own window (the view is still kept when headless). Closing the window hides the view;
   closeDockableView disposes of it. */
package oracle.jdeveloper.vcs.spi;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public final class VCSDockableViewRegistry
{
  /** Makes the component of the view with the given id. */
  public interface Factory
  {
    Component createView(String viewId);
  }

  private static final Map<String, Factory> sFactories = new HashMap<>();
  private static final Map<String, Component> sOpenViews = new HashMap<>();
  private static final Map<String, JFrame> sFrames = new HashMap<>();

  private VCSDockableViewRegistry()
  {
  }

  public static synchronized void register(String viewId, Factory factory)
  {
    sFactories.put(viewId, factory);
  }

  /** The open view of the id, or null. */
  public static synchronized Component getOpenView(String viewId)
  {
    return sOpenViews.get(viewId);
  }

  /** Opens (or brings to front) the view; nothing when no factory is registered for the id. */
  public static synchronized void showDockableView(final String viewId)
  {
    JFrame frame = sFrames.get(viewId);
    if (frame != null)
    {
      frame.setVisible(true);
      frame.toFront();
      return;
    }
    if (sOpenViews.containsKey(viewId))
      return;
    Factory factory = sFactories.get(viewId);
    Component view = factory != null ? factory.createView(viewId) : null;
    if (view == null)
      return;
    sOpenViews.put(viewId, view);
    if (GraphicsEnvironment.isHeadless())
      return;
    frame = new JFrame(view.getName() != null ? view.getName() : viewId);
    frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    frame.getContentPane().add(view);
    frame.pack();
    frame.setVisible(true);
    sFrames.put(viewId, frame);
  }

  public static void closeDockableView(String viewId)
  {
    JFrame frame;
    synchronized (VCSDockableViewRegistry.class)
    {
      frame = sFrames.get(viewId);
      forget(viewId);
    }
    if (frame != null)
      frame.dispose();
  }

  /** Stand-in only: closes every view and forgets the factories (Ide.resetForBoot). */
  public static void reset()
  {
    String[] ids;
    synchronized (VCSDockableViewRegistry.class)
    {
      ids = sOpenViews.keySet().toArray(new String[0]);
      sFactories.clear();
    }
    for (String id : ids)
      closeDockableView(id);
  }

  private static synchronized void forget(String viewId)
  {
    sOpenViews.remove(viewId);
    sFrames.remove(viewId);
  }
}

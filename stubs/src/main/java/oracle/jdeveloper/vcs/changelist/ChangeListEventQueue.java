/* Stand-in for the IDE: runs a change list's updates one after another on a worker thread. */
package oracle.jdeveloper.vcs.changelist;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.ide.model.Locatable;

public class ChangeListEventQueue
{
  private final ChangeList _changeList;

  private final ExecutorService _worker = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "changelist-event-queue");
    t.setDaemon(true);
    return t;
  });

  public ChangeListEventQueue(ChangeList changeList)
  {
    _changeList = changeList;
  }

  /** Files (URLs or Locatables) that may now belong to the list. */
  public void objectsAdded(final Object[] objects)
  {
    post(() -> processObjectsAdded(objects));
  }

  /** Files whose status may have changed. */
  public void statusDirtied(final URL[] urls)
  {
    post(() -> processStatusDirtied(urls));
  }

  /** Files (URLs or Locatables) that left the list. */
  public void objectsRemoved(final Object[] objects)
  {
    post(() -> processObjectsRemoved(objects));
  }

  interface Job
  {
    void run() throws Exception;
  }

  void post(final Job job)
  {
    _worker.execute(() -> {
      try
      {
        job.run();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    });
  }

  protected void setChangeListBusy(boolean busy)
  {
    _changeList.setBusy(busy);
  }

  protected void processObjectsAdded(Object[] objects) throws Exception
  {
    _changeList.update(toURLs(objects));
  }

  protected void processStatusDirtied(URL[] urls) throws Exception
  {
    _changeList.update(urls);
  }

  protected void processOverlaysChanged(URL[] urls) throws Exception
  {
    _changeList.repaint(urls);
  }

  protected void processObjectsRemoved(Object[] objects) throws Exception
  {
    _changeList.remove(toURLs(objects));
  }

  private static URL[] toURLs(Object[] objects)
  {
    URL[] urls = new URL[objects.length];
    for (int i = 0; i < objects.length; i++)
    {
      urls[i] = objects[i] instanceof Locatable ? ((Locatable)objects[i]).getURL() : (URL)objects[i];
    }
    return urls;
  }
}

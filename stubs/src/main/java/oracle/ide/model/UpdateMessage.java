/* Stand-in for the IDE: structure-change notification sent to registered observers. */
package oracle.ide.model;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateMessage
{
  public static final int CHILD_ADDED = 1;
  public static final int STRUCTURE_CHANGED = 2;

  public interface Observer
  {
    void update(Object subject, UpdateMessage msg);
  }

  private static final List<Observer> sObservers = new CopyOnWriteArrayList<>();

  private final int _id;
  private final List _children;

  public UpdateMessage(int id, List children)
  {
    _id = id;
    _children = children;
  }

  public int getMessageID()
  {
    return _id;
  }

  public List getChildren()
  {
    return _children;
  }

  public static void addObserver(Observer o)
  {
    sObservers.add(o);
  }

  public static void removeObserver(Observer o)
  {
    sObservers.remove(o);
  }

  public static void fireChildAdded(Object subject, Node child)
  {
    fire(subject, new UpdateMessage(CHILD_ADDED, Collections.singletonList(child)));
  }

  /** Tells observers that the given items (nodes or URLs) changed on disk. */
  public static void fireStructureChanged(Object subject, List changed)
  {
    fire(subject, new UpdateMessage(STRUCTURE_CHANGED, changed));
  }

  private static void fire(Object subject, UpdateMessage msg)
  {
    // Here every registered observer hears every subject's messages, unlike the IDE, where an
    // observer attaches to one subject and hears only that subject's updates.
    for (Observer o : sObservers)
    {
      o.update(subject, msg);
    }
  }
}

/* Stand-in for the IDE: a node of the preferences tree (label, page class, children). */
package oracle.ide.panels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Navigable
{
  private final String _label;
  private final Class _traversableClass;
  private final List<Navigable> _children = new ArrayList<>();

  public Navigable(String label, Class traversableClass)
  {
    this(label, traversableClass, null);
  }

  public Navigable(String label, Class traversableClass, Navigable[] children)
  {
    _label = label;
    _traversableClass = traversableClass;
    if (children != null)
    {
      _children.addAll(Arrays.asList(children));
    }
  }

  public String getLabel()
  {
    return _label;
  }

  public Class getTraversableClass()
  {
    return _traversableClass;
  }

  public synchronized void addChildNavigable(Navigable child)
  {
    _children.add(child);
  }

  public synchronized void removeChildNavigable(Navigable child)
  {
    _children.remove(child);
  }

  public synchronized Navigable[] getChildNavigables()
  {
    return _children.toArray(new Navigable[0]);
  }
}

/* Stand-in for the IDE: a plain last-in, first-out stack. */
package javax.ide.extension.spi;

import java.util.ArrayList;

public final class Stack
{
  private final ArrayList _items = new ArrayList();

  public void push(Object o)
  {
    _items.add(o);
  }

  public Object pop()
  {
    return _items.remove(_items.size() - 1);
  }

  public Object peek()
  {
    return _items.get(_items.size() - 1);
  }

  public boolean isEmpty()
  {
    return _items.isEmpty();
  }
}

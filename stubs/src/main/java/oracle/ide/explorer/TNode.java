/* Stand-in for the IDE: a tree node of a TreeExplorer, holding an element. */
package oracle.ide.explorer;

import java.util.ArrayList;
import java.util.List;

public class TNode
{
  private final Object _data;
  private final List<TNode> _children = new ArrayList<>();

  public TNode(Object data)
  {
    _data = data;
  }

  public Object getData()
  {
    return _data;
  }

  public synchronized void add(TNode child)
  {
    _children.add(child);
  }

  public synchronized List<TNode> getChildren()
  {
    return new ArrayList<>(_children);
  }
}

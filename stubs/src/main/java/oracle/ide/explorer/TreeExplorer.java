/* Stand-in for the IDE: the model of a navigator tree (root and selected TNode). */
package oracle.ide.explorer;

import java.util.ArrayDeque;
import java.util.Deque;

public class TreeExplorer
{
  private TNode _root;
  private TNode _selected;

  public TreeExplorer(TNode root)
  {
    _root = root;
  }

  public TNode getRoot()
  {
    return _root;
  }

  public void setRoot(TNode root)
  {
    _root = root;
  }

  public TNode getSelected()
  {
    return _selected;
  }

  public void setSelected(TNode node)
  {
    _selected = node;
  }

  /** The first node below (or at) from, breadth first, whose data is the element; else null. */
  public TNode searchTNodeBreadthFirst(Object element, TNode from)
  {
    Deque<TNode> queue = new ArrayDeque<>();
    if (from != null)
    {
      queue.add(from);
    }
    while (!queue.isEmpty())
    {
      TNode n = queue.poll();
      if (n.getData() == element || (element != null && element.equals(n.getData())))
      {
        return n;
      }
      queue.addAll(n.getChildren());
    }
    return null;
  }
}

/* Stand-in for the IDE: what an action works on (selection, node, workspace, view). */
package oracle.ide;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context
{
  private Element[] _selection = new Element[0];
  private Node _node;
  private Workspace _workspace;
  private View _view;

  public Context()
  {
  }

  /** A context on one node, which is also the selection. */
  public Context(Node node)
  {
    setNode(node);
    if (node != null)
    {
      _selection = new Element[] { node };
    }
  }

  /** A copy of another context. */
  public Context(Context other)
  {
    if (other != null)
    {
      _selection = other._selection.clone();
      _node = other._node;
      _workspace = other._workspace;
      _view = other._view;
    }
  }

  /** A context on one node (selected) within the IDE's active workspace. */
  public static Context newIdeContext(Node node)
  {
    Context context = new Context(node);
    context.setWorkspace(Ide.getActiveWorkspace());
    return context;
  }

  public Element[] getSelection()
  {
    return _selection.clone();
  }

  public void setSelection(Element[] selection)
  {
    _selection = selection != null ? selection.clone() : new Element[0];
  }

  public Node getNode()
  {
    return _node;
  }

  public void setNode(Node node)
  {
    _node = node;
  }

  public Workspace getWorkspace()
  {
    return _workspace;
  }

  public void setWorkspace(Workspace workspace)
  {
    _workspace = workspace;
  }

  public View getView()
  {
    return _view;
  }

  public void setView(View view)
  {
    _view = view;
  }
}

/* Stand-in for the IDE: the set of open workspaces. */
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Workspaces
{
  private final List<Workspace> _workspaces = new ArrayList<>();

  public void add(Workspace workspace)
  {
    if (!_workspaces.contains(workspace))
    {
      _workspaces.add(workspace);
    }
  }

  public boolean containsChild(Element child)
  {
    return _workspaces.contains(child);
  }

  public Iterator getChildren()
  {
    return new ArrayList<>(_workspaces).iterator();
  }
}

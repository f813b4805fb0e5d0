/* Stand-in for the IDE: a workspace node (.jws) holding projects. */
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Workspace extends Node
{
  private final List<Project> _projects = new ArrayList<>();

  public Workspace(URL url)
  {
    super(url);
  }

  /** Adds the project; when notify is true observers hear UpdateMessage.CHILD_ADDED. */
  public void add(Project project, boolean notify)
  {
    if (!_projects.contains(project))
    {
      _projects.add(project);
      if (notify)
      {
        UpdateMessage.fireChildAdded(this, project);
      }
    }
  }

  public boolean containsChild(Element child)
  {
    return _projects.contains(child);
  }

  public Iterator getChildren()
  {
    return new ArrayList<>(_projects).iterator();
  }
}

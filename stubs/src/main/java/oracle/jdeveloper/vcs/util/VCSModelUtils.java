/* Stand-in for the IDE: node/URL helpers over the node cache. */
package oracle.jdeveloper.vcs.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFilter;

public final class VCSModelUtils
{
  private VCSModelUtils()
  {
  }

  public static URL[] convertNodesToURLs(Locatable[] locatables)
  {
    URL[] urls = new URL[locatables.length];
    for (int i = 0; i < urls.length; i++)
      urls[i] = locatables[i].getURL();
    return urls;
  }

  /** The cached nodes whose URL the filter accepts. */
  public static Node[] findCachedNodes(URLFilter filter)
  {
    List<Node> result = new ArrayList<>();
    for (Node n : NodeFactory.getCachedNodes())
      if (n.getURL() != null && (filter == null || filter.accept(n.getURL())))
        result.add(n);
    return result.toArray(new Node[0]);
  }

  public static Project[] findCachedProjects()
  {
    List<Project> result = new ArrayList<>();
    for (Node n : NodeFactory.getCachedNodes())
      if (n instanceof Project)
        result.add((Project) n);
    return result.toArray(new Project[0]);
  }
}

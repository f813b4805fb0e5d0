/* Stand-in for the IDE: creates and caches one node per URL. */
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

public final class NodeFactory
{
  private static final Map<String, Node> sCache = new LinkedHashMap<>();

  private NodeFactory()
  {
  }

  /** .jws gives a Workspace, .jpr a Project, an existing regular file a TextNode, else a Node. */
  public static synchronized Node findOrCreate(URL url)
    throws IllegalAccessException, InstantiationException
  {
    if (url == null)
    {
      throw new InstantiationException("null URL");
    }
    Node node = sCache.get(url.toString());
    if (node == null)
    {
      // This stub picks the node class from a fixed suffix test, unlike the IDE, whose NodeFactory
      // asks registered recognizers for the node type of a URL.
      String path = url.getPath();
      if (path.endsWith(".jws"))
        node = new Workspace(url);
      else if (path.endsWith(".jpr"))
        node = new Project(url);
      else if (URLFileSystem.exists(url) && !URLFileSystem.isDirectory(url))
        node = new TextNode(url);
      else
        node = new Node(url);
      sCache.put(url.toString(), node);
    }
    return node;
  }

  public static synchronized Node find(URL url)
  {
    return url != null ? sCache.get(url.toString()) : null;
  }

  public static synchronized void uncache(URL url)
  {
    if (url != null)
    {
      sCache.remove(url.toString());
    }
  }

  public static synchronized List<Node> getCachedNodes()
  {
    return new ArrayList<>(sCache.values());
  }

  static synchronized void cache(Node node)
  {
    sCache.put(node.getURL().toString(), node);
  }
}

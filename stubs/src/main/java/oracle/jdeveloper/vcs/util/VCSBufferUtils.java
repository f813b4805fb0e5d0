/* Stand-in for the IDE: file timestamps of node buffers and reloading of buffers whose file changed. */
package oracle.jdeveloper.vcs.util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;

public final class VCSBufferUtils
{
  private static final List<URLFilter> sTrackingFilters = new CopyOnWriteArrayList<>();

  private VCSBufferUtils()
  {
  }

  /** Records a filter of URLs whose buffers are tracked. */
  public static void registerTrackingFilter(URLFilter filter)
  {
    sTrackingFilters.add(filter);
  }

  public static void deregisterTrackingFilter(URLFilter filter)
  {
    sTrackingFilters.remove(filter);
  }

  /** Node -> last-modified time of its file (0 when missing). */
  public static Map storeTimestamps(List<Node> nodes)
  {
    Map<Node, Long> map = new HashMap<>();
    for (Node n : nodes)
      map.put(n, Long.valueOf(timestamp(n)));
    return map;
  }

  /** Reloads every node whose file changed since its stored timestamp. */
  public static void reloadBuffers(Map timestamps) throws Exception
  {
    for (Iterator it = timestamps.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry) it.next();
      Node n = (Node) e.getKey();
      if (timestamp(n) != ((Long) e.getValue()).longValue())
        n.reload();
    }
  }

  private static long timestamp(Node node)
  {
    File f = node.getURL() != null ? URLFileSystem.toFile(node.getURL()) : null;
    return f != null ? f.lastModified() : 0L;
  }
}

/* Stand-in for the IDE: a document at a URL; fires save/revert/rename to listeners registered per type. */
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import oracle.ide.net.URLFileSystem;

public class Node implements Element, Locatable, Displayable
{
  // Listeners in registration order, each with the type whose instances (and subtypes') it hears.
  private static final List<Map.Entry<Class, NodeListener>> sListeners = new ArrayList<>();

  private URL _url;

  public Node(URL url)
  {
    _url = url;
  }

  public static synchronized void addNodeListenerForTypeHierarchy(Class type, NodeListener l)
  {
    sListeners.add(Map.entry(type, l));
  }

  /** Stand-in only: forgets the listeners, as a restart of the IDE does (Boot.shutdown). */
  public static synchronized void reset()
  {
    sListeners.clear();
  }

  private static synchronized List<NodeListener> listenersFor(Node node)
  {
    List<NodeListener> result = new ArrayList<>();
    for (Map.Entry<Class, NodeListener> e : sListeners)
    {
      if (e.getKey().isInstance(node))
      {
        result.add(e.getValue());
      }
    }
    return result;
  }

  public URL getURL()
  {
    return _url;
  }

  public boolean isDirty()
  {
    return false;
  }

  /** Writes the node's content (nothing for a plain node) and fires nodeSaved. */
  public void save() throws IOException
  {
    for (NodeListener l : listenersFor(this))
    {
      l.nodeSaved(new NodeEvent(this));
    }
  }

  /** Re-reads the node's content (nothing for a plain node) and fires nodeReverted. */
  public void reload() throws IOException
  {
    for (NodeListener l : listenersFor(this))
    {
      l.nodeReverted(new NodeEvent(this));
    }
  }

  /** Moves the node to a new URL (the file itself is left to the caller) and fires nodeRenamed. */
  public void rename(URL newURL)
  {
    URL oldURL = _url;
    NodeFactory.uncache(oldURL);
    _url = newURL;
    NodeFactory.cache(this);
    for (NodeListener l : listenersFor(this))
    {
      l.nodeRenamed(new NodeEvent(this), oldURL, newURL);
    }
  }

  public String getShortLabel()
  {
    return _url != null ? URLFileSystem.getFileName(_url) : "";
  }

  public String getLongLabel()
  {
    return _url != null ? URLFileSystem.getPlatformPathName(_url) : "";
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public Icon getIcon()
  {
    return null;
  }

  public String toString()
  {
    return getShortLabel();
  }
}

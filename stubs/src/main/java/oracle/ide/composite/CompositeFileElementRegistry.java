/* Stand-in for the IDE: registry of composite file proxies, looked up by element class. */
package oracle.ide.composite;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Element;

public final class CompositeFileElementRegistry
{
  private static final List<CompositeFileElementProxy> sProxies = new CopyOnWriteArrayList<>();

  private CompositeFileElementRegistry()
  {
  }

  public static void registerCompositeProxy(CompositeFileElementProxy proxy)
  {
    sProxies.add(proxy);
  }

  public static void deregisterCompositeProxy(CompositeFileElementProxy proxy)
  {
    sProxies.remove(proxy);
  }

  /** The most recently registered proxy whose element class the element is an instance of. */
  public static CompositeFileElementProxy findProxy(Object element)
  {
    for (int i = sProxies.size() - 1; i >= 0; i--)
    {
      CompositeFileElementProxy p = sProxies.get(i);
      Class c = p.getCompositeElementClass();
      if (c != null && c.isInstance(element))
      {
        return p;
      }
    }
    return null;
  }

  /** The element's file URLs from its proxy, or null when no proxy handles it. */
  public static URL[] getCompositeFileURLs(Object element)
  {
    CompositeFileElementProxy p = findProxy(element);
    return p != null ? p.getCompositeFileURLs((Element)element) : null;
  }
}

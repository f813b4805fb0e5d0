/* Stand-in for the IDE: a cache of values by URL; missing values are computed in one getImpl call. */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.net.URLFilter;

public abstract class VCSURLBasedCache<V>
{
  /** URL and value by the URL's external form. */
  private final Map<String, Map.Entry<URL, V>> _cache = new HashMap<>();

  /** Fills values[i] for urls[i]; only called for URLs not cached yet. */
  protected abstract void getImpl(URL[] urls, V[] values) throws Exception;

  protected abstract V[] newArray(int size);

  public V get(URL url) throws Exception
  {
    return get(new URL[] { url })[0];
  }

  /** Values in the order of the URLs given. */
  public V[] get(URL[] urls) throws Exception
  {
    V[] result = newArray(urls.length);
    List<Integer> missing = new ArrayList<>();
    synchronized (this)
    {
      for (int i = 0; i < urls.length; i++)
      {
        Map.Entry<URL, V> e = _cache.get(key(urls[i]));
        if (e != null)
          result[i] = e.getValue();
        else
          missing.add(i);
      }
    }
    if (!missing.isEmpty())
    {
      URL[] todo = new URL[missing.size()];
      for (int i = 0; i < todo.length; i++)
        todo[i] = urls[missing.get(i)];
      V[] values = newArray(todo.length);
      getImpl(todo, values);
      synchronized (this)
      {
        for (int i = 0; i < todo.length; i++)
        {
          result[missing.get(i)] = values[i];
          if (values[i] != null)
            _cache.put(key(todo[i]), Map.entry(todo[i], values[i]));
        }
      }
    }
    return result;
  }

  public synchronized void clear()
  {
    _cache.clear();
  }

  /** Removes the entries whose URL the filter accepts (every entry with a null filter). */
  public synchronized void clear(URLFilter filter)
  {
    for (Iterator<Map.Entry<URL, V>> it = _cache.values().iterator(); it.hasNext(); )
    {
      URL url = it.next().getKey();
      if (filter == null || filter.accept(url))
        it.remove();
    }
  }

  /** Told by a change list as each of its refreshes starts; the values are kept. */
  public void refreshing()
  {
  }

  private static String key(URL url)
  {
    return url.toExternalForm();
  }
}

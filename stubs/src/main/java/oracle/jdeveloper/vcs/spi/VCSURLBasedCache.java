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
  private final Map<String, V> _cache = new HashMap<>();
  private final Map<String, URL> _urls = new HashMap<>();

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
        V v = _cache.get(key(urls[i]));
        if (v != null)
          result[i] = v;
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
          {
            _cache.put(key(todo[i]), values[i]);
            _urls.put(key(todo[i]), todo[i]);
          }
        }
      }
    }
    return result;
  }

  public synchronized void clear()
  {
    _cache.clear();
    _urls.clear();
  }

  /** Removes the entries whose URL the filter accepts. */
  public synchronized void clear(URLFilter filter)
  {
    for (Iterator<Map.Entry<String, URL>> it = _urls.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry<String, URL> e = it.next();
      if (filter == null || filter.accept(e.getValue()))
      {
        _cache.remove(e.getKey());
        it.remove();
      }
    }
  }

  private static String key(URL url)
  {
    return url.toExternalForm();
  }
}

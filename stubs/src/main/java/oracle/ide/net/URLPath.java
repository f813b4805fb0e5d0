/* Stand-in for the IDE: an ordered list of directory URLs. */
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class URLPath
{
  private final List<URL> _entries = new ArrayList<>();

  public URLPath()
  {
  }

  public URLPath(URL[] entries)
  {
    _entries.addAll(Arrays.asList(entries));
  }

  public int size()
  {
    return _entries.size();
  }

  public Iterator iterator()
  {
    return _entries.iterator();
  }
}

/* Stand-in for the IDE: a change list's own status cache, filled from the version system's cache and cleared at each refresh. */
package oracle.jdeveloper.vcs.changelist;

import java.net.URL;

import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;

public class MultiChangeListLocalStatusCache extends VCSStatusCache
{
  private final VCSStatusCache _source;

  public MultiChangeListLocalStatusCache(VCSStatusCache source)
  {
    _source = source;
  }

  protected void getImpl(URL[] urls, VCSStatus[] values) throws Exception
  {
    System.arraycopy(_source.get(urls), 0, values, 0, urls.length);
  }

  /** Values hold from one refresh of the change list to the next. */
  public void refreshing()
  {
    clear();
  }
}

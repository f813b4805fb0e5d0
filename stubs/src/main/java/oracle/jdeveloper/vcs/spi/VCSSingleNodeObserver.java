/* Stand-in for the IDE: bus component that drops the cached status of a node when it is saved, reloaded or renamed. */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.util.VCSURLFilters;

public class VCSSingleNodeObserver implements VCSEBComponent
{
  private VCSStatusCache _statusCache;
  private URLFilter _urlFilter;

  public void setStatusCache(VCSStatusCache statusCache)
  {
    _statusCache = statusCache;
  }

  public void setURLFilter(URLFilter filter)
  {
    _urlFilter = filter;
  }

  public void receive(VCSNodeUpdate update)
  {
    List<URL> urls = new ArrayList<>();
    if (update.getURL() != null)
      urls.add(update.getURL());
    if (update.getOldURL() != null)
      urls.add(update.getOldURL());
    List<URL> accepted = new ArrayList<>();
    for (URL u : urls)
      if (_urlFilter == null || _urlFilter.accept(u))
        accepted.add(u);
    if (!accepted.isEmpty())
      nodeUpdated(update, accepted.toArray(new URL[0]));
  }

  /** Clears the statuses of the node's URLs; subclasses may do more. */
  protected void nodeUpdated(VCSNodeUpdate update, URL[] urls)
  {
    if (_statusCache != null)
      _statusCache.clear(VCSURLFilters.createSpecificURLFilter(urls));
  }
}

/* Stand-in for the IDE: gives the icon overlay of a URL from the status in a status cache. */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;

import oracle.ide.explorer.IconOverlay;

public class VCSOverlayItemProducer
{
  private VCSStatusCache _statusCache;

  public VCSOverlayItemProducer(VCSStatusCache statusCache)
  {
    _statusCache = statusCache;
  }

  public void setStatusCache(VCSStatusCache statusCache)
  {
    _statusCache = statusCache;
  }

  /** The status's overlay, or null when there is no cache, status or overlay. */
  public IconOverlay getOverlay(URL url) throws Exception
  {
    VCSStatus status = _statusCache != null ? _statusCache.get(url) : null;
    return status != null ? status.getOverlay() : null;
  }
}

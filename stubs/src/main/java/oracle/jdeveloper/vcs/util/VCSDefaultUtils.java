/* Stand-in for the IDE: the unrecognized status and navigator overlay trackers. */
package oracle.jdeveloper.vcs.util;

import java.net.URL;

import oracle.ide.explorer.IconOverlay;
import oracle.ide.explorer.IconOverlayTracker;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.resource.VCSArb;
import oracle.jdeveloper.vcs.spi.VCSOverlayItemProducer;
import oracle.jdeveloper.vcs.spi.VCSStatus;

public final class VCSDefaultUtils
{
  public static final String UNRECOGNIZED_STATUS_ID = "oracle.jdeveloper.vcs.status.UNRECOGNIZED";

  private VCSDefaultUtils()
  {
  }

  /** A status for resources the version system does not know: neither versioned nor a candidate. */
  public static VCSStatus createUnrecognizedStatus()
  {
    final IconOverlay overlay = new IconOverlay(null, null, VCSArb.getString(VCSArb.UNRECOGNIZED));
    return new VCSStatus()
    {
      public boolean isVersioned()
      {
        return false;
      }

      public boolean isCandidate()
      {
        return false;
      }

      public IconOverlay getOverlay()
      {
        return overlay;
      }

      public String toString()
      {
        return UNRECOGNIZED_STATUS_ID;
      }
    };
  }

  /**
   * A started tracker giving the producer's overlay for URLs the filter accepts. The priority is
   * not used by the stand-in.
   */
  public static IconOverlayTracker createNodeOverlayTracker(int priority,
                                                            final VCSOverlayItemProducer producer,
                                                            final URLFilter filter)
  {
    return new IconOverlayTracker()
    {
      public IconOverlay getOverlay(URL url)
      {
        if (producer == null || url == null || (filter != null && !filter.accept(url)))
          return null;
        try
        {
          return producer.getOverlay(url);
        }
        catch (Exception e)
        {
          return null;
        }
      }
    };
  }
}

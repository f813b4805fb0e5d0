/* Stand-in for the IDE: chained status filters. */
package oracle.jdeveloper.vcs.util;

import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

public final class VCSStatusFilters
{
  private VCSStatusFilters()
  {
  }

  /** Accepts a status every filter accepts (null entries ignored). */
  public static VCSStatusFilter createChainedANDFilter(final VCSStatusFilter[] filters)
  {
    return status ->
    {
      for (VCSStatusFilter f : filters)
        if (f != null && !f.accept(status))
          return false;
      return true;
    };
  }

  /** Accepts a status some filter accepts (null entries ignored). */
  public static VCSStatusFilter createChainedORFilter(final VCSStatusFilter[] filters)
  {
    return status ->
    {
      for (VCSStatusFilter f : filters)
        if (f != null && f.accept(status))
          return true;
      return false;
    };
  }
}

/* Stand-in for the IDE: the "Versioning" node of the preferences tree. */
package oracle.jdeveloper.vcs.util;

import oracle.ide.panels.Navigable;
import oracle.jdeveloper.resource.VCSArb;

public final class VCSNavigableUtils
{
  private static Navigable sVersioning;

  private VCSNavigableUtils()
  {
  }

  /** Stand-in only: drops the tree (Ide.resetForBoot). */
  public static synchronized void reset()
  {
    sVersioning = null;
  }

  public static synchronized Navigable getVersioningNavigable()
  {
    if (sVersioning == null)
      sVersioning = new Navigable(VCSArb.getString(VCSArb.VERSIONING), null);
    return sVersioning;
  }
}

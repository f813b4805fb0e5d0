/* Stand-in for the IDE: the active version system (its id kept in the DT cache under "Ide.VCS"). */
package oracle.jdeveloper.vcs.util;

import oracle.ide.Ide;
import oracle.ide.vcs.VCS;
import oracle.ide.vcs.VCSRegistry;
import oracle.jdeveloper.vcs.spi.VCSExtension;

public final class VCSExtensionUtils
{
  private VCSExtensionUtils()
  {
  }

  public static VCSExtension getActiveExtension()
  {
    Object id = Ide.getDTCache().getData("Ide.VCS");
    VCS vcs = id instanceof String ? VCSRegistry.lookup((String) id) : null;
    return vcs instanceof VCSExtension ? (VCSExtension) vcs : null;
  }
}

/* Stand-in for the IDE: directory cache invalidation; nothing is cached here, so these are no-ops. */
package oracle.ide.net;

import java.net.URL;

public final class VirtualFileSystemHelper
{
  private VirtualFileSystemHelper()
  {
  }

  public static void invalidateDirectory(URL directory)
  {
  }

  public static void invalidateDirectoryTree(URL directory)
  {
  }
}

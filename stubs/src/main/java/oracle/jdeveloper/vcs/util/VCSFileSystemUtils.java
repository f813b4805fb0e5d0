/* Stand-in for the IDE: file-system helpers of the versioning support. */
package oracle.jdeveloper.vcs.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFileSystemHelperDecorator;
import oracle.ide.net.URLFilter;

public final class VCSFileSystemUtils
{
  private VCSFileSystemUtils()
  {
  }

  /**
   * Directories of the URLs (a file gives its parent), without duplicates and without those
   * lying below another one; first-seen order.
   */
  public static URL[] coalesceURLs(URL[] urls)
  {
    List<URL> dirs = new ArrayList<>();
    for (URL u : urls)
    {
      URL d = URLFileSystem.isDirectoryPath(u) || URLFileSystem.isDirectory(u) ?
        u : URLFileSystem.getParent(u);
      if (d != null)
        dirs.add(d);
    }
    List<URL> result = new ArrayList<>();
    for (URL d : dirs)
    {
      boolean covered = false;
      for (URL other : dirs)
      {
        URLFilter below = VCSURLFilters.createBaseURLContentsFilter(new URL[] { other });
        boolean same = VCSURLFilters.createSpecificURLFilter(new URL[] { other }).accept(d);
        if (!same && below.accept(d))
          covered = true;
      }
      if (!covered && !VCSURLFilters.createSpecificURLFilter(result.toArray(new URL[0])).accept(d))
        result.add(d);
    }
    return result.toArray(new URL[0]);
  }

  /** Puts the decorator in front of the protocol's current helper. */
  public static void registerDecorator(String protocol, URLFileSystemHelperDecorator decorator)
  {
    decorator.setDelegate(URLFileSystem.getHelper(protocol));
    URLFileSystem.registerHelper(protocol, decorator);
  }
}

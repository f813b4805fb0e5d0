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
    URLFilter directories = VCSURLFilters.createDirectoriesFilter();
    List<URL> dirs = new ArrayList<>();
    for (URL u : urls)
    {
      URL d = directories.accept(u) ? u : URLFileSystem.getParent(u);
      if (d != null)
        dirs.add(d);
    }
    URLFilter[] same = new URLFilter[dirs.size()];
    URLFilter[] within = new URLFilter[dirs.size()];
    for (int j = 0; j < same.length; j++)
    {
      URL[] one = { dirs.get(j) };
      same[j] = VCSURLFilters.createSpecificURLFilter(one);
      within[j] = VCSURLFilters.createBaseURLContentsFilter(one);
    }
    List<URL> result = new ArrayList<>();
    for (int i = 0; i < same.length; i++)
    {
      URL d = dirs.get(i);
      // d goes when an earlier directory is the same one or another directory contains it
      boolean keep = true;
      for (int j = 0; j < same.length && keep; j++)
        keep = same[j].accept(d) ? j >= i : !within[j].accept(d);
      if (keep)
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

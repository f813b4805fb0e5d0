/* Stand-in for the IDE: the global list of file names the IDE ignores (none by default; the
   system property ide.ignore.list holds extra comma-separated names). */
package oracle.ide.config;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;

public final class GlobalIgnoreList
{
  private GlobalIgnoreList()
  {
  }

  /** Accepts every URL whose file name is not on the ignore list. */
  public static URLFilter getURLFilter()
  {
    final List<String> ignored =
      Arrays.asList(System.getProperty("ide.ignore.list", "").split("\\s*,\\s*"));
    return new URLFilter()
    {
      public boolean accept(URL url)
      {
        String name = URLFileSystem.getFileName(url);
        return name == null || !ignored.contains(name);
      }
    };
  }
}

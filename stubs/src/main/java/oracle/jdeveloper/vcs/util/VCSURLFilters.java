/* Stand-in for the IDE: factory of the common URL filters. */
package oracle.jdeveloper.vcs.util;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;

public final class VCSURLFilters
{
  private VCSURLFilters()
  {
  }

  /** Anything that is not a directory (missing files included). */
  public static URLFilter createFilesFilter()
  {
    return url -> !URLFileSystem.isDirectoryPath(url) && !URLFileSystem.isDirectory(url);
  }

  /** Existing directories (or URLs written as directories). */
  public static URLFilter createDirectoriesFilter()
  {
    return url -> URLFileSystem.isDirectoryPath(url) || URLFileSystem.isDirectory(url);
  }

  /** URLs whose path does not end with '/'. */
  public static URLFilter createFilePathFilter()
  {
    return url -> !URLFileSystem.isDirectoryPath(url);
  }

  /** URLs whose path ends with '/'. */
  public static URLFilter createDirectoryPathFilter()
  {
    return url -> URLFileSystem.isDirectoryPath(url);
  }

  public static URLFilter createFileProtocolFilter()
  {
    return createProtocolFilter("file");
  }

  public static URLFilter createHttpProtocolFilter()
  {
    return createProtocolFilter("http");
  }

  public static URLFilter createProtocolFilter(final String protocol)
  {
    return url -> url.getProtocol().equalsIgnoreCase(protocol);
  }

  /** Accepts every URL. */
  public static URLFilter createNullFilter()
  {
    return url -> true;
  }

  /** Accepts a URL every filter accepts (null entries ignored). */
  public static URLFilter createChainedANDFilter(final URLFilter[] filters)
  {
    return url ->
    {
      for (URLFilter f : filters)
        if (f != null && !f.accept(url))
          return false;
      return true;
    };
  }

  /** Accepts a URL some filter accepts (null entries ignored). */
  public static URLFilter createChainedORFilter(final URLFilter[] filters)
  {
    return url ->
    {
      for (URLFilter f : filters)
        if (f != null && f.accept(url))
          return true;
      return false;
    };
  }

  /** Accepts the base URLs themselves and every URL below one of them. */
  public static URLFilter createBaseURLContentsFilter(URL[] baseURLs)
  {
    final String[] bases = new String[baseURLs.length];
    for (int i = 0; i < bases.length; i++)
      bases[i] = strip(baseURLs[i]);
    return url ->
    {
      String s = strip(url);
      for (String base : bases)
        if (s.equals(base) || s.startsWith(base + "/"))
          return true;
      return false;
    };
  }

  /** Accepts exactly the given URLs (a trailing '/' is not significant). */
  public static URLFilter createSpecificURLFilter(URL[] urls)
  {
    final Set<String> set = new HashSet<>();
    for (URL u : urls)
      set.add(strip(u));
    return url -> url != null && set.contains(strip(url));
  }

  private static String strip(URL url)
  {
    String s = url.toExternalForm();
    while (s.endsWith("/") && !s.endsWith(":/") && !s.endsWith("//"))
      s = s.substring(0, s.length() - 1);
    return s;
  }
}

/* Stand-in for the IDE: static file operations over URLs, handed to the helper of the URL's protocol. */
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class URLFileSystem
{
  private static final URLFileSystemHelper sDefaultHelper = new URLFileSystemHelper();
  private static final Map<String, URLFileSystemHelper> sHelpers = new ConcurrentHashMap<>();

  private URLFileSystem()
  {
  }

  public static void registerHelper(String protocol, URLFileSystemHelper helper)
  {
    if (helper == null)
      sHelpers.remove(protocol);
    else
      sHelpers.put(protocol, helper);
  }

  public static URLFileSystemHelper getHelper(String protocol)
  {
    URLFileSystemHelper h = protocol != null ? sHelpers.get(protocol) : null;
    return h != null ? h : sDefaultHelper;
  }

  private static URLFileSystemHelper helper(URL url)
  {
    return getHelper(url != null ? url.getProtocol() : null);
  }

  public static boolean exists(URL url)
  {
    return helper(url).exists(url);
  }

  public static boolean isDirectory(URL url)
  {
    return helper(url).isDirectory(url);
  }

  public static boolean canRead(URL url)
  {
    return helper(url).canRead(url);
  }

  public static boolean canWrite(URL url)
  {
    return helper(url).canWrite(url);
  }

  public static boolean isReadOnly(URL url)
  {
    return helper(url).isReadOnly(url);
  }

  public static boolean setReadOnly(URL url, boolean readOnly)
  {
    return helper(url).setReadOnly(url, readOnly);
  }

  public static URL[] list(URL directory, URLFilter filter)
  {
    return helper(directory).list(directory, filter);
  }

  public static void copy(URL source, URL destination) throws IOException
  {
    helper(source).copy(source, destination);
  }

  public static boolean isDirectoryPath(URL url)
  {
    return url != null && url.getPath().endsWith("/");
  }

  /** The decoded path part of the URL. */
  public static String getPath(URL url)
  {
    return decode(url.getPath());
  }

  /** Last path segment (a directory's name without the '/'). */
  public static String getFileName(URL url)
  {
    String path = getPath(url);
    if (path.endsWith("/"))
    {
      path = path.substring(0, path.length() - 1);
    }
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** Suffix with its dot (".txt"), or "" when the name has none. */
  public static String getSuffix(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot >= 0 ? name.substring(dot) : "";
  }

  /** The directory URL (ending with '/') holding the URL, or null at the root. */
  public static URL getParent(URL url)
  {
    String s = url.toString();
    if (s.endsWith("/"))
    {
      s = s.substring(0, s.length() - 1);
    }
    int slash = s.lastIndexOf('/');
    if (slash < 0)
    {
      return null;
    }
    try
    {
      return new URL(s.substring(0, slash + 1));
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /** The local file path for file: URLs, else the URL's text. */
  public static String getPlatformPathName(URL url)
  {
    File f = toFile(url);
    return f != null ? f.getPath() : String.valueOf(url);
  }

  /** The local file of a file: URL (encoded or not), else null. */
  public static File toFile(URL url)
  {
    if (url == null || !"file".equals(url.getProtocol()))
    {
      return null;
    }
    return new File(decode(url.getPath()));
  }

  private static String decode(String s)
  {
    try
    {
      return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }
    catch (UnsupportedEncodingException | IllegalArgumentException e)
    {
      return s;
    }
  }
}

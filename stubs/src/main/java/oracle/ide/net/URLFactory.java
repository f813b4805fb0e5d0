/* Stand-in for the IDE: builds file: URLs; directory URLs end with '/'. */
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory
{
  private URLFactory()
  {
  }

  /** Resolves a plain (unencoded) relative path against a directory URL. */
  public static URL newURL(URL directory, String relative)
  {
    if (directory == null || relative == null)
    {
      return null;
    }
    try
    {
      return new URL(directory, encode(relative));
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public static URL newDirURL(URL directory, String relative)
  {
    return toDir(newURL(directory, relative));
  }

  public static URL newDirURL(String path)
  {
    return path != null ? toDir(newFileURL(new File(path))) : null;
  }

  public static URL newFileURL(File file)
  {
    try
    {
      // toURI adds the trailing '/' for existing directories.
      return file.getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  private static URL toDir(URL url)
  {
    if (url == null || url.toString().endsWith("/"))
    {
      return url;
    }
    try
    {
      return new URL(url.toString() + "/");
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  private static String encode(String path)
  {
    return path.replace("%", "%25").replace(" ", "%20").replace("#", "%23")
               .replace("?", "%3F").replace('\\', '/');
  }
}

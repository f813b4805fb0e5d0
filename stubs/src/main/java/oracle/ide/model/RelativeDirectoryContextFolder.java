/* Stand-in for the IDE: a folder element naming a path relative to a set of root directories. */
package oracle.ide.model;

import java.net.URL;

import oracle.ide.net.URLPath;

public class RelativeDirectoryContextFolder implements Element, Locatable
{
  private final URL _url;
  private final String _relativePath;
  private final URLPath _roots;

  public RelativeDirectoryContextFolder(URL url, String relativePath, URLPath roots)
  {
    _url = url;
    _relativePath = relativePath;
    _roots = roots != null ? roots : new URLPath();
  }

  public String getRelativePath()
  {
    return _relativePath;
  }

  public URLPath getRootDirectories()
  {
    return _roots;
  }

  public URL getURL()
  {
    return _url;
  }
}

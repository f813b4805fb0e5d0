/* Stand-in for the IDE: a compare side holding a file's content on disk. */
package oracle.jdeveloper.compare;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.compare.CompareContributor;

public class URLContributor implements CompareContributor
{
  private final URL _url;

  public URLContributor(URL url)
  {
    _url = url;
  }

  public String getName()
  {
    return URLFileSystem.getPlatformPathName(_url);
  }

  public String getText() throws IOException
  {
    try (InputStream in = _url.openStream())
    {
      return new String(in.readAllBytes(), IdeUtil.getIdeEncoding());
    }
  }
}

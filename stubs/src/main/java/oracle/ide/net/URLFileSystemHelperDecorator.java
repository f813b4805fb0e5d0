/* Stand-in for the IDE: a helper that wraps another helper and forwards to it unless overridden. */
package oracle.ide.net;

import java.io.IOException;
import java.net.URL;

public class URLFileSystemHelperDecorator extends URLFileSystemHelper
{
  private URLFileSystemHelper _delegate = new URLFileSystemHelper();

  public void setDelegate(URLFileSystemHelper delegate)
  {
    _delegate = delegate != null ? delegate : new URLFileSystemHelper();
  }

  public boolean exists(URL url)
  {
    return _delegate.exists(url);
  }

  public boolean isDirectory(URL url)
  {
    return _delegate.isDirectory(url);
  }

  public boolean canRead(URL url)
  {
    return _delegate.canRead(url);
  }

  public boolean canWrite(URL url)
  {
    return _delegate.canWrite(url);
  }

  public boolean isReadOnly(URL url)
  {
    return _delegate.isReadOnly(url);
  }

  public boolean setReadOnly(URL url, boolean readOnly)
  {
    return _delegate.setReadOnly(url, readOnly);
  }

  public URL[] list(URL directory, URLFilter filter)
  {
    return _delegate.list(directory, filter);
  }

  public void copy(URL source, URL destination) throws IOException
  {
    _delegate.copy(source, destination);
  }
}

/* Stand-in for the IDE: a file-system helper of a version system, switched on while the system is active. */
package oracle.jdeveloper.vcs.spi;

import oracle.ide.net.URLFileSystemHelperDecorator;

public class VCSURLFileSystemHelper extends URLFileSystemHelperDecorator
{
  private boolean _enabled;

  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
  }

  /** Subclasses add their versioning behaviour only while enabled. */
  public boolean isEnabled()
  {
    return _enabled;
  }
}

/* Stand-in for the IDE: a file-system helper of a version system, switched on while the system is active. */
package oracle.jdeveloper.vcs.spi;

import oracle.ide.net.URLFileSystemHelperDecorator;

public class VCSURLFileSystemHelper extends URLFileSystemHelperDecorator
{
  /** The plain helper behaves the same whether enabled or not. */
  public void setEnabled(boolean enabled)
  {
  }
}

/* Stand-in for the IDE: the extension registry; gives each extension its system directory. */
package oracle.ide;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class ExtensionRegistry
{
  private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

  public static ExtensionRegistry getOracleRegistry()
  {
    return INSTANCE;
  }

  /**
   * The directory <sysdir>/<id>/ (created), where <sysdir> is the system property ide.system.dir
   * read at each call (default ${user.home}/.vcside).
   */
  public URL getSystemDirectory(String id)
  {
    File dir = new File(System.getProperty("ide.system.dir",
      System.getProperty("user.home") + File.separator + ".vcside"), id);
    dir.mkdirs();
    try
    {
      return dir.toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e);
    }
  }
}

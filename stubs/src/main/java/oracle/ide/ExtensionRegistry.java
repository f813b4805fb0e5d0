/* Stand-in for the IDE: the extension registry; gives each extension its system directory under
   the IDE's system root (getSystemRoot). */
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
   * Stand-in only: the IDE's system root, the system property ide.system.dir read at each call
   * (default ${user.home}/.vcside); not created.
   */
  public static File getSystemRoot()
  {
    return new File(System.getProperty("ide.system.dir",
                                       System.getProperty("user.home") + File.separator + ".vcside"));
  }

  /** The directory <system root>/<id>/ (created); see getSystemRoot. */
  public URL getSystemDirectory(String id)
  {
    File dir = new File(getSystemRoot(), id);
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

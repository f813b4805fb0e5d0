/* Stand-in for the IDE: the design-time cache, string values kept in the Properties file
   <ide.system.dir>/dtcache.properties (default ${user.home}/.vcside) so they last across restarts. */
package oracle.ide.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.ide.ExtensionRegistry;

public class DTCache
{
  private final File _file;
  private final Properties _props = new Properties();

  /** Loads the cache file of the current system directory, if it exists. */
  public DTCache()
  {
    _file = new File(ExtensionRegistry.getSystemRoot(), "dtcache.properties");
    if (_file.isFile())
    {
      try (InputStream in = new FileInputStream(_file))
      {
        _props.load(in);
      }
      catch (IOException e)
      {
        Logger.getLogger(DTCache.class.getName()).warning("cannot read " + _file + ": " + e);
      }
    }
  }

  /** The stored String, or null. */
  public synchronized Object getData(String key)
  {
    return _props.getProperty(key);
  }

  /** Stores String.valueOf(value); null removes the key. */
  public synchronized void putData(String key, Object value)
  {
    if (value == null)
    {
      _props.remove(key);
    }
    else
    {
      _props.setProperty(key, String.valueOf(value));
    }
  }

  public String getString(String key)
  {
    return (String) getData(key);
  }

  public void putString(String key, String value)
  {
    putData(key, value);
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    String s = getString(key);
    return s != null ? Boolean.parseBoolean(s) : defaultValue;
  }

  public void putBoolean(String key, boolean value)
  {
    putData(key, Boolean.toString(value));
  }

  /** Writes the cache file. */
  public synchronized void save()
  {
    _file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(_file))
    {
      _props.store(out, "IDE design-time cache");
    }
    catch (IOException e)
    {
      Logger.getLogger(DTCache.class.getName()).warning("cannot write " + _file + ": " + e);
    }
  }
}

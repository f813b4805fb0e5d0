/* Stand-in for the IDE: texts from a resource bundle and images from resources beside the bundle. */
package oracle.javatools.util;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourcePicker
{
  private final ResourceBundle _bundle;
  private final Class _base;

  public ResourcePicker(ResourceBundle bundle)
  {
    this(bundle, bundle.getClass());
  }

  private ResourcePicker(ResourceBundle bundle, Class base)
  {
    _bundle = bundle;
    _base = base;
  }

  /** A picker over the bundle <code>&lt;package of c&gt;.res.Resource</code>, loaded by c's loader. */
  public static ResourcePicker getPicker(Class c)
  {
    String name = c.getPackage().getName() + ".res.Resource";
    return new ResourcePicker(BundleLoader.getBundle(name, c.getClassLoader()), c);
  }

  public String getString(String key)
  {
    return _bundle.getString(key);
  }

  /** The image named by the key's bundle value (or the key itself), found beside the bundle's class. */
  public Icon getImage(String key)
  {
    String name = key;
    try
    {
      name = _bundle.getString(key);
    }
    catch (MissingResourceException | ClassCastException e)
    {
      // the key is the resource name
    }
    URL url = _base.getResource(name);
    if (url == null && _base.getClassLoader() != null)
    {
      url = _base.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
    }
    return url != null ? new ImageIcon(url) : null;
  }
}

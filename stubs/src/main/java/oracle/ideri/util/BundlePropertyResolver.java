/* Stand-in for the IDE: resolves action properties (name, mnemonic, icon, ...) lazily from a resource bundle. */
package oracle.ideri.util;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;

import oracle.bali.share.nls.StringUtils;
import oracle.javatools.util.BundleLoader;

public class BundlePropertyResolver
{
  private final String _bundleClass;
  private final ClassLoader _loader;
  private final Map _keys;
  private ResourceBundle _bundle;

  /**
   * @param bundleClass name of the resource bundle (class)
   * @param loader loader of the bundle and its icons
   * @param keys action property name -> resource key
   */
  public BundlePropertyResolver(String bundleClass, ClassLoader loader, Map keys)
  {
    _bundleClass = bundleClass;
    _loader = loader;
    _keys = keys;
  }

  /** The value of an action property, or null when no resource is mapped or found. */
  public Object get(String key)
  {
    Object resKey = _keys.get(key);
    if (resKey == null)
    {
      return null;
    }
    String value;
    try
    {
      if (_bundle == null)
      {
        _bundle = BundleLoader.getBundle(_bundleClass, _loader);
      }
      value = _bundle.getString((String)resKey);
    }
    catch (MissingResourceException | ClassCastException e)
    {
      return null;
    }
    if (Action.SMALL_ICON.equals(key))
    {
      String pkg = _bundleClass.substring(0, _bundleClass.lastIndexOf('.') + 1).replace('.', '/');
      URL url = _loader.getResource(value.startsWith("/") ? value.substring(1) : pkg + value);
      return url != null ? new ImageIcon(url) : null;
    }
    if (Action.MNEMONIC_KEY.equals(key))
    {
      int code = value.indexOf('&') >= 0 ? StringUtils.getMnemonicKeyCode(value) :
        value.isEmpty() ? 0 : KeyEvent.getExtendedKeyCodeForChar(value.charAt(0));
      return code != 0 ? Integer.valueOf(code) : null;
    }
    return Action.NAME.equals(key) || "NoCtxName".equals(key) ? StringUtils.stripMnemonic(value) : value;
  }
}

/* Stand-in for the IDE: translates an element's rskey attribute through the bundle named by the
   scope data "rsbundleclass" and hands the text to string(). */
package javax.ide.extension;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

public abstract class I18NStringVisitor extends ElementVisitor
{
  private static final String KEY = I18NStringVisitor.class.getName() + ".rskey";

  public void start(ElementStartContext context)
  {
    context.getScopeData().put(KEY, context.getAttributeValue("rskey"));
  }

  public void end(ElementEndContext context)
  {
    String key = (String)context.getScopeData().remove(KEY);
    String bundleName = (String)context.getScopeData().get("rsbundleclass");
    if (key == null || bundleName == null)
    {
      log(context, Level.SEVERE, "rskey '" + key + "' without a rsbundleclass");
      return;
    }
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(),
        loader != null ? loader : I18NStringVisitor.class.getClassLoader());
      string(context, bundle.getString(key));
    }
    catch (RuntimeException e)
    {
      log(context, Level.SEVERE, "cannot translate rskey '" + key + "' from " + bundleName + ": " + e);
    }
  }

  /** Called with the translated text of the element. */
  protected abstract void string(ElementContext context, String translated);
}

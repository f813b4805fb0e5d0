/* Stand-in for the IDE: the options panel of a versioning operation dialog. */
package oracle.jdeveloper.vcs.spi;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

public abstract class VCSOptionsCustomizer
{
  public abstract Component getComponent();

  public Component getInitialFocusComponent()
  {
    return null;
  }

  /** The options chosen in the panel (none by default). */
  public Map getOptions()
  {
    return new HashMap();
  }
}

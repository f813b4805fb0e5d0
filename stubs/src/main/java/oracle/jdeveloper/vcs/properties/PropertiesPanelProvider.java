/* Stand-in for the IDE: supplies one tab of the versioning properties dialog for the contexts it handles. */
package oracle.jdeveloper.vcs.properties;

import oracle.ide.Context;
import oracle.ide.help.HelpInfo;

public abstract class PropertiesPanelProvider
{
  public abstract String getTabName();

  /** Tabs are ordered by increasing weight. */
  public abstract float getTabWeight();

  /** Whether the tab is selected when the dialog opens. */
  public abstract boolean isDefaultTab();

  public HelpInfo getHelpInfo()
  {
    return null;
  }

  public abstract boolean isHandled(Context context);

  public abstract PropertiesPanel createPanel(Context context);
}

/* Stand-in for the IDE: enables "Properties" when some properties tab handles the context. */
package oracle.jdeveloper.vcs.properties;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class PropertiesController implements Controller
{
  public boolean handleEvent(IdeAction action, Context context)
  {
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() != PropertiesCommand.PROPERTIES_CMD_ID)
    {
      return false;
    }
    action.setEnabled(context != null && !PropertiesPanelRegistry.getHandledProviders(context).isEmpty());
    return true;
  }
}

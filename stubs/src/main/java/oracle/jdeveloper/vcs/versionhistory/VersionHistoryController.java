/* Stand-in for the IDE: enables "Version History" when its command is available on the context. */
package oracle.jdeveloper.vcs.versionhistory;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class VersionHistoryController implements Controller
{
  public boolean handleEvent(IdeAction action, Context context)
  {
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() != VersionHistoryCommand.VERSION_HISTORY_CMD_ID)
    {
      return false;
    }
    VersionHistoryCommand command = new VersionHistoryCommand();
    command.setContext(context);
    action.setEnabled(context != null && command.isAvailable());
    return true;
  }
}

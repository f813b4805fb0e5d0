/* Stand-in for the IDE: enables the patch commands (Create Patch needs a selection). */
package oracle.jdeveloper.vcs.patch;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class PatchController implements Controller
{
  public boolean handleEvent(IdeAction action, Context context)
  {
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    int id = action.getCommandId();
    if (id == ApplyPatchCommand.APPLY_PATCH_CMD_ID)
    {
      action.setEnabled(true);
      return true;
    }
    if (id == CreatePatchCommand.CREATE_PATCH_CMD_ID)
    {
      action.setEnabled(context != null && context.getSelection().length > 0);
      return true;
    }
    return false;
  }
}

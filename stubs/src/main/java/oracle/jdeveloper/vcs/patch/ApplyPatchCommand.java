/* Stand-in for the IDE: the "Apply Patch" command; no patch engine here, it only reports on the status bar. */
package oracle.jdeveloper.vcs.patch;

import oracle.ide.Ide;
import oracle.ide.controller.Command;

public class ApplyPatchCommand extends Command
{
  public static final String APPLY_PATCH_CMD = "oracle.jdeveloper.vcs.patch.ApplyPatchCommand";
  public static final int APPLY_PATCH_CMD_ID = Ide.findOrCreateCmdID(APPLY_PATCH_CMD);

  public ApplyPatchCommand()
  {
    super(APPLY_PATCH_CMD_ID);
  }

  public int doit()
  {
    Ide.getStatusBar().setText("Apply Patch");
    return OK;
  }
}

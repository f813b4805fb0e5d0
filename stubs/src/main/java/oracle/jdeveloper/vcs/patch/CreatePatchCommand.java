/* Stand-in for the IDE: the "Create Patch" command; no patch engine here, it only reports on the status bar. */
package oracle.jdeveloper.vcs.patch;

import oracle.ide.Ide;
import oracle.ide.controller.Command;

public class CreatePatchCommand extends Command
{
  public static final String CREATE_PATCH_CMD = "oracle.jdeveloper.vcs.patch.CreatePatchCommand";
  public static final int CREATE_PATCH_CMD_ID = Ide.findOrCreateCmdID(CREATE_PATCH_CMD);

  public CreatePatchCommand()
  {
    super(CREATE_PATCH_CMD_ID);
  }

  public int doit()
  {
    Ide.getStatusBar().setText("Create Patch");
    return OK;
  }
}

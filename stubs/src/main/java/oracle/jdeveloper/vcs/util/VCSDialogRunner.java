/* Stand-in for the IDE: runs an operation dialog. */
package oracle.jdeveloper.vcs.util;

import oracle.bali.ewt.dialog.JEWTDialog;

public final class VCSDialogRunner
{
  private VCSDialogRunner()
  {
  }

  /** True when the dialog was closed with a committed OK. */
  public static boolean runDialog(JEWTDialog dialog)
  {
    return dialog.runDialog();
  }
}

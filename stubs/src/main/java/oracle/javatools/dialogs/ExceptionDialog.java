/* Stand-in for the IDE: reports an exception to the user. */
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import oracle.bali.ewt.dialog.JEWTDialog;

public final class ExceptionDialog
{
  private ExceptionDialog()
  {
  }

  /** Prints the exception; shows a message box unless headless or JEWTDialog answers automatically. */
  public static void showExceptionDialog(Component parent, Throwable t, String title,
                                         String message, String helpId)
  {
    System.err.println(title + ": " + message);
    t.printStackTrace();
    if (!GraphicsEnvironment.isHeadless() && JEWTDialog.getAutoAnswer() == null)
    {
      JOptionPane.showMessageDialog(parent, message + "\n" + t, title, JOptionPane.ERROR_MESSAGE);
    }
  }
}

/* Stand-in for the IDE: builds compare models and asks before comparing identical contents. */
package oracle.jdevimpl.compare;

import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareModel;

public final class CompareUtil
{
  private CompareUtil()
  {
  }

  /** The differences between both sides' texts, or null when a text cannot be read. */
  public static CompareModel createCompareModel(CompareContributor left, CompareContributor right)
  {
    try
    {
      return createCompareModel(left.getText(), right.getText());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The differences between two texts, or null when a text is missing (null). */
  public static CompareModel createCompareModel(String left, String right)
  {
    try
    {
      return new CompareModel(lines(left), lines(right));
    }
    catch (Exception e)
    {
      return null;
    }
  }

  static List<String> lines(String text)
  {
    return Arrays.asList(text.split("\r\n|\r|\n", -1));
  }

  /**
   * Asks whether to go on although both sides are identical; true to go on. Scripted like dialogs:
   * JEWTDialog.setAutoAnswer(TRUE/FALSE) answers yes/no without asking.
   */
  public static boolean confirmIdenticalCompare()
  {
    if (JEWTDialog.getAutoAnswer() != null)
    {
      return JEWTDialog.getAutoAnswer().booleanValue();
    }
    return JOptionPane.showConfirmDialog(null, "The contents are identical. Compare anyway?",
                                         "Compare", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }
}

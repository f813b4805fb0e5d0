/* Stand-in for the IDE: a check-box menu item showing its action's selected state. */
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public class ToggleMenuItem extends JCheckBoxMenuItem
{
  public ToggleMenuItem(Action action)
  {
    super(action);
  }
}

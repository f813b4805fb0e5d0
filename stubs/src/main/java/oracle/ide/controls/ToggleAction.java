/* Stand-in for the IDE: an action with a selected state (Action.SELECTED_KEY) for toggle items. */
package oracle.ide.controls;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ToggleAction extends AbstractAction
{
  public ToggleAction(String name, Icon icon)
  {
    super(name, icon);
    putValue(SELECTED_KEY, Boolean.FALSE);
  }

  /** The toggle item has already flipped the selected state; subclasses act on it. */
  public void actionPerformed(ActionEvent e)
  {
  }
}

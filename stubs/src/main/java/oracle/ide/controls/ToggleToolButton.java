/* Stand-in for the IDE: a tool bar toggle button showing its action's selected state. */
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.JToggleButton;

public class ToggleToolButton extends JToggleButton
{
  public ToggleToolButton(Action action)
  {
    super(action);
    if (getIcon() != null)
    {
      setHideActionText(true);
    }
  }
}

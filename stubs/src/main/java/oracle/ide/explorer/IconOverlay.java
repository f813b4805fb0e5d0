/* Stand-in for the IDE: a small icon drawn over a node's icon, with a tool tip. */
package oracle.ide.explorer;

import javax.swing.Icon;

public class IconOverlay
{
  private final Icon _icon;
  private final String _toolTipText;

  /** The second icon is not drawn by the stand-in. */
  public IconOverlay(Icon icon, Icon secondaryIcon, String toolTipText)
  {
    _icon = icon;
    _toolTipText = toolTipText;
  }

  public Icon getIcon()
  {
    return _icon;
  }

  public String getToolTipText()
  {
    return _toolTipText;
  }
}

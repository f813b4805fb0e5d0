/* Stand-in for the IDE: the main window's status bar (one line of text). */
package oracle.ide.controls;

import javax.swing.JLabel;

public class StatusBar extends JLabel
{
  public StatusBar()
  {
    super(" ");
  }
}

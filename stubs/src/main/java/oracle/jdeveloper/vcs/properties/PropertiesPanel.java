/* Stand-in for the IDE: a tab of the versioning properties dialog. */
package oracle.jdeveloper.vcs.properties;

import javax.swing.JPanel;

public class PropertiesPanel extends JPanel
{
}

/*
 * Builds a read-only properties tab for one URL, laid out as label and field rows in a
 * GridBagLayout. The name and location rows come from the URL's platform path, and the status row
 * from the tool-tip text of the active version system's overlay for the file. The element argument
 * is not used by the constructor. A filler row at the bottom takes the spare height so the three
 * rows stay at the top.
 */
package oracle.jdevimpl.vcs.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.ide.model.Element;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.vcs.properties.PropertiesPanel;
import oracle.jdeveloper.vcs.spi.VCSExtension;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.util.VCSExtensionUtils;

/**
 * The "General" versioning properties tab: the file's name, location and its status in the
 * active version system.
 */
public class GeneralPropertiesPanel extends PropertiesPanel
{
  public GeneralPropertiesPanel(Element element, URL url)
  {
    super();
    // For a root path getParent returns null, which addRow shows as an empty field.
    File file = new File(URLFileSystem.getPlatformPathName(url));
    setLayout(new GridBagLayout());
    addRow(0, "Name:", file.getName());
    addRow(1, "Location:", file.getParent());
    addRow(2, "Status:", getStatusText(url));
    // An empty label with weighty 1.0 in row 3 soaks up the extra vertical space above which rows
    // 0 to 2 sit.
    GridBagConstraints filler = new GridBagConstraints();
    filler.gridy = 3;
    filler.weighty = 1.0;
    add(new JLabel(), filler);
  }

  /**
   * The label of the file's status in the active version system, empty when there is none.
   */
  private static String getStatusText(URL url)
  {
    VCSExtension vcs = VCSExtensionUtils.getActiveExtension();
    try
    {
      // Asks for a one-element array and reads element 0; with no active version system the status
      // is null and the text is empty.
      VCSStatus status = (vcs != null ? vcs.getStatus(new URL[] { url })[0] : null);
      if (status != null && status.getOverlay() != null)
      {
        String text = status.getOverlay().getToolTipText();
        return (text != null ? text : "");
      }
    }
    catch (Exception e)
    {
      // no status available
    }
    // Reached when there is no status, no overlay, or the lookup threw.
    return "";
  }

  private void addRow(int row, String label, String value)
  {
    // One constraints object serves both cells: it is changed after the label is added, which
    // works because GridBagLayout keeps its own copy of the constraints for each added component.
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 2, 2, 6);
    add(new JLabel(label), c);
    JTextField field = new JTextField(value != null ? value : "");
    field.setEditable(false);
    // The value column stretches with the panel's width while the label column keeps its natural
    // size.
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(field, c);
  }
}

/* Stand-in for the IDE: building blocks of versioning dialogs. */
package oracle.jdeveloper.vcs.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.model.Locatable;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.vcs.vop.DisplayProperty;
import oracle.jdeveloper.vcs.vop.MutableVersionOperationModel;

public final class VCSComponents
{
  private VCSComponents()
  {
  }

  /** A list of the items' file paths (other objects by their text). */
  public static JComponent createFileListerComponent(Collection items)
  {
    Vector<String> names = new Vector<>();
    for (Object o : items)
      names.add(o instanceof Locatable ?
        URLFileSystem.getPlatformPathName(((Locatable) o).getURL()) : String.valueOf(o));
    JList<String> list = new JList<>(names);
    list.setName("fileLister");
    list.setVisibleRowCount(Math.min(Math.max(names.size(), 3), 12));
    return list;
  }

  /** A file table model of the items with a column per property. */
  public static MutableVersionOperationModel createFileListerModel(Collection items,
                                                                   DisplayProperty[] properties)
  {
    return new MutableVersionOperationModel(items, properties);
  }

  /** An OK/Cancel dialog: the hint, the file list, then the options panel. */
  public static JEWTDialog createOperationDialog(Window parent, String title, String hint,
                                                 Component fileLister, Component options,
                                                 String helpTopicId, Component initialFocus)
  {
    JPanel panel = new JPanel(new BorderLayout(6, 6));
    panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    if (hint != null && hint.length() > 0)
      panel.add(new JLabel(hint), BorderLayout.NORTH);
    if (fileLister != null)
      panel.add(new JScrollPane(fileLister), BorderLayout.CENTER);
    if (options != null)
      panel.add(options, BorderLayout.SOUTH);
    JEWTDialog dialog = new JEWTDialog(parent, panel, JEWTDialog.BUTTON_DEFAULT);
    dialog.setTitle(title);
    dialog.setHelpTopic(helpTopicId);
    dialog.setInitialFocus(initialFocus);
    return dialog;
  }
}

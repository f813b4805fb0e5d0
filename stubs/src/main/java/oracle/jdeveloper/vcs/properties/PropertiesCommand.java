/* Stand-in for the IDE: the "Properties" command: a dialog with a tab per provider handling the context. */
package oracle.jdeveloper.vcs.properties;

import java.util.List;

import javax.swing.FocusManager;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.ide.controller.Command;

public class PropertiesCommand extends Command
{
  public static final String PROPERTIES_CMD = "oracle.jdeveloper.vcs.properties.PropertiesCommand";
  public static final int PROPERTIES_CMD_ID = Ide.findOrCreateCmdID(PROPERTIES_CMD);

  public PropertiesCommand()
  {
    super(PROPERTIES_CMD_ID);
  }

  public int doit()
  {
    List<PropertiesPanelProvider> providers = PropertiesPanelRegistry.getHandledProviders(getContext());
    JTabbedPane tabs = new JTabbedPane();
    tabs.setName("properties.tabs");
    String helpTopic = null;
    for (PropertiesPanelProvider p : providers)
    {
      PropertiesPanel panel = p.createPanel(getContext());
      if (panel != null)
      {
        tabs.addTab(p.getTabName(), panel);
        if (p.isDefaultTab() || tabs.getTabCount() == 1)
        {
          tabs.setSelectedIndex(tabs.getTabCount() - 1);
          helpTopic = p.getHelpInfo() != null ? p.getHelpInfo().getTopicId() : helpTopic;
        }
      }
    }
    if (tabs.getTabCount() == 0)
    {
      return CANCEL;
    }
    JEWTDialog dialog = new JEWTDialog(FocusManager.getCurrentManager().getActiveWindow(), tabs, JEWTDialog.BUTTON_DEFAULT);
    dialog.setTitle("Versioning Properties");
    dialog.setHelpTopic(helpTopic);
    return dialog.runDialog() ? OK : CANCEL;
  }
}

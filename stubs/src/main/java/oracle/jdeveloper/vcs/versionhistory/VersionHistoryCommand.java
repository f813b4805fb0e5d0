/* Stand-in for the IDE: the "Version History" command: opens the history of each selected file
   that a registered history provider serves. */
package oracle.jdeveloper.vcs.versionhistory;

import java.util.Collection;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.history.HistoryManager;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSCommandStyle;
import oracle.jdeveloper.vcs.util.VCSContextUtils;

public class VersionHistoryCommand extends VCSCommand
{
  public static final String VERSION_HISTORY_CMD = "oracle.jdeveloper.vcs.versionhistory.VersionHistoryCommand";
  public static final int VERSION_HISTORY_CMD_ID = Ide.findOrCreateCmdID(VERSION_HISTORY_CMD);

  public VersionHistoryCommand()
  {
    this(VERSION_HISTORY_CMD_ID);
  }

  public VersionHistoryCommand(int cmdId)
  {
    super(cmdId);
    initializeCommandStyle(VCSCommandStyle.SINGLE);
  }

  /** The "Version History" action of the command name (created with this command class if new). */
  public static IdeAction getVersionHistoryAction(String cmd)
  {
    return IdeAction.get(Ide.findOrCreateCmdID(cmd), VersionHistoryCommand.class.getName(), "Version History",
                         null, null, (Icon)null, null, true);
  }

  /** Files only. */
  protected URLFilter getURLFilter()
  {
    return url -> !URLFileSystem.isDirectory(url);
  }

  protected boolean isAvailableImpl() throws Exception
  {
    Locatable l = single();
    return l != null && HistoryManager.getHistoryManager().findProvider(l.getURL()) != null;
  }

  /** OK when at least one history opened. */
  protected int doitImpl() throws Exception
  {
    int result = CANCEL;
    for (Object l : selection())
    {
      if (l instanceof Node)
      {
        Context context = new Context(getContext());
        context.setNode((Node)l);
        result = HistoryManager.getHistoryManager().showHistory(context) ? OK : result;
      }
    }
    return result;
  }

  private Locatable single() throws Exception
  {
    Collection selection = selection();
    return selection.size() == 1 ? (Locatable)selection.iterator().next() : null;
  }

  private Collection selection() throws Exception
  {
    return getFilteredSelection(VCSContextUtils.getContextLocatables(getContext(), null));
  }
}

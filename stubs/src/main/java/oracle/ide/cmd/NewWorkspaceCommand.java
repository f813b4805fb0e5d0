/* Stand-in for the IDE: creates and opens workspaces. */
package oracle.ide.cmd;

import java.io.File;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;

public final class NewWorkspaceCommand
{
  private NewWorkspaceCommand()
  {
  }

  /**
   * Creates an empty workspace at the file: URL (an empty file when none exists), opens it among
   * the IDE's workspaces and makes it the active one.
   */
  public static Workspace createEmptyWorkspace(Context context, URL url) throws Exception
  {
    File file = new File(url.toURI());
    file.getParentFile().mkdirs();
    file.createNewFile();
    Workspace workspace = (Workspace) NodeFactory.findOrCreate(url);
    Workspaces workspaces = Ide.getWorkspaces();
    if (!workspaces.containsChild(workspace))
    {
      workspaces.add(workspace);
      UpdateMessage.fireChildAdded(workspaces, workspace);
    }
    Ide.setActiveWorkspace(workspace);
    return workspace;
  }
}

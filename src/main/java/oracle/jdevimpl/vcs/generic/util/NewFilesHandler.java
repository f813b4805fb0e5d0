/*
 * Opens workspaces and projects that a VCSDirectoryWatcher has found, always doing the work on the
 * Swing event thread. New workspaces take priority, and projects are handled only when there are
 * none. Projects go into the context's workspace or the IDE's active one; if neither is found, an
 * empty workspace is first created in the watched directory. Each item that is newly added is then
 * selected in the navigator when the context's view is a navigator window.
 */
package oracle.jdevimpl.vcs.generic.util;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.cmd.NewWorkspaceCommand;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;

public final class NewFilesHandler
{
   private final VCSDirectoryWatcher _watcher;

   public NewFilesHandler(VCSDirectoryWatcher watcher)
   {
      _watcher = watcher;
   }

   public void handleNewFiles(final Context context) throws Exception
   {
      // Off the event thread the work is posted for later, so this call returns at once and any
      // exception is printed rather than passed to the caller.
      if(!SwingUtilities.isEventDispatchThread())
      {
         SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
               try
               {
                  handleNewFilesImpl(context);
               }
               catch(Exception e)
               {
                  e.printStackTrace();
               }
            }
         });
      }
      else
      {
         handleNewFilesImpl(context);
      }
   }

   private void handleNewFilesImpl(final Context context) throws Exception
   {
      // When both workspaces and projects are new, only the workspaces are opened in this call.
      if(_watcher.hasNewWorkspaces())
      {
         openWorkspaces(context, _watcher.getNewWorkspaces());
      }
      else if(_watcher.hasNewProjects())
      {
         final Workspace workspace = getActiveWorkspace(context);
         if(workspace == null)
         {
            // The empty workspace is created after the next repaint; because this runs later,
            // exceptions here are printed, not thrown.
            IdeUtil.invokeAfterRepaint(new Runnable(){
               public void run()
               {
                  try
                  {
                     Workspace workspace = NewWorkspaceCommand.createEmptyWorkspace(context, createWorkspaceURL(_watcher.getWatchedDirectory()));
                     openProjectsInWorkspace(context, workspace, _watcher);
                  }
                  catch(Exception e)
                  {
                     e.printStackTrace();
                  }
               }
            });
         }
         else
         {
            openProjectsInWorkspace(context, workspace, _watcher);
         }
      }
   }

   private URL createWorkspaceURL(URL baseDir)
   {
      // For example, a directory whose file name is app yields app.jws inside that directory.
      return URLFactory.newURL(baseDir, URLFileSystem.getFileName(baseDir) + ".jws");
   }

   private void openProjectsInWorkspace(Context context, Workspace workspace, VCSDirectoryWatcher watcher) throws IllegalAccessException, InstantiationException
   {
      if(!watcher.hasNewProjects())
      {
         return;
      }
      Collection projects = watcher.getNewProjects();
      Iterator it = projects.iterator();
      while(it.hasNext())
      {
         URL url = (URL) it.next();
         // Dropping any cached node makes findOrCreate build a new node instead of returning a
         // cached one.
         NodeFactory.uncache(url);
         Node node = (Node) NodeFactory.findOrCreate(url);
         // Anything that is not a project, or a project already in the workspace, is skipped.
         if(node instanceof Project && !workspace.containsChild(node))
         {
            workspace.add((Project) node, true);
            selectNavigatorTNode(context, node);
         }
      }
   }

   private Workspace getActiveWorkspace(Context context)
   {
      // When the context has no workspace, the IDE's active workspace is used.
      Workspace ctxWorkspace = context.getWorkspace();
      if(ctxWorkspace == null)
      {
         ctxWorkspace = Ide.getActiveWorkspace();
      }
      Workspaces workspaces = Ide.getWorkspaces();
      Object obj;
      for(Iterator it = workspaces.getChildren(); it.hasNext();)
      {
         obj = it.next();
         if(obj instanceof Workspace)
         {
            // If both lookups gave null, the first Workspace child is returned; otherwise only the
            // same instance matches, compared by identity, and null is returned if none does.
            if(ctxWorkspace == null || obj == ctxWorkspace)
            {
               return (Workspace) obj;
            }
         }
      }
      return null;
   }

   private void openWorkspaces(Context context, Collection newWorkspaces) throws IllegalAccessException, InstantiationException
   {
      Workspaces workspaces = Ide.getWorkspaces();
      if(workspaces == null)
      {
         return;
      }
      Node node;
      URL url;
      for(Iterator it = newWorkspaces.iterator(); it.hasNext();)
      {
         url = (URL) it.next();
         node = (Node) NodeFactory.findOrCreate(url);
         // Workspaces already open are skipped; fireChildAdded tells listeners about each new one.
         if(node instanceof Workspace && !workspaces.containsChild(node))
         {
            workspaces.add((Workspace) node);
            UpdateMessage.fireChildAdded(workspaces, node);
            selectNavigatorTNode(context, node);
         }
      }
   }

   private void selectNavigatorTNode(Context context, Element element)
   {
      // Selection happens only in a navigator window; the tree is searched breadth-first from its
      // root, and nothing is selected if the element is not found.
      if(!(context.getView() instanceof NavigatorWindow))
      {
         return;
      }
      TreeExplorer explorer = ((NavigatorWindow)context.getView()).getTreeExplorer();
      TNode searchedNode = explorer.searchTNodeBreadthFirst(element, explorer.getRoot());
      if(searchedNode != null)
      {
         explorer.setSelected(searchedNode);
      }
   }
}

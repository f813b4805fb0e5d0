/* Stand-in for the IDE: the navigator of the boot. A tree of the work directory's files; the
   selection makes the Context, a right-click opens a ContextMenu run by the installed listeners,
   and each file shows its status while an overlay tracker is active. Its tree explorer mirrors
   the open workspaces and their projects (as TNodes) when one is added. */
package oracle.ide.boot;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.explorer.IconOverlay;
import oracle.ide.explorer.IconOverlayTracker;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;

public class Navigator extends NavigatorWindow
{
  /** The IDE's refresh command, which profiles' controllers take part in. */
  public static final int REFRESH_CMD_ID = 51;

  private final File _root;
  private final JTree _tree = new JTree();
  /** Lays the rows out again each second, so statuses show as trackers start, stop or change. */
  private final Timer _repaint = new Timer(1000, e -> repaintStatuses());
  private final UpdateMessage.Observer _observer = (subject, message) ->
  {
    if (message.getMessageID() == UpdateMessage.CHILD_ADDED)
    {
      mirrorWorkspaces();
    }
    _tree.repaint();
  };

  public Navigator(File root)
  {
    _root = root;
    _tree.setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                    boolean expanded, boolean leaf, int row,
                                                    boolean focus)
      {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, focus);
        Object o = ((DefaultMutableTreeNode)value).getUserObject();
        if (o instanceof Node)
        {
          Node node = (Node)o;
          IconOverlay overlay = getOverlay(node.getURL());
          setText(new File(node.getURL().getPath()).getName() +
                  (overlay != null ? "  [" + overlay.getToolTipText() + "]" : ""));
          if (overlay != null && overlay.getIcon() != null)
          {
            setIcon(overlay.getIcon());
          }
        }
        return this;
      }
    });
    _tree.addTreeSelectionListener(e -> Ide.setContext(getContext()));
    _tree.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        popup(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        popup(e);
      }
    });
    UpdateMessage.addObserver(_observer);
    _repaint.start();
    reload();
  }

  /** Stops following model updates (the window is closed). */
  void dispose()
  {
    UpdateMessage.removeObserver(_observer);
    _repaint.stop();
  }

  public JTree getGUI()
  {
    return _tree;
  }

  /** The overlay the first active tracker gives the file, or null when overlays are off. */
  public IconOverlay getOverlay(URL url)
  {
    for (IconOverlayTracker tracker : IconOverlayTracker.getActiveTrackers())
    {
      IconOverlay overlay = tracker.getOverlay(url);
      if (overlay != null)
      {
        return overlay;
      }
    }
    return null;
  }

  /** The selected files' nodes, with this view. */
  public Context getContext()
  {
    List<Element> selection = new ArrayList<>();
    TreePath[] paths = _tree.getSelectionPaths();
    for (int i = 0; paths != null && i < paths.length; i++)
    {
      Object o = ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
      if (o instanceof Element)
      {
        selection.add((Element)o);
      }
    }
    Context context = new Context();
    context.setView(this);
    context.setSelection(selection.toArray(new Element[0]));
    if (!selection.isEmpty() && selection.get(0) instanceof Node)
    {
      context.setNode((Node)selection.get(0));
    }
    return context;
  }

  /** Selects the nodes of these files (for tests and scripts, as a click would). */
  public void select(URL... urls)
  {
    List<TreePath> paths = new ArrayList<>();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)_tree.getModel().getRoot();
    for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements(); )
    {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
      if (n.getUserObject() instanceof Node &&
          Arrays.asList(urls).contains(((Node)n.getUserObject()).getURL()))
      {
        paths.add(new TreePath(n.getPath()));
      }
    }
    _tree.setSelectionPaths(paths.toArray(new TreePath[0]));
    Ide.setContext(getContext());
  }

  /** The context menu of the selection, prepared by the installed listeners. */
  public ContextMenu createContextMenu()
  {
    ContextMenu menu = new ContextMenu(getContext());
    for (ContextMenuListener l : VCSMenuUtils.getContextMenuListeners())
    {
      menu.addContextMenuListener(l);
    }
    return menu;
  }

  /** Runs the refresh command on the selection, then reads the files again. */
  public void refresh()
  {
    IdeAction action = IdeAction.find(REFRESH_CMD_ID);
    Context context = getContext();
    action.updateAction(context);
    action.performAction(context);
    reload();
  }

  /** Mirrors the open workspaces and their projects as TNodes into the tree explorer. */
  private void mirrorWorkspaces()
  {
    TNode root = new TNode(Ide.getWorkspaces());
    for (Iterator w = Ide.getWorkspaces().getChildren(); w.hasNext(); )
    {
      Workspace workspace = (Workspace)w.next();
      TNode node = new TNode(workspace);
      for (Iterator p = workspace.getChildren(); p.hasNext(); )
      {
        node.add(new TNode(p.next()));
      }
      root.add(node);
    }
    getTreeExplorer().setRoot(root);
  }

  private void popup(MouseEvent e)
  {
    if (!e.isPopupTrigger())
    {
      return;
    }
    TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
    if (path != null && !_tree.isPathSelected(path))
    {
      _tree.setSelectionPath(path);
    }
    createContextMenu().show(_tree, e.getX(), e.getY());
  }

  private void repaintStatuses()
  {
    DefaultTreeModel model = (DefaultTreeModel)_tree.getModel();
    for (Enumeration<?> e = ((DefaultMutableTreeNode)model.getRoot()).depthFirstEnumeration();
         e.hasMoreElements(); )
    {
      model.nodeChanged((DefaultMutableTreeNode)e.nextElement());
    }
  }

  private void reload()
  {
    DefaultMutableTreeNode root = createNode(_root);
    _tree.setModel(new DefaultTreeModel(root));
    for (int i = 0; i < _tree.getRowCount(); i++)
    {
      _tree.expandRow(i);
    }
  }

  private DefaultMutableTreeNode createNode(File file)
  {
    URL url = file.isDirectory() ? URLFactory.newDirURL(file.getPath())
                                 : URLFactory.newFileURL(file);
    DefaultMutableTreeNode n;
    try
    {
      n = new DefaultMutableTreeNode(NodeFactory.findOrCreate(url));
    }
    catch (Exception e)
    {
      n = new DefaultMutableTreeNode(file.getName());
    }
    File[] children = file.listFiles();
    if (children != null)
    {
      Arrays.sort(children);
      for (File child : children)
      {
        if (!child.getName().startsWith("."))
        {
          n.add(createNode(child));
        }
      }
    }
    return n;
  }
}

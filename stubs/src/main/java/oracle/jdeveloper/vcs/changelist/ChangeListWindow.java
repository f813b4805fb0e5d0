/* Stand-in for the IDE: the pending-changes view of a change list: a tool bar, a table of the
   list's files with their property columns, the comments area, a busy line and a context menu. */
package oracle.jdeveloper.vcs.changelist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.controls.ToggleToolButton;
import oracle.ide.controls.Toolbar;
import oracle.ide.explorer.IconOverlay;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Displayable;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.view.View;
import oracle.jdeveloper.vcs.spi.VCSOverlayItemProducer;
import oracle.jdeveloper.vcs.vop.DisplayProperty;

public abstract class ChangeListWindow extends View
{
  public static final int TOGGLE_COMMENTS_CMD_ID =
    Ide.findOrCreateCmdID("oracle.jdeveloper.vcs.changelist.TOGGLE_COMMENTS");

  /** Client property naming the View a component belongs to (see CompareViewer). */
  public static final String VIEW_KEY = "oracle.ide.view.View";

  private ChangeList _changeList;
  private final String _id;
  private final Toolbar _toolbar = new Toolbar();
  private final JTable _table = new JTable();
  private final JLabel _status = new JLabel(" ");
  private final JPanel _body = new JPanel(new BorderLayout());
  private final PropertyChangeListener _listListener = e -> SwingUtilities.invokeLater(() -> {
    if ("busy".equals(e.getPropertyName()))
    {
      _status.setText(Boolean.TRUE.equals(e.getNewValue()) ? getBusyStatusMessage() : " ");
    }
    else
    {
      listChanged();
    }
  });
  private JPanel _gui;
  private Timer _timer;
  private boolean _closed;

  protected ChangeListWindow(ChangeList changeList, String windowId)
  {
    _changeList = changeList;
    _id = windowId;
    toggleAction();
  }

  public String getId()
  {
    return _id;
  }

  public ChangeList getChangeList()
  {
    return _changeList;
  }

  /** Switches to another list; the old one loses this view's listener (showList adds it to the new one). */
  void setChangeList(ChangeList changeList)
  {
    _changeList.removePropertyChangeListener("optionsVisible", _listListener);
    _changeList.removePropertyChangeListener("busy", _listListener);
    _changeList = changeList;
  }

  public String getTitleName()
  {
    return "Pending Changes";
  }

  public HelpInfo getHelpInfo()
  {
    return null;
  }

  protected String getBusyStatusMessage()
  {
    return _changeList.getBusyStatusMessage();
  }

  /** Runs once when the view is first shown, before the list is. */
  protected void delayedInitialization()
  {
  }

  /** Runs when the view closes. */
  protected void postDeinitialization()
  {
  }

  protected void addToolbarActions(Toolbar toolbar)
  {
    toolbar.add(new ToggleToolButton(getLocalAction(TOGGLE_COMMENTS_CMD_ID)));
  }

  protected void addContextMenuListeners(ContextMenu menu)
  {
  }

  protected void removeContextMenuListeners(ContextMenu menu)
  {
  }

  protected void setCommentsVisible(boolean visible)
  {
    _changeList.setOptionsVisible(visible);
  }

  /** This view's copy of the action of the command id, or null when no such action exists. */
  protected IdeAction getLocalAction(int cmdId)
  {
    IdeAction action = IdeAction.find(cmdId);
    return action != null ? action.newLocalAction(this) : null;
  }

  /** Shows "..." after the action's name when it opens a dialog. */
  protected void setEllipsisVisible(IdeAction action, boolean visible)
  {
    Object name = action != null ? action.getValue(Action.NAME) : null;
    if (name != null)
    {
      String s = name.toString();
      s = s.endsWith("...") ? s.substring(0, s.length() - 3) : s;
      action.putValue(Action.NAME, visible ? s + "..." : s);
    }
  }

  /** The selected files of the table, with this view. */
  public Context getContext()
  {
    Context context = new Context();
    context.setView(this);
    List<Element> selection = new ArrayList<Element>();
    for (int row : _table.getSelectedRows())
    {
      if (row < _changeList.getModel().getItemCount() && _changeList.getModel().getItem(row) instanceof Element)
      {
        selection.add((Element)_changeList.getModel().getItem(row));
      }
    }
    context.setSelection(selection.toArray(new Element[selection.size()]));
    if (!selection.isEmpty() && selection.get(0) instanceof Node)
    {
      context.setNode((Node)selection.get(0));
    }
    return context;
  }

  JTable getTable()
  {
    return _table;
  }

  Toolbar getToolbar()
  {
    return _toolbar;
  }

  /** A component shown before the tool bar, or null. */
  Component createModeSelector()
  {
    return null;
  }

  void saveDisplay()
  {
  }

  /** The view's component, built (and the view initialized) on first call. */
  public synchronized Component getGUI()
  {
    if (_gui == null)
    {
      _gui = new JPanel(new BorderLayout())
      {
        public void removeNotify()
        {
          super.removeNotify();
          close();
        }
      };
      _gui.setName(getTitleName());
      _gui.putClientProperty(VIEW_KEY, this);
      _table.putClientProperty(VIEW_KEY, this);
      delayedInitialization();
      addToolbarActions(_toolbar);
      JPanel north = new JPanel(new BorderLayout());
      Component modes = createModeSelector();
      if (modes != null)
      {
        north.add(modes, BorderLayout.WEST);
      }
      north.add(_toolbar, BorderLayout.CENTER);
      _gui.add(north, BorderLayout.NORTH);
      _gui.add(_body, BorderLayout.CENTER);
      _gui.add(_status, BorderLayout.SOUTH);
      _table.setName("changelist.table");
      _table.setDefaultRenderer(Object.class, new Renderer());
      _table.getSelectionModel().addListSelectionListener(e -> updateActions());
      _table.addMouseListener(new MouseHandler());
      showList();
      _timer = new Timer(3000, e -> _changeList.refresh());
      _timer.start();
    }
    return _gui;
  }

  /** Binds the table to the current list and refreshes it. */
  void showList()
  {
    _changeList.removePropertyChangeListener("optionsVisible", _listListener);
    _changeList.removePropertyChangeListener("busy", _listListener);
    _changeList.addPropertyChangeListener("optionsVisible", _listListener);
    _changeList.addPropertyChangeListener("busy", _listListener);
    _table.setModel(_changeList.getModel());
    DisplayProperty[] props = _changeList.getModel().getProperties();
    for (int i = 0; i < props.length; i++)
    {
      if (props[i].getPrototype() != null)
      {
        _table.getColumnModel().getColumn(i + 1).setPreferredWidth(
          new JLabel(props[i].getPrototype().toString()).getPreferredSize().width + 16);
      }
    }
    listChanged();
    _changeList.refresh();
  }

  private void listChanged()
  {
    _body.removeAll();
    _body.add(new JScrollPane(_table), BorderLayout.CENTER);
    if (_changeList.isOptionsVisible())
    {
      _body.add(_changeList.getOptionsCustomizer().getComponent(), BorderLayout.SOUTH);
    }
    _body.revalidate();
    _body.repaint();
    updateActions();
  }

  /** Updates the tool bar's actions on the selection (and the comments button on the list). */
  private void updateActions()
  {
    Component[] buttons = _toolbar.getComponents();
    MenuManager.updateActions(buttons, getContext());
    for (Component c : buttons)
    {
      Action a = c instanceof AbstractButton ? ((AbstractButton)c).getAction() : null;
      if (a instanceof IdeAction && ((IdeAction)a).getCommandId() == TOGGLE_COMMENTS_CMD_ID)
      {
        a.putValue(Action.SELECTED_KEY, _changeList.isOptionsVisible());
      }
    }
  }

  /** Stops refreshing and deinitializes the view (once). */
  public synchronized void close()
  {
    if (_closed)
    {
      return;
    }
    _closed = true;
    if (_timer != null)
    {
      _timer.stop();
    }
    saveDisplay();
    _changeList.removePropertyChangeListener("optionsVisible", _listListener);
    _changeList.removePropertyChangeListener("busy", _listListener);
    postDeinitialization();
  }

  private static void toggleAction()
  {
    if (IdeAction.find(TOGGLE_COMMENTS_CMD_ID) != null)
    {
      return;
    }
    IdeAction action = IdeAction.get(TOGGLE_COMMENTS_CMD_ID, null, "Comments", null, null, (Icon)null, null, true);
    action.addController(new Controller()
    {
      public boolean handleEvent(IdeAction a, Context context)
      {
        if (!(context.getView() instanceof ChangeListWindow))
        {
          return false;
        }
        ChangeListWindow w = (ChangeListWindow)context.getView();
        w.setCommentsVisible(!w.getChangeList().isOptionsVisible());
        return true;
      }

      public boolean update(IdeAction a, Context context)
      {
        a.setEnabled(context.getView() instanceof ChangeListWindow
                     && ((ChangeListWindow)context.getView()).getChangeList().getOptionsCustomizer() != null);
        return true;
      }
    });
  }

  private final class MouseHandler extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      popup(e);
    }

    public void mouseReleased(MouseEvent e)
    {
      popup(e);
    }

    public void mouseClicked(MouseEvent e)
    {
      if (e.getClickCount() == 2)
      {
        ContextMenu menu = new ContextMenu(getContext());
        addContextMenuListeners(menu);
        menu.handleDefaultAction();
        removeContextMenuListeners(menu);
      }
    }

    private void popup(MouseEvent e)
    {
      if (!e.isPopupTrigger())
      {
        return;
      }
      int row = _table.rowAtPoint(e.getPoint());
      if (row >= 0 && !_table.isRowSelected(row))
      {
        _table.setRowSelectionInterval(row, row);
      }
      final ContextMenu menu = new ContextMenu(getContext());
      addContextMenuListeners(menu);
      menu.getGUI().addPopupMenuListener(new PopupMenuListener()
      {
        public void popupMenuWillBecomeVisible(PopupMenuEvent pe)
        {
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent pe)
        {
          menu.getGUI().removePopupMenuListener(this);
          removeContextMenuListeners(menu);
        }

        public void popupMenuCanceled(PopupMenuEvent pe)
        {
        }
      });
      menu.show(_table, e.getX(), e.getY());
      if (!menu.getGUI().isVisible())
      {
        removeContextMenuListeners(menu);
      }
    }
  }

  private final class Renderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                                                   int row, int column)
    {
      super.getTableCellRendererComponent(table, value, selected, focus, row, column);
      setIcon(null);
      setToolTipText(null);
      setFont(table.getFont());
      if (value instanceof Displayable)
      {
        Displayable d = (Displayable)value;
        setText(d.getShortLabel());
        setIcon(d.getIcon());
        setToolTipText(tip(d));
      }
      else if (value instanceof MultiChangeListStatus)
      {
        MultiChangeListStatus s = (MultiChangeListStatus)value;
        setText(s.getChangeListLabel());
        if (s.isChangeListCellHighlighted())
        {
          setFont(getFont().deriveFont(Font.BOLD));
        }
      }
      else
      {
        setText(value == null ? "" : value.toString());
      }
      return this;
    }

    private String tip(Displayable d)
    {
      try
      {
        VCSOverlayItemProducer producer = _changeList.getOverlayItemProducer();
        IconOverlay overlay = d instanceof Locatable && producer != null
          ? producer.getOverlay(((Locatable)d).getURL()) : null;
        if (overlay != null)
        {
          return d.getLongLabel() + " - " + overlay.getToolTipText();
        }
      }
      catch (Exception e)
      {
        // no overlay
      }
      return d.getLongLabel();
    }
  }
}

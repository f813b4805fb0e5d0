/* Stand-in for the IDE: a right-click menu (a JPopupMenu) filled by ContextMenuListeners for a
   context. The navigator calls show() on right-click. */
package oracle.ide.controller;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;
import oracle.ide.view.View;

public class ContextMenu extends View
{
  private final JPopupMenu _popup = new JPopupMenu();
  private final List<ContextMenuListener> _listeners = new ArrayList<>();
  private final Context _context;

  public ContextMenu(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  public JPopupMenu getGUI()
  {
    return _popup;
  }

  public synchronized void addContextMenuListener(ContextMenuListener l)
  {
    _listeners.add(l);
  }

  public synchronized void removeContextMenuListener(ContextMenuListener l)
  {
    _listeners.remove(l);
  }

  private synchronized List<ContextMenuListener> listeners()
  {
    return new ArrayList<>(_listeners);
  }

  /** Adds the item in its section (see createMenuItem), else last. */
  public JMenuItem add(JMenuItem item)
  {
    return add(item, MenuManager.sectionOf(item));
  }

  public JMenuItem add(JMenuItem item, float section)
  {
    MenuManager.insert(_popup, item, section);
    return item;
  }

  public JMenuItem createMenuItem(IdeAction action, float section)
  {
    return MenuManager.createMenuItem(action, section);
  }

  public int getMenuCount()
  {
    return _popup.getComponentCount();
  }

  /**
   * Empties the menu and lets each listener add its items, then updates the IdeActions of the
   * items on the menu's context. Returns the filled popup.
   */
  public JPopupMenu prepare()
  {
    _popup.removeAll();
    for (ContextMenuListener l : listeners())
    {
      l.menuWillShow(this);
    }
    MenuManager.updateActions(_popup.getComponents(), _context);
    return _popup;
  }

  /** Prepares the menu and shows it at x, y of the invoker when it has items. */
  public void show(Component invoker, int x, int y)
  {
    if (prepare().getComponentCount() > 0)
    {
      _popup.show(invoker, x, y);
    }
  }

  /** Double-click: the first listener whose handleDefaultAction returns true wins. */
  public boolean handleDefaultAction()
  {
    for (ContextMenuListener l : listeners())
    {
      if (l.handleDefaultAction(_context))
      {
        return true;
      }
    }
    return false;
  }
}

/* Stand-in for the IDE: the main window's menubar, a real JMenuBar. Menus are ordered by weight,
   items in a menu by section; showing a menu updates the IdeActions of its items on the IDE's
   current context (Ide.getContext()). */
package oracle.ide.controls;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;

public class Menubar
{
  private static final String WEIGHT = "ide.menu.weight";

  private final JMenuBar _menuBar = new JMenuBar();

  /** A top-level menu (not yet added); label may mark its mnemonic with '&'. */
  public JMenu createMenu(String label, Integer mnemonic, float weight)
  {
    JMenu menu = createSubMenu(label, mnemonic);
    menu.putClientProperty(WEIGHT, weight);
    return menu;
  }

  public JMenu createSubMenu(String label, Integer mnemonic)
  {
    int amp = label != null ? label.indexOf('&') : -1;
    JMenu menu = new JMenu(amp >= 0 ? label.substring(0, amp) + label.substring(amp + 1) : label);
    if (mnemonic != null)
    {
      menu.setMnemonic(mnemonic);
    }
    else if (amp >= 0 && amp + 1 < label.length())
    {
      menu.setMnemonic(Character.toUpperCase(label.charAt(amp + 1)));
    }
    menu.addMenuListener(new MenuListener()
    {
      public void menuSelected(MenuEvent e)
      {
        updateActions((JMenu) e.getSource());
      }

      public void menuDeselected(MenuEvent e)
      {
      }

      public void menuCanceled(MenuEvent e)
      {
      }
    });
    return menu;
  }

  /** Stand-in only: updates the IdeActions of the menu's items on Ide.getContext(). */
  public static void updateActions(JMenu menu)
  {
    for (Component c : menu.getMenuComponents())
    {
      Action a = c instanceof JMenuItem ? ((JMenuItem) c).getAction() : null;
      if (a instanceof IdeAction)
      {
        ((IdeAction) a).updateAction(Ide.getContext());
      }
    }
  }

  /** Adds a top-level menu after the menus of the same or a lower weight. */
  public void add(JMenu menu)
  {
    Object w = menu.getClientProperty(WEIGHT);
    float weight = w instanceof Float ? (Float) w : Float.MAX_VALUE;
    int at = _menuBar.getMenuCount();
    for (int i = 0; i < _menuBar.getMenuCount(); i++)
    {
      Object wi = _menuBar.getMenu(i).getClientProperty(WEIGHT);
      if ((wi instanceof Float ? (Float) wi : Float.MAX_VALUE) > weight)
      {
        at = i;
        break;
      }
    }
    _menuBar.add(menu, at);
    _menuBar.revalidate();
  }

  /** Adds the item to the menu in the given section (after items of the same or lower section). */
  public JMenuItem add(JMenuItem item, JMenu menu, float section)
  {
    MenuManager.insert(menu.getPopupMenu(), item, section);
    return item;
  }

  public void remove(JMenu menu)
  {
    _menuBar.remove(menu);
    _menuBar.revalidate();
  }

  /** The JMenuBar (always created, whatever create says). */
  public JMenuBar getGUI(boolean create)
  {
    return _menuBar;
  }
}

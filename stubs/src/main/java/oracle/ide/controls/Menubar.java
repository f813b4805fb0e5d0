/* Stand-in for the IDE: the main window's menubar, a real JMenuBar. Menus are ordered by weight,
   items in a menu by section; showing a menu updates the IdeActions of its items on the IDE's
   current context (Ide.getContext()). */
package oracle.ide.controls;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.Ide;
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
    JMenu menu = new JMenu(StringUtils.stripMnemonic(label));
    int code = mnemonic != null ? mnemonic : StringUtils.getMnemonicKeyCode(label);
    if (code != 0)
    {
      menu.setMnemonic(code);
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
    MenuManager.updateActions(menu.getMenuComponents(), Ide.getContext());
  }

  /** Adds a top-level menu after the menus of the same or a lower weight. */
  public void add(JMenu menu)
  {
    float weight = MenuManager.orderOf(menu, WEIGHT);
    _menuBar.add(menu, MenuManager.indexAfter(_menuBar.getComponents(), WEIGHT, weight));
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

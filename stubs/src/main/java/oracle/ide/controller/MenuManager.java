/* Stand-in for the IDE: registry of menus by id, and placement of menu items by section. */
package oracle.ide.controller;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class MenuManager
{
  /** Client property holding a menu item's section (Float); items are kept in section order. */
  public static final String SECTION = "ide.menu.section";

  private static final Map<String, JMenu> sMenus = new HashMap<>();

  private MenuManager()
  {
  }

  public static synchronized JMenu getJMenu(String id)
  {
    return sMenus.get(id);
  }

  /** Registers the menu under the id; null removes it. */
  public static synchronized void putJMenu(String id, JMenu menu)
  {
    if (menu == null)
    {
      sMenus.remove(id);
    }
    else
    {
      sMenus.put(id, menu);
    }
  }

  /** Stand-in only: forgets all menus (Ide.resetForBoot). */
  public static synchronized void reset()
  {
    sMenus.clear();
  }

  /** A menu item for the action, placed in the given section when added. */
  public static JMenuItem createMenuItem(IdeAction action, float section)
  {
    JMenuItem item = new JMenuItem(action);
    item.putClientProperty(SECTION, section);
    return item;
  }

  /**
   * Stand-in only: inserts the item into the popup after every item of the same or a lower
   * section (an item without a section counts as Float.MAX_VALUE, i.e. last).
   */
  public static void insert(JPopupMenu popup, JMenuItem item, float section)
  {
    item.putClientProperty(SECTION, section);
    Component[] items = popup.getComponents();
    int at = items.length;
    for (int i = 0; i < items.length; i++)
    {
      if (sectionOf(items[i]) > section)
      {
        at = i;
        break;
      }
    }
    popup.insert(item, at);
  }

  public static float sectionOf(Component c)
  {
    Object s = c instanceof JComponent ? ((JComponent) c).getClientProperty(SECTION) : null;
    return s instanceof Float ? (Float) s : Float.MAX_VALUE;
  }
}

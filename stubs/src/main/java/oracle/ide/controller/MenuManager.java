/* Stand-in for the IDE: registry of menus by id, placement of menu items by section, and updating
   the IdeActions of menu items on a context. */
package oracle.ide.controller;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;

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
    popup.insert(item, indexAfter(popup.getComponents(), SECTION, section));
  }

  public static float sectionOf(Component c)
  {
    return orderOf(c, SECTION);
  }

  /**
   * Stand-in only: the order (a Float client property under key, such as SECTION or the menubar's
   * weight) of the component, or Float.MAX_VALUE when it has none.
   */
  public static float orderOf(Component c, String key)
  {
    Object o = c instanceof JComponent ? ((JComponent) c).getClientProperty(key) : null;
    return o instanceof Float ? (Float) o : Float.MAX_VALUE;
  }

  /**
   * Stand-in only: the index of the first item whose order under key (see orderOf) is higher than
   * order, else items.length: where an item of that order goes among items kept in order.
   */
  public static int indexAfter(Component[] items, String key, float order)
  {
    for (int i = 0; i < items.length; i++)
    {
      if (orderOf(items[i], key) > order)
      {
        return i;
      }
    }
    return items.length;
  }

  /** Stand-in only: updates the IdeAction of each button or menu item among the items on the context. */
  public static void updateActions(Component[] items, Context context)
  {
    for (Component c : items)
    {
      Action a = c instanceof AbstractButton ? ((AbstractButton) c).getAction() : null;
      if (a instanceof IdeAction)
      {
        ((IdeAction) a).updateAction(context);
      }
    }
  }
}

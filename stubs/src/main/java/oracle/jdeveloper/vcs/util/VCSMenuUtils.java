/* Stand-in for the IDE: the Versioning menu and its items (kept in section order), the Compare
   With / Replace With items and the versioning context menu listeners the navigator runs. */
package oracle.jdeveloper.vcs.util;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.jdeveloper.resource.VCSArb;
import oracle.jdeveloper.vcs.patch.ApplyPatchCommand;
import oracle.jdeveloper.vcs.patch.CreatePatchCommand;
import oracle.jdeveloper.vcs.spi.VCSContextMenuListener;

public final class VCSMenuUtils
{
  /** Sections of the general items (a profile's items use 1, 2, ...; pending changes 99.8). */
  public static final float SECTION_VERSION_HISTORY = 99.7f;
  public static final float SECTION_PATCH = 100f;
  public static final float SECTION_SELECT_SYSTEM = 101f;

  private static final List<ContextMenuListener> sContextMenuListeners = new CopyOnWriteArrayList<>();
  private static final List<Integer> sCompareItems = new CopyOnWriteArrayList<>();
  private static final List<Integer> sReplaceItems = new CopyOnWriteArrayList<>();
  private static JMenu sDetachedMenu;

  /** Adds "Compare With" / "Replace With" submenus of the installed items enabled for the context. */
  private static final ContextMenuListener sCompareReplaceListener = new VCSContextMenuListener()
  {
    protected Component[] getContextMenuItems(Context context)
    {
      List<Component> menus = new ArrayList<>();
      addSubmenu(menus, VCSArb.getString(VCSArb.COMPARE_WITH), sCompareItems, context);
      addSubmenu(menus, VCSArb.getString(VCSArb.REPLACE_WITH), sReplaceItems, context);
      return menus.isEmpty() ? null : menus.toArray(new Component[0]);
    }
  };

  private VCSMenuUtils()
  {
  }

  /** Stand-in only: forgets the listeners and items (Ide.resetForBoot). */
  public static synchronized void reset()
  {
    sContextMenuListeners.clear();
    sCompareItems.clear();
    sReplaceItems.clear();
    sDetachedMenu = null;
  }

  /** The menubar's "Versioning" menu; before it exists a detached menu stands in for it. */
  public static synchronized JMenu getMainVersioningMenu()
  {
    JMenu menu = MenuManager.getJMenu("Versioning");
    if (menu != null)
      return menu;
    if (sDetachedMenu == null)
      sDetachedMenu = new JMenu(VCSArb.getString(VCSArb.VERSIONING));
    return sDetachedMenu;
  }

  /** A menu item for the action of the id in the section (null when there is no such action). */
  public static JMenuItem createMenuItem(Integer cmdId, float section)
  {
    IdeAction action = IdeAction.find(cmdId);
    return action != null ? MenuManager.createMenuItem(action, section) : null;
  }

  /** Adds the action's item to the menu in section order. */
  public static JMenuItem addMenuItem(JMenu menu, Integer cmdId, float section)
  {
    JMenuItem item = createMenuItem(cmdId, section);
    if (item != null)
      MenuManager.insert(menu.getPopupMenu(), item, section);
    return item;
  }

  /**
   * Adds an item for the action updated on (and run on) the given context, enabled as the action
   * then is; null when there is no such action.
   */
  public static JMenuItem addDynamicMenuItem(JMenu menu, int cmdId, float section, final Context context)
  {
    final IdeAction action = IdeAction.find(cmdId);
    if (action == null)
      return null;
    action.updateAction(context);
    JMenuItem item = new JMenuItem((String) action.getValue(Action.NAME),
                                   (Icon) action.getValue(Action.SMALL_ICON));
    item.setEnabled(action.isEnabled());
    item.addActionListener(e -> action.performAction(context));
    MenuManager.insert(menu.getPopupMenu(), item, section);
    return item;
  }

  /** An empty "Versioning" submenu for context menus. */
  public static JMenu createVersioningSubmenu()
  {
    return new JMenu(VCSArb.getString(VCSArb.VERSIONING));
  }

  public static void installCompareMenuItem(Integer cmdId)
  {
    if (!sCompareItems.contains(cmdId))
      sCompareItems.add(cmdId);
  }

  public static void uninstallCompareMenuItem(Integer cmdId)
  {
    sCompareItems.remove(cmdId);
  }

  public static void installReplaceMenuItem(Integer cmdId)
  {
    if (!sReplaceItems.contains(cmdId))
      sReplaceItems.add(cmdId);
  }

  public static void uninstallReplaceMenuItem(Integer cmdId)
  {
    sReplaceItems.remove(cmdId);
  }

  public static void installContextMenuListener(ContextMenuListener listener)
  {
    if (listener != null && !sContextMenuListeners.contains(listener))
      sContextMenuListeners.add(listener);
  }

  public static void uninstallContextMenuListener(ContextMenuListener listener)
  {
    sContextMenuListeners.remove(listener);
  }

  /** For the navigator: the installed listeners, then the Compare With / Replace With one. */
  public static List<ContextMenuListener> getContextMenuListeners()
  {
    List<ContextMenuListener> all = new ArrayList<>(sContextMenuListeners);
    all.add(sCompareReplaceListener);
    return all;
  }

  public static JMenuItem installVersionHistoryMenuItem(int cmdId)
  {
    return installGeneralItem(cmdId, SECTION_VERSION_HISTORY);
  }

  public static JMenuItem installCreatePatchMenuItem()
  {
    return installGeneralItem(CreatePatchCommand.CREATE_PATCH_CMD_ID, SECTION_PATCH);
  }

  public static JMenuItem installApplyPatchMenuItem()
  {
    return installGeneralItem(ApplyPatchCommand.APPLY_PATCH_CMD_ID, SECTION_PATCH);
  }

  /** Puts the "Select Version System" submenu (registered as "MenuSelectExtension") last. */
  public static JMenuItem installSelectExtensionMenuItem()
  {
    JMenu submenu = MenuManager.getJMenu("MenuSelectExtension");
    if (submenu == null)
      return null;
    JMenu main = getMainVersioningMenu();
    main.remove(submenu);
    MenuManager.insert(main.getPopupMenu(), submenu, SECTION_SELECT_SYSTEM);
    return submenu;
  }

  /** Adds the action's item to the Versioning menu, replacing an item of the same action. */
  private static JMenuItem installGeneralItem(int cmdId, float section)
  {
    JMenu main = getMainVersioningMenu();
    IdeAction action = IdeAction.find(cmdId);
    for (Component c : main.getMenuComponents())
      if (c instanceof JMenuItem && action != null && ((JMenuItem) c).getAction() == action)
        main.remove(c);
    return addMenuItem(main, cmdId, section);
  }

  private static void addSubmenu(List<Component> menus, String label, List<Integer> cmdIds, Context context)
  {
    JMenu submenu = new JMenu(label);
    for (Integer id : cmdIds)
      addDynamicMenuItem(submenu, id, 1f, context);
    if (submenu.getMenuComponentCount() > 0)
      menus.add(submenu);
  }
}

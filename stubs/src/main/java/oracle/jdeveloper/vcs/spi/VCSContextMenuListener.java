/* Stand-in for the IDE: context menu listener adding the items a version system gives for the menu's context. */
package oracle.jdeveloper.vcs.spi;

import java.awt.Component;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;

public abstract class VCSContextMenuListener implements ContextMenuListener
{
  /** The items for the context, or null for none. */
  protected abstract Component[] getContextMenuItems(Context context);

  public void menuWillShow(ContextMenu menu)
  {
    Component[] items = getContextMenuItems(menu.getContext());
    if (items == null)
      return;
    for (Component c : items)
      if (c instanceof JMenuItem)
        menu.add((JMenuItem) c);
  }

  public void menuWillHide(ContextMenu menu)
  {
  }

  public boolean handleDefaultAction(Context context)
  {
    return false;
  }
}

/* Stand-in for the IDE: fills the context menu of a change list view (a Refresh item; subclasses add theirs). */
package oracle.jdeveloper.vcs.changelist;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.jdeveloper.compare.CompareViewer;

public class MultiChangeListContextMenuListener implements ContextMenuListener
{
  private final ChangeList _changeList;

  public MultiChangeListContextMenuListener(ChangeList changeList)
  {
    _changeList = changeList;
  }

  public ChangeList getChangeList()
  {
    return _changeList;
  }

  public final void menuWillShow(ContextMenu menu)
  {
    menuWillShowImpl(menu);
  }

  protected void menuWillShowImpl(ContextMenu menu)
  {
    JMenuItem refresh = new JMenuItem("Refresh");
    refresh.addActionListener(e -> _changeList.refresh());
    menu.add(refresh, 10.0f);
  }

  /** Adds the compare submenu with the diff items. */
  protected void addMenuItemCompare(ContextMenu menu)
  {
    CompareViewer viewer = CompareViewer.get();
    if (viewer != null)
    {
      menu.add(viewer.getContextCompareMenu(), 3.0f);
    }
  }

  public void menuWillHide(ContextMenu menu)
  {
  }

  public boolean handleDefaultAction(Context context)
  {
    return false;
  }
}

/* Stand-in for the IDE: a change-list view with one mode per change list (a mode chooser before the
   tool bar); the mode and each mode's column widths are kept in the DT cache. */
package oracle.jdeveloper.vcs.changelist;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.table.TableColumnModel;

import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controls.Toolbar;

public abstract class MultiChangeListWindow extends ChangeListWindow
{
  private final MultiChangeList[] _lists;

  protected MultiChangeListWindow(MultiChangeList[] lists, String windowId)
  {
    super(lists[0], windowId);
    _lists = lists.clone();
  }

  /** The change type id of the list shown. */
  public Object getModeId()
  {
    return current().getChangeTypeId();
  }

  /** The list whose mode id is id, or null. */
  public ChangeList getChangeList(String id)
  {
    for (MultiChangeList l : _lists)
    {
      if (String.valueOf(l.getChangeTypeId()).equals(id))
      {
        return l;
      }
    }
    return null;
  }

  /** The list the view's actions work on: the one shown. */
  public ChangeList getContextChangeList()
  {
    return getChangeList();
  }

  protected String getModePersistenceKey()
  {
    return getId() + ".Mode";
  }

  protected String createDisplayPersistenceKey(Object modeId)
  {
    return getId() + "." + modeId + ".DisplaySettings";
  }

  protected void addToolbarActions(Toolbar toolbar)
  {
    updateVisibleToolbarActions(toolbar);
  }

  /** Rebuilds the tool bar for the list shown. */
  protected void updateVisibleToolbarActions(Toolbar toolbar)
  {
    toolbar.removeAll();
    current().addToolbarActions(this, toolbar);
    toolbar.revalidate();
    toolbar.repaint();
  }

  /** Shows the stored mode (else the first). */
  protected void delayedInitialization()
  {
    ChangeList stored = getChangeList(Ide.getDTCache().getString(getModePersistenceKey()));
    if (stored != null)
    {
      setChangeList(stored);
    }
    current().ensureInitialized();
  }

  /** Called when the version system's preferences change: the actions' ellipses are recomputed. */
  protected void prefsChanged()
  {
    updateEllipsisItems();
  }

  /** Shows "..." on the actions that open a dialog; none known here. */
  protected void updateEllipsisItems()
  {
  }

  protected void addContextMenuListeners(ContextMenu menu)
  {
    current().addContextMenuListeners(menu);
  }

  protected void removeContextMenuListeners(ContextMenu menu)
  {
    current().removeContextMenuListeners(menu);
  }

  private MultiChangeList current()
  {
    return (MultiChangeList)getChangeList();
  }

  Component createModeSelector()
  {
    final JComboBox<String> modes = new JComboBox<String>();
    modes.setName("changelist.modes");
    for (MultiChangeList l : _lists)
    {
      modes.addItem(l.getModeLabel());
    }
    for (int i = 0; i < _lists.length; i++)
    {
      if (_lists[i] == current())
      {
        modes.setSelectedIndex(i);
      }
    }
    modes.addActionListener(e -> setMode(_lists[modes.getSelectedIndex()]));
    return modes;
  }

  private void setMode(MultiChangeList list)
  {
    if (list == current())
    {
      return;
    }
    saveDisplay();
    setChangeList(list);
    list.ensureInitialized();
    Ide.getDTCache().putString(getModePersistenceKey(), String.valueOf(list.getChangeTypeId()));
    updateVisibleToolbarActions(getToolbar());
    showList();
  }

  void showList()
  {
    super.showList();
    restoreDisplay();
    updateEllipsisItems();
  }

  void saveDisplay()
  {
    TableColumnModel cols = getTable().getColumnModel();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < cols.getColumnCount(); i++)
    {
      sb.append(i > 0 ? "," : "").append(cols.getColumn(i).getWidth());
    }
    Ide.getDTCache().putString(createDisplayPersistenceKey(getModeId()), sb.toString());
  }

  private void restoreDisplay()
  {
    String widths = Ide.getDTCache().getString(createDisplayPersistenceKey(getModeId()));
    TableColumnModel cols = getTable().getColumnModel();
    String[] w = widths != null ? widths.split(",") : new String[0];
    for (int i = 0; i < w.length && i < cols.getColumnCount(); i++)
    {
      try
      {
        cols.getColumn(i).setPreferredWidth(Integer.parseInt(w[i]));
      }
      catch (NumberFormatException e)
      {
        // keep the default width
      }
    }
  }
}

/* Stand-in for the IDE: a change list that is one mode of a multi change list window. */
package oracle.jdeveloper.vcs.changelist;

import java.net.URL;
import java.util.ArrayList;

import javax.swing.Icon;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controls.Toolbar;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.vop.DisplayProperty;
import oracle.jdeveloper.vcs.vop.MutableVersionOperationModel;

public abstract class MultiChangeList extends ChangeList
{
  private final Object _changeTypeId;
  private boolean _initialized;

  public MultiChangeList(Object changeTypeId)
  {
    _changeTypeId = changeTypeId;
  }

  /** The mode id of this list in its window. */
  public Object getChangeTypeId()
  {
    return _changeTypeId;
  }

  public void addToolbarActions(MultiChangeListWindow window, Toolbar toolbar)
  {
  }

  protected Icon getModeIcon()
  {
    return null;
  }

  protected String getModeLabel()
  {
    return String.valueOf(_changeTypeId);
  }

  /** Sets up status cache, statuses, overlays and comments; run once before the list is first shown. */
  protected void initializeChangeList()
  {
  }

  final void ensureInitialized()
  {
    if (!_initialized)
    {
      _initialized = true;
      initializeChangeList();
    }
  }

  protected DisplayProperty[] createDisplayProperties()
  {
    return new DisplayProperty[0];
  }

  protected MutableVersionOperationModel createModel()
  {
    return new MutableVersionOperationModel(new ArrayList(), createDisplayProperties());
  }

  protected void addContextMenuListeners(ContextMenu menu)
  {
  }

  protected void removeContextMenuListeners(ContextMenu menu)
  {
  }

  /** The cell value of a file for a property: its status for a status column, else none. */
  protected Object getModelValue(URL item, DisplayProperty property) throws Exception
  {
    Class type = property.getType();
    if (type != null && (MultiChangeListStatus.class.isAssignableFrom(type) || VCSStatus.class.isAssignableFrom(type)))
    {
      return statusOf(item);
    }
    return null;
  }

  protected void insertProperties(int firstItem, int lastItem)
  {
    fill(firstItem, lastItem);
    super.insertProperties(firstItem, lastItem);
  }

  protected void updateProperties(int firstItem, int lastItem)
  {
    fill(firstItem, lastItem);
    super.updateProperties(firstItem, lastItem);
  }

  private void fill(int firstItem, int lastItem)
  {
    MutableVersionOperationModel m = getModel();
    for (int i = firstItem; i <= lastItem; i++)
    {
      if (m.getItem(i) instanceof Locatable)
      {
        URL url = ((Locatable)m.getItem(i)).getURL();
        for (DisplayProperty p : m.getProperties())
        {
          try
          {
            m.setProperty(i, p, getModelValue(url, p));
          }
          catch (Exception e)
          {
            m.setProperty(i, p, null);
          }
        }
      }
    }
  }
}

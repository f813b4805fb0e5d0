/* Stand-in for the IDE: a table of items (files) with a value per display property; column 0 is the item. */
package oracle.jdeveloper.vcs.vop;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import oracle.ide.model.Displayable;
import oracle.ide.model.Locatable;

public class MutableVersionOperationModel extends AbstractTableModel
{
  private final List<Displayable> _items = new ArrayList<Displayable>();
  private final List<Map<DisplayProperty, Object>> _values = new ArrayList<Map<DisplayProperty, Object>>();
  private final DisplayProperty[] _properties;

  public MutableVersionOperationModel(Collection items, DisplayProperty[] properties)
  {
    _properties = properties != null ? properties : new DisplayProperty[0];
    for (Object o : items)
    {
      _items.add((Displayable)o);
      _values.add(new HashMap<DisplayProperty, Object>());
    }
  }

  public DisplayProperty[] getProperties()
  {
    return _properties.clone();
  }

  public synchronized int getItemCount()
  {
    return _items.size();
  }

  public synchronized Displayable getItem(int row)
  {
    return _items.get(row);
  }

  /** The row of the item located at url, or -1. */
  public synchronized int indexOf(URL url)
  {
    String s = url.toExternalForm();
    for (int i = 0; i < _items.size(); i++)
    {
      Displayable d = _items.get(i);
      if (d instanceof Locatable && s.equals(((Locatable)d).getURL().toExternalForm()))
      {
        return i;
      }
    }
    return -1;
  }

  public synchronized void addItem(Displayable item)
  {
    _items.add(item);
    _values.add(new HashMap<DisplayProperty, Object>());
    fireTableRowsInserted(_items.size() - 1, _items.size() - 1);
  }

  public synchronized void removeItem(int row)
  {
    _items.remove(row);
    _values.remove(row);
    fireTableRowsDeleted(row, row);
  }

  /** Sets a cell without an event: the caller fires fireTableRowsUpdated for the rows it set. */
  public void setProperty(int row, DisplayProperty property, Object value)
  {
    _values.get(row).put(property, value);
  }

  public Object getProperty(int row, DisplayProperty property)
  {
    return _values.get(row).get(property);
  }

  public synchronized int getRowCount()
  {
    return _items.size();
  }

  public int getColumnCount()
  {
    return _properties.length + 1;
  }

  public String getColumnName(int column)
  {
    return column == 0 ? "File" : _properties[column - 1].getShortLabel();
  }

  public Object getValueAt(int row, int column)
  {
    return column == 0 ? _items.get(row) : getProperty(row, _properties[column - 1]);
  }
}

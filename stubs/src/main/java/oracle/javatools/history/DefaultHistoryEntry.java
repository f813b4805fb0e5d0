/* Stand-in for the IDE: a history entry keeping its values in a map keyed by property. */
package oracle.javatools.history;

import java.util.HashMap;
import java.util.Map;

import oracle.javatools.compare.CompareContributor;

public class DefaultHistoryEntry implements HistoryEntry
{
  private final Map<HistoryProperty, Object> _values = new HashMap<HistoryProperty, Object>();

  public Object getValue(HistoryProperty property)
  {
    return _values.get(property);
  }

  public void setValue(HistoryProperty property, Object value)
  {
    _values.put(property, value);
  }

  public CompareContributor getCompareContributor() throws Exception
  {
    return null;
  }
}

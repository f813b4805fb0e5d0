/* Stand-in for the IDE: a history property declared by a provider (type and prototype are not needed here). */
package oracle.jdeveloper.history;

import oracle.javatools.history.HistoryProperty;

public class DefaultHistoryProperty extends HistoryProperty
{
  public DefaultHistoryProperty(String id, String shortLabel, String longLabel, Class type, Object prototype)
  {
    super(id, shortLabel);
  }
}

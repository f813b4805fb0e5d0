/* Stand-in for the IDE: a filter of history entries offered in the history window. */
package oracle.jdeveloper.history;

import oracle.javatools.history.HistoryEntry;

public interface HistoryFilter
{
  boolean accept(HistoryEntry entry);

  String getShortLabel();
}

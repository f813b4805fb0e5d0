/* Stand-in for the IDE: picks the history entry to select first (the left-hand side of the compare). */
package oracle.jdeveloper.history;

import oracle.javatools.history.HistoryEntry;

public interface HistoryEntrySelector
{
  boolean isSelected(HistoryEntry entry);
}

/* Stand-in for the IDE: one revision in a file's history, holding a value per history property. */
package oracle.javatools.history;

import oracle.javatools.compare.CompareContributor;

public interface HistoryEntry
{
  Object getValue(HistoryProperty property);

  /** The revision's content for comparing, or null when the entry has none. */
  CompareContributor getCompareContributor() throws Exception;
}

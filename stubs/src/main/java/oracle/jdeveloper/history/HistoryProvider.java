/* Stand-in for the IDE: supplies the history of files (columns, entries, filters). */
package oracle.jdeveloper.history;

import java.net.URL;

import oracle.javatools.history.HistoryEntry;
import oracle.javatools.history.HistoryProperty;

public abstract class HistoryProvider
{
  public abstract boolean isProviderFor(URL url);

  public abstract HistoryProperty[] getProperties();

  public abstract HistoryEntry[] getEntries(URL url, HistoryFilter filter);

  public abstract HistoryFilter getTypeFilter();

  public abstract HistoryFilter[] getPredefinedFilters();
}

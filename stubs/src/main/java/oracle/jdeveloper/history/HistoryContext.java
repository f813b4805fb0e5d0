/* Stand-in for the IDE: history settings carried along with a Context. */
package oracle.jdeveloper.history;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.Context;

public final class HistoryContext
{
  private static final Map<Context, HistoryEntrySelector> _lhs = new WeakHashMap<Context, HistoryEntrySelector>();

  private HistoryContext()
  {
  }

  public static synchronized void setHistoryEntrySelectorLHS(Context context, HistoryEntrySelector selector)
  {
    _lhs.put(context, selector);
  }

  public static synchronized HistoryEntrySelector getHistoryEntrySelectorLHS(Context context)
  {
    return _lhs.get(context);
  }
}

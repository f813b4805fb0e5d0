/* Stand-in for the IDE: the history properties every provider shares (one instance each). */
package oracle.jdeveloper.history;

import java.util.Date;

import oracle.javatools.history.HistoryProperty;

public final class SharedProperties
{
  private static final HistoryProperty DATE =
    new DefaultHistoryProperty("oracle.jdeveloper.history.DATE", "Date", "Date", Date.class, null);
  private static final HistoryProperty REVISION =
    new DefaultHistoryProperty("oracle.jdeveloper.history.REVISION", "Revision", "Revision", RevisionIdentifier.class, null);
  private static final HistoryProperty DESCRIPTION =
    new DefaultHistoryProperty("oracle.jdeveloper.history.DESCRIPTION", "Description", "Description", String.class, null);

  private SharedProperties()
  {
  }

  public static HistoryProperty getDateProperty()
  {
    return DATE;
  }

  public static HistoryProperty getRevisionProperty()
  {
    return REVISION;
  }

  public static HistoryProperty getDescriptionProperty()
  {
    return DESCRIPTION;
  }
}

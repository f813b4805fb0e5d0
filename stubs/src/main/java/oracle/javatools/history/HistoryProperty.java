/* Stand-in for the IDE: one column of the history table (label, weight, shown by default, width cap). */
package oracle.javatools.history;

public class HistoryProperty
{
  private final String _shortLabel;
  private float _weight;
  private boolean _default = true;
  private int _autoSizeMaximum = -1;

  public HistoryProperty(String id, String shortLabel)
  {
    _shortLabel = shortLabel;
  }

  public String getShortLabel()
  {
    return _shortLabel;
  }

  /** Columns are ordered by increasing weight. */
  public float getWeight()
  {
    return _weight;
  }

  public void setWeight(float weight)
  {
    _weight = weight;
  }

  /** Whether the column is shown. */
  public boolean isDefault()
  {
    return _default;
  }

  public void setDefault(boolean isDefault)
  {
    _default = isDefault;
  }

  /** The largest width the column takes when sized to its contents; -1 for no limit. */
  public int getAutoSizeMaximum()
  {
    return _autoSizeMaximum;
  }

  public void setAutoSizeMaximum(int max)
  {
    _autoSizeMaximum = max;
  }
}

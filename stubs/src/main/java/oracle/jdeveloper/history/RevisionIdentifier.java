/* Stand-in for the IDE: names one revision of a file (shown by its label). */
package oracle.jdeveloper.history;

public class RevisionIdentifier
{
  private final String _label;

  public RevisionIdentifier(String label)
  {
    _label = label;
  }

  public String getLabel()
  {
    return _label;
  }

  public boolean equals(Object o)
  {
    return o instanceof RevisionIdentifier && String.valueOf(_label).equals(String.valueOf(((RevisionIdentifier)o)._label));
  }

  public int hashCode()
  {
    return String.valueOf(_label).hashCode();
  }

  public String toString()
  {
    return _label;
  }
}

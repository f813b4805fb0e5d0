/* Stand-in for the IDE: how many operands a versioning command takes (NORMAL any, SINGLE one, MULTI one or more). */
package oracle.jdeveloper.vcs.spi;

public final class VCSCommandStyle
{
  public static final VCSCommandStyle NORMAL = new VCSCommandStyle("NORMAL");
  public static final VCSCommandStyle SINGLE = new VCSCommandStyle("SINGLE");
  public static final VCSCommandStyle MULTI = new VCSCommandStyle("MULTI");

  private final String _name;

  private VCSCommandStyle(String name)
  {
    _name = name;
  }

  public String toString()
  {
    return _name;
  }
}

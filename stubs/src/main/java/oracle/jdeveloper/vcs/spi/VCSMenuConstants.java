/* Stand-in for the IDE: menu and action constants of the versioning support. */
package oracle.jdeveloper.vcs.spi;

public final class VCSMenuConstants
{
  public static final String ACTION_CATEGORY_VERSIONING = "Versioning";

  private VCSMenuConstants()
  {
  }
}

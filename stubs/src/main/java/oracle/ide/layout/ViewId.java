/* Stand-in for the IDE: view id helpers. */
package oracle.ide.layout;

public final class ViewId
{
  private ViewId()
  {
  }

  /** The id made usable as a view id: whitespace replaced by '_'. */
  public static String validate(String id)
  {
    return id.replaceAll("\\s", "_");
  }
}

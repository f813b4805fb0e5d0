/* Stand-in for the IDE: names where a version system keeps its common settings and which properties they hold; nothing reads it here. */
package oracle.jdeveloper.vcs.spi;

public class VCSPropertyDescriptor
{
  public VCSPropertyDescriptor(String id, String key, String[] properties)
  {
  }
}

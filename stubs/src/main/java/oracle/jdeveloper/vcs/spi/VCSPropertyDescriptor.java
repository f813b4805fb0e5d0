/* Stand-in for the IDE: names where a version system keeps its common settings and which properties they hold. */
package oracle.jdeveloper.vcs.spi;

public class VCSPropertyDescriptor
{
  private final String _id;
  private final String _key;
  private final String[] _properties;

  public VCSPropertyDescriptor(String id, String key, String[] properties)
  {
    _id = id;
    _key = key;
    _properties = properties;
  }

  public String getId()
  {
    return _id;
  }

  public String getKey()
  {
    return _key;
  }

  public String[] getProperties()
  {
    return _properties;
  }
}

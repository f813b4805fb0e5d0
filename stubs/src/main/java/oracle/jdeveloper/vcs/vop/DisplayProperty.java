/* Stand-in for the IDE: a column of a file list (id, header label, value type, prototype value for the width). */
package oracle.jdeveloper.vcs.vop;

public class DisplayProperty
{
  private final String _id;
  private final String _shortLabel;
  private final Class _type;
  private final Object _prototype;

  public DisplayProperty(String id, String shortLabel, Class type, Object prototype)
  {
    _id = id;
    _shortLabel = shortLabel;
    _type = type;
    _prototype = prototype;
  }

  public String getID()
  {
    return _id;
  }

  public String getShortLabel()
  {
    return _shortLabel;
  }

  public Class getType()
  {
    return _type;
  }

  public Object getPrototype()
  {
    return _prototype;
  }
}

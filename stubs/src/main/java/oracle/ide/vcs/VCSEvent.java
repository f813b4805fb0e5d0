/* Stand-in for the IDE: a version control event about a set of URLs. */
package oracle.ide.vcs;

import java.net.URL;
import java.util.EventObject;

public class VCSEvent extends EventObject
{
  private final URL[] _urls;
  private final int _type;

  public VCSEvent(Object source, URL[] urls, int type)
  {
    super(source);
    _urls = urls;
    _type = type;
  }

  public URL[] getURLs()
  {
    return _urls;
  }

  public int getType()
  {
    return _type;
  }
}

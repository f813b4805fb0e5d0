/* Stand-in for the IDE: a node saved, reloaded or renamed, as sent on the versioning event bus. */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;

import oracle.ide.model.Node;

public class VCSNodeUpdate
{
  public static final int SAVED = 1;
  public static final int RELOADED = 2;
  public static final int RENAMED = 3;

  private final Node _node;
  private final int _type;
  private URL _oldURL;

  public VCSNodeUpdate(Node node, int type)
  {
    _node = node;
    _type = type;
  }

  public int getType()
  {
    return _type;
  }

  public URL getURL()
  {
    return _node != null ? _node.getURL() : null;
  }

  public URL getOldURL()
  {
    return _oldURL;
  }

  public void setOldURL(URL oldURL)
  {
    _oldURL = oldURL;
  }
}

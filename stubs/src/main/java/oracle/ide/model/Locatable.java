/* Stand-in for the IDE: an object located at a URL. */
package oracle.ide.model;

import java.net.URL;

public interface Locatable
{
  URL getURL();
}

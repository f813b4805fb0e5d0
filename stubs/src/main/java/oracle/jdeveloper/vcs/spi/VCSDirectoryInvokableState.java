/* Stand-in for the IDE: the URLs a versioning operation runs on and reports as processed. */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

public class VCSDirectoryInvokableState
{
  private final Collection<URL> _urls;

  public VCSDirectoryInvokableState(URL[] urls)
  {
    _urls = new LinkedHashSet<>(Arrays.asList(urls));
  }

  /** The operation's URLs, whose buffers and statuses are refreshed afterwards. */
  public Collection getProcessedURLs()
  {
    return new LinkedHashSet<>(_urls);
  }
}

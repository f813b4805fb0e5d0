/* Stand-in for the IDE: the URLs a versioning operation runs on; the operation reports when it has
   processed them. */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

public class VCSDirectoryInvokableState
{
  private final Collection<URL> _urls;
  private boolean _processed;

  public VCSDirectoryInvokableState(URL[] urls)
  {
    _urls = new LinkedHashSet<>(Arrays.asList(urls));
  }

  /** Called by the operation once it has run on its URLs. */
  public void setProcessed(boolean processed)
  {
    _processed = processed;
  }

  /** The URLs the operation processed (none before it reports), refreshed afterwards. */
  public Collection getProcessedURLs()
  {
    return _processed ? new LinkedHashSet<>(_urls) : new LinkedHashSet<>();
  }
}

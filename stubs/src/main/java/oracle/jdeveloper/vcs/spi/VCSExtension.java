/* Stand-in for the IDE: a version system plugged into the versioning support (registered in VCSRegistry). */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCS;
import oracle.ide.vcs.VCSRegistry;

public abstract class VCSExtension implements VCS
{
  /** Registers this system in VCSRegistry. */
  public void initialize()
  {
    VCSRegistry.register(this);
  }

  public boolean canActivate()
  {
    return true;
  }

  public void activate()
  {
  }

  public boolean canDeactivate()
  {
    return true;
  }

  public void deactivate()
  {
  }

  public abstract String getId();

  public abstract VCSExtensionInformation getInformation();

  public VCSStatusCache getStatusCache()
  {
    return null;
  }

  /** Statuses through the status cache. */
  public VCSStatus[] getStatus(URL[] urls) throws Exception
  {
    VCSStatusCache cache = getStatusCache();
    if (cache == null)
      throw new IllegalStateException("no status cache for " + getId());
    return cache.get(urls);
  }

  /** Makes the file writable; true on success. */
  public boolean setReadWrite(URL url) throws Exception
  {
    return URLFileSystem.setReadOnly(url, false);
  }

  /** Class name of the command checking out a node, or null. */
  public String getCheckOutCommand()
  {
    return null;
  }

  public VCSHistoryProvider getHistoryProvider()
  {
    return null;
  }

  public VCSPropertyDescriptor getPropertyDescriptor()
  {
    return null;
  }
}

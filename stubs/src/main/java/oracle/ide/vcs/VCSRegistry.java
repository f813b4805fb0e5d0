/* Stand-in for the IDE: the registered version control systems by id, in registration order. */
package oracle.ide.vcs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class VCSRegistry
{
  private static final Map<String, VCS> sSystems = new LinkedHashMap<>();

  private VCSRegistry()
  {
  }

  /** Stand-in only: forgets every system (the boot's shutdown, as the IDE's exit). */
  public static synchronized void reset()
  {
    sSystems.clear();
  }

  public static synchronized void register(VCS vcs)
  {
    sSystems.put(vcs.getId(), vcs);
  }

  public static synchronized void deregister(VCS vcs)
  {
    if (vcs != null && sSystems.get(vcs.getId()) == vcs)
    {
      sSystems.remove(vcs.getId());
    }
  }

  public static synchronized VCS lookup(String id)
  {
    return id != null ? sSystems.get(id) : null;
  }

  /** A snapshot of the registered ids. */
  public static synchronized Set<String> keySet()
  {
    return Collections.unmodifiableSet(new LinkedHashSet<>(sSystems.keySet()));
  }
}

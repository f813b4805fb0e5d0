/* Stand-in for the IDE: delivers node updates to the components on the bus. */
package oracle.jdeveloper.vcs.spi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VCSEventBus
{
  private static final List<VCSEBComponent> sComponents = new CopyOnWriteArrayList<>();

  private VCSEventBus()
  {
  }

  public static void addToBus(VCSEBComponent component)
  {
    if (component != null && !sComponents.contains(component))
      sComponents.add(component);
  }

  public static void removeFromBus(VCSEBComponent component)
  {
    sComponents.remove(component);
  }

  /** Stand-in only: empties the bus (Ide.resetForBoot). */
  public static void reset()
  {
    sComponents.clear();
  }

  public static void send(VCSNodeUpdate update)
  {
    for (VCSEBComponent c : sComponents)
      c.receive(update);
  }
}

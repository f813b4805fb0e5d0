/* Stand-in for the IDE: the registered properties tabs. */
package oracle.jdeveloper.vcs.properties;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import oracle.ide.Context;

public final class PropertiesPanelRegistry
{
  private static final List<PropertiesPanelProvider> sProviders = new ArrayList<PropertiesPanelProvider>();

  private PropertiesPanelRegistry()
  {
  }

  /** Stand-in only: forgets the providers (the boot's shutdown, as the IDE's exit). */
  public static synchronized void reset()
  {
    sProviders.clear();
  }

  public static synchronized void registerPanelProvider(PropertiesPanelProvider provider)
  {
    if (!sProviders.contains(provider))
    {
      sProviders.add(provider);
    }
  }

  public static synchronized void deregisterPanelProvider(PropertiesPanelProvider provider)
  {
    sProviders.remove(provider);
  }

  /** The providers handling the context, by increasing tab weight. */
  public static synchronized List<PropertiesPanelProvider> getHandledProviders(Context context)
  {
    List<PropertiesPanelProvider> handled = new ArrayList<PropertiesPanelProvider>();
    for (PropertiesPanelProvider p : sProviders)
    {
      if (p.isHandled(context))
      {
        handled.add(p);
      }
    }
    handled.sort(Comparator.comparingDouble(PropertiesPanelProvider::getTabWeight));
    return handled;
  }
}

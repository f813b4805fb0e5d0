/* Stand-in for the IDE: keeps the add-ins the boot created. */
package oracle.ide;

import java.util.ArrayList;
import java.util.List;

public final class AddinManager
{
  private static final AddinManager INSTANCE = new AddinManager();

  private final List<Addin> _addins = new ArrayList<Addin>();

  public static AddinManager getAddinManager()
  {
    return INSTANCE;
  }

  /** Stand-in only: forgets the add-ins (the boot's shutdown, as the IDE's exit). */
  public synchronized void reset()
  {
    _addins.clear();
  }

  /** Called by the boot for each add-in it created. */
  public synchronized void addAddin(Addin addin)
  {
    _addins.add(addin);
  }

  /**
   * The add-in of the given class; one not created yet (a host add-in the boot does not load) is
   * created with its no-arg constructor, initialized and kept.
   */
  public synchronized Addin getAddin(Class addinClass)
  {
    for (Addin a : _addins)
    {
      if (addinClass.isInstance(a))
      {
        return a;
      }
    }
    try
    {
      Addin a = (Addin)addinClass.getConstructor().newInstance();
      _addins.add(a);
      a.initialize();
      return a;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot create add-in " + addinClass.getName(), e);
    }
  }
}

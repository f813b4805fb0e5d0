/* Stand-in for the IDE: the versioning manager service; the project's VCSManagerImpl implements it. */
package oracle.ide.vcs;

import java.net.URL;

import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;
import oracle.ide.net.URLFilter;

public abstract class VCSManager
{
  private static VCSManager sManager;

  public static void setVCSManager(VCSManager manager)
  {
    sManager = manager;
  }

  public static VCSManager getVCSManager()
  {
    return sManager;
  }

  public abstract boolean canCheckOut(URL url);

  public abstract boolean checkOutNode(Node node);

  public abstract boolean checkOutNode(Node node, CommandProcessor processor);

  public abstract String getCheckOutCommand();

  public abstract boolean isVersioned(URL url);

  public abstract void validateStatus(URL url);

  public abstract void validateStatus(URLFilter filter);

  public abstract void addVCSListener(VCSListener listener, URLFilter filter);

  public abstract void removeVCSListener(VCSListener listener);
}

/* Stand-in for the IDE: the installed sender of versioning file events (VCSManager hands them to its listeners). */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;

public abstract class VCSFileEventSender
{
  private static VCSFileEventSender sSender;

  public static void setFileEventSender(VCSFileEventSender sender)
  {
    sSender = sender;
  }

  public static VCSFileEventSender getFileEventSender()
  {
    return sSender;
  }

  protected abstract void fireVCSEvent(URL[] urls, int eventType);
}

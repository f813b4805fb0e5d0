/* Stand-in for the IDE: reports exceptions of versioning operations (cancellations are ignored). */
package oracle.jdeveloper.vcs.spi;

import java.util.logging.Level;
import java.util.logging.Logger;

public class VCSExceptionHandler
{
  private static final Logger sLogger = Logger.getLogger(VCSExceptionHandler.class.getName());

  public void handleException(Exception e)
  {
    if (e instanceof VCSCancelException)
      return;
    sLogger.log(Level.SEVERE, "versioning operation failed: " + e, e);
  }
}

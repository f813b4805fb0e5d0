/* Stand-in for the IDE: small IDE facts and helpers. */
package oracle.ide.util;

import java.nio.charset.Charset;

import javax.swing.SwingUtilities;

public final class IdeUtil
{
  private IdeUtil()
  {
  }

  /** The system property ide.program.name, else "IDE". */
  public static String getProgramName()
  {
    return System.getProperty("ide.program.name", "IDE");
  }

  /** The encoding files are read and written in (the platform default). */
  public static String getIdeEncoding()
  {
    return Charset.defaultCharset().name();
  }

  /** Runs the task on the event thread after pending events (repaints) are handled. */
  public static void invokeAfterRepaint(Runnable task)
  {
    SwingUtilities.invokeLater(task);
  }
}

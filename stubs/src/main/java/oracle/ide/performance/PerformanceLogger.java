/* Stand-in for the IDE: times named steps and logs them (FINE). */
package oracle.ide.performance;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PerformanceLogger
{
  private static final PerformanceLogger sInstance = new PerformanceLogger();
  private static final Logger sLogger = Logger.getLogger(PerformanceLogger.class.getName());

  private final Map<String, Long> _starts = new HashMap<>();

  public static PerformanceLogger get()
  {
    return sInstance;
  }

  public void startTiming(String key)
  {
    startTiming(key, null);
  }

  public synchronized void startTiming(String key, String message)
  {
    _starts.put(key, System.nanoTime());
    if (message != null)
    {
      sLogger.fine(message);
    }
  }

  public synchronized void stopTiming(String key, String message)
  {
    Long start = _starts.remove(key);
    long ms = start != null ? (System.nanoTime() - start) / 1000000L : -1;
    sLogger.fine(key + ": " + (message != null ? message + " " : "") + ms + " ms");
  }
}

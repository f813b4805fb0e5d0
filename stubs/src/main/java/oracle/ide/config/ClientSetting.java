/* Stand-in for the IDE: per-id settings data, kept in memory. */
package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

public class ClientSetting
{
  private static final Map<String, ClientSetting> sSettings = new HashMap<>();

  private final Map<String, Object> _data = new HashMap<>();

  private ClientSetting()
  {
  }

  public static synchronized ClientSetting findOrCreate(String id)
  {
    return sSettings.computeIfAbsent(id, k -> new ClientSetting());
  }

  public synchronized Object getData(String key)
  {
    return _data.get(key);
  }

  public synchronized void putData(String key, Object value)
  {
    _data.put(key, value);
  }

  /** Stand-in only: forgets all settings (Ide.resetForBoot). */
  public static synchronized void reset()
  {
    sSettings.clear();
  }
}

/* Stand-in for the IDE: defaults of the common versioning settings. */
package oracle.jdeveloper.vcs.spi;

import java.util.HashMap;
import java.util.Map;

public class VCSPropertyCustomizer
{
  private static final Map<String, Object> sDefaults = Map.of(
    "useOverlays", Boolean.TRUE,
    "autoCheckouts", Boolean.FALSE,
    "property_operation_timeout", Integer.valueOf(30));

  /** A new mutable map holding the default of each known key. */
  public static Map createDefaultProperties(String[] keys)
  {
    Map map = new HashMap();
    for (String key : keys)
      if (sDefaults.containsKey(key))
        map.put(key, sDefaults.get(key));
    return map;
  }
}

/* Stand-in for the IDE: the "About" version record of installed components. */
package oracle.ide;

import java.util.LinkedHashMap;
import java.util.Map;

public class Version
{
  /** The full version string of the product. */
  public static final String VER_FULL = "1.0.0.0";

  private final Map<String, String> _components = new LinkedHashMap<>();

  public void addComponent(String name, String version)
  {
    _components.put(name, version);
  }

  public void removeComponent(String name)
  {
    _components.remove(name);
  }

  /** Component name -> version, in the order added. */
  public Map<String, String> getComponents()
  {
    return new LinkedHashMap<>(_components);
  }
}

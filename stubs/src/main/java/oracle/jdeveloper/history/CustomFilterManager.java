/* Stand-in for the IDE: keeps the substitutions (e.g. the versioning user) custom history filters may use. */
package oracle.jdeveloper.history;

import java.util.ArrayList;
import java.util.List;

public final class CustomFilterManager
{
  private final List<Object> _substitutions = new ArrayList<Object>();

  public synchronized void registerSubstitution(Object substitution)
  {
    if (substitution != null && !_substitutions.contains(substitution))
    {
      _substitutions.add(substitution);
    }
  }

  public synchronized void deregisterSubstitution(Object substitution)
  {
    _substitutions.remove(substitution);
  }
}

/* Stand-in for the IDE: a version system's history provider with its Version History action. */
package oracle.jdeveloper.vcs.spi;

import java.util.Map;

import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.history.HistoryProvider;

public class VCSHistoryProvider
{
  private final HistoryProvider _provider;
  private final IdeAction _action;
  private final Object _userSubstitution;

  public VCSHistoryProvider(HistoryProvider provider, IdeAction versionHistoryAction)
  {
    _provider = provider;
    _action = versionHistoryAction;
    _userSubstitution = Map.entry("versioning.user", System.getProperty("user.name", ""));
  }

  public HistoryProvider getHistoryProvider()
  {
    return _provider;
  }

  public IdeAction getVersionHistoryAction()
  {
    return _action;
  }

  /** The substitution (name -> the versioning user) custom history filters may use. */
  public Object getVersioningUserSubstitution()
  {
    return _userSubstitution;
  }
}

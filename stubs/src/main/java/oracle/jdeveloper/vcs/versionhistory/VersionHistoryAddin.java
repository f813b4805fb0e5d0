/* Stand-in for the IDE: the version-history editor add-in (the history shows in its own window here). */
package oracle.jdeveloper.vcs.versionhistory;

import oracle.ide.Addin;

public class VersionHistoryAddin implements Addin
{
  public void initialize()
  {
  }
}

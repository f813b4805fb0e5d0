/* Stand-in for the IDE: display information of a version system. */
package oracle.jdeveloper.vcs.spi;

import oracle.ide.model.Displayable;

public class VCSExtensionInformation
{
  private final Displayable _displayable;

  public VCSExtensionInformation(Displayable displayable)
  {
    _displayable = displayable;
  }

  public String getShortLabel()
  {
    return _displayable.getShortLabel();
  }
}

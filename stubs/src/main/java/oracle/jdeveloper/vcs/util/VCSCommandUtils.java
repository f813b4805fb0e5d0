/* Stand-in for the IDE: saves the dirty buffers an operation is about to work on. */
package oracle.jdeveloper.vcs.util;

import oracle.ide.model.Locatable;
import oracle.ide.model.Node;

public final class VCSCommandUtils
{
  private VCSCommandUtils()
  {
  }

  /**
   * Saves every dirty cached node at or below the locatables' URLs. True when all were saved
   * (no confirmation is asked here, so it never reports a cancel).
   */
  public static boolean saveDirtyNodes(Locatable[] locatables) throws Exception
  {
    Node[] nodes = VCSModelUtils.findCachedNodes(
      VCSURLFilters.createBaseURLContentsFilter(VCSModelUtils.convertNodesToURLs(locatables)));
    for (Node n : nodes)
      if (n.isDirty())
        n.save();
    return true;
  }
}

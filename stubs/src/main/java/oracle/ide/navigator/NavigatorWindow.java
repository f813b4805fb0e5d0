/* Stand-in for the IDE: the navigator view (a tree of the work directory's files). The boot's
   navigator extends it. */
package oracle.ide.navigator;

import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.view.View;

public class NavigatorWindow extends View
{
  private final TreeExplorer _explorer = new TreeExplorer(new TNode(null));

  public TreeExplorer getTreeExplorer()
  {
    return _explorer;
  }
}

/* Stand-in for the IDE: adapter for node save/revert/rename notifications. */
package oracle.ide.model;

import java.net.URL;
import java.util.EventListener;

public class NodeListener implements EventListener
{
  public void nodeSaved(NodeEvent ne)
  {
  }

  public void nodeReverted(NodeEvent ne)
  {
  }

  public void nodeRenamed(NodeEvent ne, URL oldURL, URL newURL)
  {
  }
}

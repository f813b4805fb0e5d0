/* Stand-in for the IDE: event about a node (saved, reverted, renamed). */
package oracle.ide.model;

import java.util.EventObject;

public class NodeEvent extends EventObject
{
  public NodeEvent(Node node)
  {
    super(node);
  }

  public Node getNode()
  {
    return (Node)getSource();
  }
}

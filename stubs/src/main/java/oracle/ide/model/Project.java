/* Stand-in for the IDE: a project node (.jpr). */
package oracle.ide.model;

import java.net.URL;

public class Project extends Node
{
  public Project(URL url)
  {
    super(url);
  }
}

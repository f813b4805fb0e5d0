/* Stand-in for the IDE: a node of the preferences tree (label, page class, children); there is no
   preferences dialog here, so nothing is kept. */
package oracle.ide.panels;

public class Navigable
{
  public Navigable(String label, Class traversableClass)
  {
  }

  public Navigable(String label, Class traversableClass, Navigable[] children)
  {
  }

  public void addChildNavigable(Navigable child)
  {
  }
}

/* Stand-in for the IDE: empty IdeListener to subclass. */
package oracle.ide;

public class IdeAdapter implements IdeListener
{
  public void addinsLoaded(IdeEvent e)
  {
  }

  public void mainWindowOpened(IdeEvent e)
  {
  }
}

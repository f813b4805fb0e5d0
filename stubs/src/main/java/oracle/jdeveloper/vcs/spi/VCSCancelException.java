/* Stand-in for the IDE: thrown when a versioning operation is cancelled. */
package oracle.jdeveloper.vcs.spi;

public class VCSCancelException extends Exception
{
  public VCSCancelException()
  {
    super("cancelled");
  }
}

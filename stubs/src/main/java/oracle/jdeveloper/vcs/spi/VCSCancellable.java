/* Stand-in for the IDE: something a long versioning operation asks whether it was cancelled. */
package oracle.jdeveloper.vcs.spi;

public interface VCSCancellable
{
  boolean isCancelled();
}

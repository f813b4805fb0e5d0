/* Stand-in for the IDE: accepts or rejects a status. */
package oracle.jdeveloper.vcs.spi;

public interface VCSStatusFilter
{
  boolean accept(VCSStatus status);
}

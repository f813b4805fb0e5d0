/* Stand-in for the IDE: the status cache of a version system (statuses computed by getImpl, cached until cleared). */
package oracle.jdeveloper.vcs.spi;

public abstract class VCSStatusCache extends VCSURLBasedCache<VCSStatus>
{
  protected VCSStatus[] newArray(int size)
  {
    return new VCSStatus[size];
  }
}

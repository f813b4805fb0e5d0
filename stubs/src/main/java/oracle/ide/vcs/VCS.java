/* Stand-in for the IDE: a version control system known by its id. */
package oracle.ide.vcs;

public interface VCS
{
  String getId();
}

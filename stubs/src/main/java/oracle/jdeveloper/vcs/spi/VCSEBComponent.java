/* Stand-in for the IDE: a component on the versioning event bus. */
package oracle.jdeveloper.vcs.spi;

public interface VCSEBComponent
{
  /** Called for each update sent through VCSEventBus. */
  void receive(VCSNodeUpdate update);
}

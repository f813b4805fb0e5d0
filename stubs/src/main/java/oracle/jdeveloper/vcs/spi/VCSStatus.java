/* Stand-in for the IDE: the versioning status of a URL. */
package oracle.jdeveloper.vcs.spi;

import oracle.ide.explorer.IconOverlay;

public interface VCSStatus
{
  boolean isVersioned();

  /** True when the resource could be put under version control. */
  boolean isCandidate();

  /** Overlay shown on the resource's icon (may be null). */
  IconOverlay getOverlay();
}

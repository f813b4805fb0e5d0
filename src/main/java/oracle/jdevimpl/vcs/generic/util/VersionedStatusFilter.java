/*
 * Accepts only statuses that report themselves as versioned, and identifies itself with the
 * profile's versioned status filter ID.
 */
package oracle.jdevimpl.vcs.generic.util;

import javax.ide.Identifiable;

import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

/**
 * Status filter accepting only resources which are versioned.
 */
public class VersionedStatusFilter implements Identifiable, VCSStatusFilter {
  public boolean accept(VCSStatus status) {
    return status.isVersioned();
  }

  public String getID() {
    return VCSProfile.STATUS_FILTER_ID_VERSIONED;
  }
}

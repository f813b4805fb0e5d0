package oracle.jdevimpl.vcs.generic.util;

import javax.ide.Identifiable;

import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

/**
 * UnversionedStatusFilter is an implementation of the VCSStatusFilter. This class
 * accepts the statuses that are considered to be unversioned. The actual filtering is
 * done on the basis of the result of the method VCSStatus.isVersioned().
 */
public class UnversionedStatusFilter implements Identifiable, VCSStatusFilter
{

   /**
    * Returns true if the VCSStatus belongs to a non versioned file.
    */
   public boolean accept(VCSStatus status)
   {
      // For StatusInfo this accepts the same statuses as CandidateStatusFilter, since isCandidate
      // is the inverse of isVersioned.
      return !status.isVersioned();
   }

   /**
    * Returns the identifier "oracle.jdeveloper.vcs.filter.status.UNVERSIONED".
    */
   public String getID()
   {
      return VCSProfile.STATUS_FILTER_ID_UNVERSIONED;
   }
}

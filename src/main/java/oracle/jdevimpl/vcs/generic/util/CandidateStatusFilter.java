package oracle.jdevimpl.vcs.generic.util;

import javax.ide.Identifiable;

import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

/**
 * CandidateStatusFilter is an implementation of the VCSStatusFilter interface that
 * accepts VCSStatus objects where isCandidate() returns <code>true</code>.  Its
 * identifier is "oracle.jdeveloper.vcs.filter.status.CANDIDATE".
 */
public class CandidateStatusFilter implements Identifiable, VCSStatusFilter
{
   /**
    * Returns true if the status is a candidate.
    */
   public boolean accept(VCSStatus status)
   {
      // Relies entirely on the status itself. For StatusInfo this accepts exactly the unversioned
      // statuses.
      return status.isCandidate();
   }

   /**
    * Returns the identifier "oracle.jdeveloper.vcs.filter.status.CANDIDATE".
    */
   public String getID()
   {
      return VCSProfile.STATUS_FILTER_ID_CANDIDATE;
   }
}

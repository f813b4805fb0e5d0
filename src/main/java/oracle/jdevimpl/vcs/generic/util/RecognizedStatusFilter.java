/*
 * Status filter that accepts every status except one "unrecognized" instance given at
 * construction. Used with the same instance, it accepts exactly the statuses that
 * UnrecognizedStatusFilter rejects.
 */
package oracle.jdevimpl.vcs.generic.util;

import javax.ide.Identifiable;

import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

public final class RecognizedStatusFilter implements VCSStatusFilter, Identifiable
{
   private final VCSStatus _unrecognized;

   public RecognizedStatusFilter(VCSStatus unrecognized)
   {
      _unrecognized = unrecognized;
   }

   public String getID()
   {
      return VCSProfile.STATUS_FILTER_ID_RECOGNIZED;
   }

   /**
    * The test is by identity, so a distinct object equal to the unrecognized status is still
    * accepted, and null is accepted unless the constructor received null.
    */
   public boolean accept(VCSStatus status)
   {
      // any status other than the unrecognized one is recognized
      return (status != _unrecognized);
   }
}

/*
 * Status filter that accepts only the one instance given at construction, compared by identity.
 * Used with the same instance, RecognizedStatusFilter accepts exactly the other statuses.
 */
package oracle.jdevimpl.vcs.generic.util;

import javax.ide.Identifiable;

import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

public final class UnrecognizedStatusFilter implements VCSStatusFilter, Identifiable
{
   private final VCSStatus _unrecognized;

   public UnrecognizedStatusFilter(VCSStatus unrecognized)
   {
      _unrecognized = unrecognized;
   }

   public String getID()
   {
      return VCSProfile.STATUS_FILTER_ID_UNRECOGNIZED;
   }

   /**
    * A null status is accepted only when the constructor also received null.
    */
   public boolean accept(VCSStatus status)
   {
      // only the unrecognized status instance is accepted
      return (status == _unrecognized);
   }
}

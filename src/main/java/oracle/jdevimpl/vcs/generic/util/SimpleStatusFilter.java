package oracle.jdevimpl.vcs.generic.util;

import java.util.HashSet;
import java.util.Set;

import javax.ide.Identifiable;

import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

/**
 * Status filter declared by a profile. It accepts a status whose id is among its accept-status
 * references (when any are declared) and not among its reject-status references.
 */
public class SimpleStatusFilter extends AbstractIdentifiable implements VCSStatusFilter
{
   private final Set _accepted = new HashSet();
   private final Set _rejected = new HashSet();

   public SimpleStatusFilter()
   {
      super();
   }

   public void addAcceptStatus(Object statusRef)
   {
      _accepted.add(((StatusRef) statusRef).getID());
   }

   public void addRejectStatus(Object statusRef)
   {
      _rejected.add(((StatusRef) statusRef).getID());
   }

   /**
    * Statuses are compared by id; a status without an id matches no reference.
    */
   public boolean accept(VCSStatus status)
   {
      String id = (status instanceof Identifiable) ? ((Identifiable) status).getID() : null;
      return (_accepted.isEmpty() || _accepted.contains(id)) && !_rejected.contains(id);
   }

   /**
    * Reference to a status by its id.
    */
   public static final class StatusRef extends AbstractIdentifiable
   {
   }
}

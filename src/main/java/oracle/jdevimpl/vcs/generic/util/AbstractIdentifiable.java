package oracle.jdevimpl.vcs.generic.util;

import javax.ide.Identifiable;

/**
 * Base of the profile objects that carry an id, set from the <code>id</code> attribute.
 */
public abstract class AbstractIdentifiable implements Identifiable
{
   private String _id;

   public void setID(String id)
   {
      _id = id;
   }

   public String getID()
   {
      return _id;
   }

   public String toString()
   {
      return getClass().getName() + "[" + _id + "]";
   }
}

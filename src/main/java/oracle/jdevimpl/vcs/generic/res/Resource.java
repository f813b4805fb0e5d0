/*
 * A list resource bundle that maps two keys to the English texts of the pending changes action and
 * label; the constants below name those keys.
 */
package oracle.jdevimpl.vcs.generic.res;

import java.util.ListResourceBundle;

public class Resource extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   static final Object[][] contents =
   {
      { "VIEW_PENDING_CHANGES_ACTION", "Pendin&g Changes" },
      { "PENDING_CHANGES_LABEL", "Pending Changes" }
   };

   /**
    * Each constant's value is its own key, so lookups through these constants find the matching
    * row of contents.
    */
   public static final String VIEW_PENDING_CHANGES_ACTION = "VIEW_PENDING_CHANGES_ACTION";
   public static final String PENDING_CHANGES_LABEL = "PENDING_CHANGES_LABEL";

}

/*
 * Japanese resource bundle with two entries.
 */
package oracle.jdevimpl.vcs.generic.res;

import java.util.ListResourceBundle;

public class Resource_ja extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * Key/value pairs returned by getContents; each key equals the constant of the same name below.
    */
   static final Object[][] contents =
   {
      { "VIEW_PENDING_CHANGES_ACTION", "保留中の変更(&G)" },
      { "PENDING_CHANGES_LABEL", "保留中の変更" }
   };

   public static final String VIEW_PENDING_CHANGES_ACTION = "VIEW_PENDING_CHANGES_ACTION";
   public static final String PENDING_CHANGES_LABEL = "PENDING_CHANGES_LABEL";

}

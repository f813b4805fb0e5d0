/* Stand-in for the IDE: versioning icons by index (image files beside this class). */
package oracle.jdeveloper.vcs.icons;

import oracle.ide.util.ArrayResourceBundle;

public class VCSIconArb extends ArrayResourceBundle
{
  public static final int ADD = 6;
  public static final int UNDO_CHECKOUT = 8;
  public static final int COMPARE_PREVIOUS = 9;
  public static final int PENDING_CHANGES = 10;
  public static final int SYNCHRONIZE = 13;

  private static final Object[] CONTENTS = new Object[14];
  static
  {
    CONTENTS[ADD] = "add.png";
    CONTENTS[UNDO_CHECKOUT] = "undocheckout.png";
    CONTENTS[COMPARE_PREVIOUS] = "compareprevious.png";
    CONTENTS[PENDING_CHANGES] = "pendingchanges.png";
    CONTENTS[SYNCHRONIZE] = "synchronize.png";
  }

  private static final VCSIconArb sInstance = new VCSIconArb();

  public static ArrayResourceBundle getInstance()
  {
    return sInstance;
  }

  protected Object[] getContents()
  {
    return CONTENTS;
  }
}

/* Stand-in for the IDE: texts of the versioning support, by index (VCSArb_ja holds the Japanese ones). */
package oracle.jdeveloper.resource;

import java.text.MessageFormat;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public class VCSArb extends ArrayResourceBundle
{
  public static final int VERSIONING = 0;
  public static final int VERSIONING_MNEMONIC = 1;
  public static final int SELECT_SYSTEM = 4;
  public static final int NONE = 5;
  public static final int VERSIONING_SUPPORT = 26;
  public static final int DEACTIVATE_FAILED = 91;
  public static final int ACTIVATE_FAILED = 92;
  public static final int SYSTEM_ACTIVE = 93;
  public static final int GENERAL_TAB = 94;
  public static final int UNRECOGNIZED = 95;
  public static final int PROPERTIES = 114;
  public static final int VERSIONING_COMMAND = 115;
  public static final int CREATE_PATCH = 175;
  public static final int APPLY_PATCH = 176;
  public static final int COMPARE_WITH = 177;
  public static final int REPLACE_WITH = 178;

  static final Object[] CONTENTS = new Object[179];
  static
  {
    CONTENTS[VERSIONING] = "Versioning";
    CONTENTS[VERSIONING_MNEMONIC] = "N";
    CONTENTS[SELECT_SYSTEM] = "Select Version System";
    CONTENTS[NONE] = "None";
    CONTENTS[VERSIONING_SUPPORT] = "Versioning Support";
    CONTENTS[DEACTIVATE_FAILED] = "Unable to deactivate {0}.";
    CONTENTS[ACTIVATE_FAILED] = "Unable to activate {0}.";
    CONTENTS[SYSTEM_ACTIVE] = "{0} is now the active version system.";
    CONTENTS[GENERAL_TAB] = "General";
    CONTENTS[UNRECOGNIZED] = "Unrecognized";
    CONTENTS[PROPERTIES] = "Properties...";
    CONTENTS[VERSIONING_COMMAND] = "Versioning Command";
    CONTENTS[CREATE_PATCH] = "Create Patch...";
    CONTENTS[APPLY_PATCH] = "Apply Patch...";
    CONTENTS[COMPARE_WITH] = "Compare With";
    CONTENTS[REPLACE_WITH] = "Replace With";
  }

  /** The bundle of the current default locale. */
  public static ArrayResourceBundle getInstance()
  {
    return (ArrayResourceBundle) BundleLoader.getBundle(
      VCSArb.class.getName(), VCSArb.class.getClassLoader());
  }

  public static String getString(int key)
  {
    return getInstance().getStringImpl(key);
  }

  /** The key code of the text's first character. */
  public static int getMnemonic(int key)
  {
    return Character.toUpperCase(getString(key).charAt(0));
  }

  public static String format(int key, Object... args)
  {
    return MessageFormat.format(getString(key), args);
  }

  protected Object[] getContents()
  {
    return CONTENTS;
  }
}

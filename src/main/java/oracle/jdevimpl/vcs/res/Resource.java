/*
 * Default resource bundle holding owner, name and description text for versioning support, looked
 * up by the key constants declared below.
 */
package oracle.jdevimpl.vcs.res;

import java.util.ListResourceBundle;

/**
 * <p>Resource class for oracle.jdevimpl.vcs</p>
 */
public class Resource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its value, and each key must match its constant exactly or lookups
   * miss.
   */
  static final Object[][] contents =
  {
    { "VCS_OWNER", "Oracle Corporation" },
    { "VCS_NAME", "Versioning Support" },
    { "VCS_DESCRIPTION", "Provides integrated support for version control" }
  };

  //
  // Constants correspond to items in bundle
  //
  public static final String VCS_OWNER = "VCS_OWNER";
  public static final String VCS_NAME = "VCS_NAME";
  public static final String VCS_DESCRIPTION = "VCS_DESCRIPTION";
}

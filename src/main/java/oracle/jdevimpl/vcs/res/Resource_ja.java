/*
 * Japanese-locale counterpart of the default bundle with the same three keys; ResourceBundle picks
 * it for Japanese locales and falls back to the default bundle for any key it lacks.
 */
package oracle.jdevimpl.vcs.res;

import java.util.ListResourceBundle;

/**
 * <p>Resource class for the versioning library</p>
 */
public class Resource_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Values are written as Unicode escapes; the owner entry is identical to the default bundle's.
   */
  static final Object[][] contents =
  {
    { "VCS_OWNER", "Oracle Corporation" },
    { "VCS_NAME", "\u30D0\u30FC\u30B8\u30E7\u30CB\u30F3\u30B0\u30FB\u30B5\u30DD\u30FC\u30C8" },
    { "VCS_DESCRIPTION", "\u30D0\u30FC\u30B8\u30E7\u30F3\u30FB\u30B3\u30F3\u30C8\u30ED\u30FC\u30EB\u306E\u7D71\u5408\u30B5\u30DD\u30FC\u30C8\u3092\u63D0\u4F9B\u3057\u307E\u3059" }
  };

  //
  // Constants correspond to items in bundle
  //
  public static final String VCS_OWNER = "VCS_OWNER";
  public static final String VCS_NAME = "VCS_NAME";
  public static final String VCS_DESCRIPTION = "VCS_DESCRIPTION";
}

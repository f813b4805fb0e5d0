/*
 * Labels and status texts of the test profile, served as a fixed key-to-text table.
 */
package oracle.jdevimpl.vcs.generic;

import java.util.ListResourceBundle;

/** Texts of the test profile (META-INF/test-vcs-extension.xml). */
public class TestVCSResource extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return new Object[][] {
      { "SHORT_LABEL", "demo" },
      { "LONG_LABEL", "Demo version system" },
      { "STATUS_NEW", "New" },
      { "STATUS_EDITED", "Edited" },
      { "LOCK_LABEL", "Lock" },
    };
  }
}

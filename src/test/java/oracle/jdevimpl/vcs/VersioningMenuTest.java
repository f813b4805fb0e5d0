/*
 * Boots with different manifests to check three things: the Versioning menu's items, the order of
 * the Select Version System list, and when a default or stored system is applied. Restarts reuse
 * one system directory, so the choice stored under Ide.VCS in dtcache.properties carries from one
 * boot to the next. The ide.product.version property decides whether a boot counts as a first run
 * for the default.
 */
package oracle.jdevimpl.vcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job J1: the Versioning menu after addins-loaded, the default system, a stored system gone. */
public class VersioningMenuTest
{
  @AfterEach
  public void shutdown() throws Exception
  {
    // Clears the static default and the version property, so the other tests boot without them.
    VCSManagerImpl.setDefaultVCS(null);
    System.clearProperty("ide.product.version");
    TestIde.shutdown();
  }

  @Test
  public void versioningMenuListsSystemsInCollatorOrder() throws Exception
  {
    File sys = TestIde.newSystemDir();
    TestIde.boot(TestIde.newRepo(), sys, TestIde.EXAMPLE_MANIFEST, TestIde.TEST_MANIFEST);
    JMenuBar bar = Ide.getMenubar().getGUI(true);
    JMenu versioning = MenuManager.getJMenu("Versioning");
    assertTrue(List.of(bar.getComponents()).contains(versioning));
    assertEquals(List.of("Create Patch...", "Apply Patch...", "Select Version System"),
                 TestIde.itemTexts(versioning));
    // "demo" < "Git" by collator (not by code point), None last; nothing stored: None selected
    assertEquals(List.of("demo", "Git", "None"), TestIde.itemTexts(MenuManager.getJMenu("MenuSelectExtension")));
    assertEquals("None", TestIde.selectedSystem());
  }

  @Test
  public void defaultSystemOnlyOnTheFirstRunOfAVersion() throws Exception
  {
    File repo = TestIde.newRepo();
    File sys = TestIde.newSystemDir();
    VCSManagerImpl.setDefaultVCS("org.example.git");
    System.setProperty("ide.product.version", "7.1");
    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST);
    assertEquals("Git", TestIde.selectedSystem());
    // Choosing None is stored, so the second boot of version 7.1 keeps None instead of applying
    // the default again.
    TestIde.selectSystem("None");
    TestIde.shutdown();

    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST);
    assertEquals("None", TestIde.selectedSystem());
    TestIde.shutdown();

    // A new product version counts as a first run, so the default Git is selected again despite
    // the stored None.
    System.setProperty("ide.product.version", "7.2");
    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST);
    assertEquals("Git", TestIde.selectedSystem());
  }

  @Test
  public void storedSystemThatIsGoneIsCleared() throws Exception
  {
    File repo = TestIde.newRepo();
    File sys = TestIde.newSystemDir();
    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST);
    TestIde.selectSystem("Git");
    TestIde.shutdown();
    // The stored value is the profile id, not the menu label.
    assertEquals("org.example.git", dtCache(sys).getProperty("Ide.VCS"));

    // This boot reads only the test profile, so the stored org.example.git matches nothing: None
    // is shown, and the key is gone after shutdown.
    TestIde.boot(repo, sys, TestIde.TEST_MANIFEST);
    assertEquals("None", TestIde.selectedSystem());
    TestIde.shutdown();
    assertNull(dtCache(sys).getProperty("Ide.VCS"));
  }

  private static Properties dtCache(File sys) throws Exception
  {
    Properties p = new Properties();
    // try-with-resources closes the stream even when load fails.
    try (InputStream in = new FileInputStream(new File(sys, "dtcache.properties")))
    {
      p.load(in);
    }
    return p;
  }
}

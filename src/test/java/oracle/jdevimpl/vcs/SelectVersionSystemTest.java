/*
 * Switches the active version system through the IDE's Select Version System action and checks
 * each place the choice shows. These are the registry's active profile, the selected name, the
 * Versioning menu items, the context menu listeners, the stored "Ide.VCS" value and a file-system
 * helper's enabled flag. One test reboots on the same system directory to show that the choice
 * survives a restart. The others also load a test profile, demo, whose hooks can refuse
 * deactivation or activation. The static refusal flags are reset after each test so they do not
 * leak into the next.
 */
package oracle.jdevimpl.vcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JMenu;

import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.vcs.spi.VCSURLFileSystemHelper;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdevimpl.vcs.generic.GenericContextMenuListener;
import oracle.jdevimpl.vcs.generic.TestProfileHooks;
import oracle.jdevimpl.vcs.generic.VCSGenericRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job J4: Versioning > Select Version System switches the active system. */
public class SelectVersionSystemTest
{
  /**
   * The items left in Versioning when no system is active; a profile's own items come before them.
   */
  private static final List<String> GENERAL_ITEMS =
    List.of("Create Patch...", "Apply Patch...", "Select Version System");

  @AfterEach
  public void shutdown() throws Exception
  {
    TestProfileHooks.refuseDeactivation = false;
    TestProfileHooks.refuseActivation = false;
    TestIde.shutdown();
  }

  @Test
  public void selectingGitActivatesItAcrossRestartsAndNoneDeactivates() throws Exception
  {
    File repo = TestIde.newRepo();
    File sys = TestIde.newSystemDir();
    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST);
    TestIde.selectSystem("Git");
    assertGitActive();
    // The status bar names the selected system.
    assertTrue(Ide.getStatusBar().getText().contains("Git"));

    // Reboots on the same system directory, so the second assertGitActive shows the selection
    // persisted.
    TestIde.shutdown();
    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST);
    assertGitActive();

    TestIde.selectSystem("None");
    // Choosing None clears the active profile, leaves only the general items, removes the generic
    // context menu listener and clears the stored id.
    assertNull(VCSGenericRegistry.getInstance().getActiveProfile());
    assertEquals(GENERAL_ITEMS, TestIde.itemTexts(MenuManager.getJMenu("Versioning")));
    assertFalse(VCSMenuUtils.getContextMenuListeners().stream().anyMatch(l -> l instanceof GenericContextMenuListener));
    assertNull(Ide.getDTCache().getData("Ide.VCS"));
  }

  @Test
  public void switchingToDemoThenItsListenerRefusingKeepsIt() throws Exception
  {
    // Loads both manifests so the demo system is available besides Git.
    TestIde.boot(TestIde.newRepo(), TestIde.newSystemDir(), TestIde.EXAMPLE_MANIFEST, TestIde.TEST_MANIFEST);
    TestIde.selectSystem("Git");
    TestIde.selectSystem("demo");
    // Git's items gone, demo's in
    List<String> demoMenu = List.of("Add", "Lock", "Create Patch...", "Apply Patch...", "Select Version System");
    assertEquals(demoMenu, TestIde.itemTexts(MenuManager.getJMenu("Versioning")));

    // From here demo's hooks refuse deactivation, so the switch to Git must leave demo active with
    // its menu and stored id unchanged.
    TestProfileHooks.refuseDeactivation = true;
    TestIde.selectSystem("Git");
    assertSame(VCSGenericRegistry.getInstance().lookup("test.vcs"), VCSGenericRegistry.getInstance().getActiveProfile());
    assertEquals("demo", TestIde.selectedSystem());
    assertEquals(demoMenu, TestIde.itemTexts(MenuManager.getJMenu("Versioning")));
    assertEquals("test.vcs", Ide.getDTCache().getData("Ide.VCS"));
  }

  @Test
  public void switchingOnAfterARefusedActivationSucceeds() throws Exception
  {
    File sys = TestIde.newSystemDir();
    TestIde.boot(TestIde.newRepo(), sys, TestIde.EXAMPLE_MANIFEST, TestIde.TEST_MANIFEST);
    TestIde.selectSystem("demo");
    // the file-system helper registered for demo is switched on while demo is active
    assertTrue(((SwitchedHelper)URLFileSystem.getHelper("testvcs"))._enabled);
    TestIde.selectSystem("None");
    assertFalse(((SwitchedHelper)URLFileSystem.getHelper("testvcs"))._enabled);
    // Demo now refuses activation; the following switch to Git must still succeed from that state.
    TestProfileHooks.refuseActivation = true;
    TestIde.selectSystem("demo");
    TestIde.selectSystem("Git");
    assertGitActive();
    // demo declares no checkout-class: none is made, and no error is logged
    assertFalse(Files.readString(new File(sys, "test.vcs/vcs.log").toPath()).contains("checkout"));
  }

  /** The demo profile's file-system helper: remembers whether it is switched on. */
  public static class SwitchedHelper extends VCSURLFileSystemHelper
  {
    /**
     * Changed only through setEnabled; the test reads it directly after each switch.
     */
    private boolean _enabled;

    public void setEnabled(boolean enabled)
    {
      _enabled = enabled;
    }
  }

  /** Git active: its items by section before the general ones, its context menu listener, its id stored. */
  private static void assertGitActive()
  {
    assertSame(VCSGenericRegistry.getInstance().lookup("org.example.git"),
               VCSGenericRegistry.getInstance().getActiveProfile());
    assertEquals("Git", TestIde.selectedSystem());
    JMenu versioning = MenuManager.getJMenu("Versioning");
    List<String> items = TestIde.itemTexts(versioning);
    int add = items.indexOf("Add");
    int commit = items.indexOf("Commit");
    // Add comes before Commit, and both come before the general items.
    assertTrue(0 <= add && add < commit && commit < items.indexOf("Create Patch..."), items.toString());
    // Add and Commit sit in different menu sections, with Add's section first.
    assertTrue(MenuManager.sectionOf(versioning.getItem(add)) < MenuManager.sectionOf(versioning.getItem(commit)));
    assertTrue(VCSMenuUtils.getContextMenuListeners().stream().anyMatch(l -> l instanceof GenericContextMenuListener));
    assertEquals("org.example.git", Ide.getDTCache().getData("Ide.VCS"));
  }
}

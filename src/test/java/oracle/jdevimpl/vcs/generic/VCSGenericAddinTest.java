/*
 * Boots the IDE with both the example and test manifests and checks how VCSGenericAddin
 * initializes profiles. The first test covers a profile that initializes well: its registration,
 * its merged client settings and its log. The second covers a profile whose listener throws during
 * initialization. The teardown resets the failure switch before shutting down, so later tests boot
 * a working profile.
 */
package oracle.jdevimpl.vcs.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.AddinManager;
import oracle.ide.config.ClientSetting;
import oracle.ide.controller.MenuManager;
import oracle.ide.vcs.VCSRegistry;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdevimpl.vcs.TestIde;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job J3: VCSGenericAddin initializes the profiles read by the boot. */
public class VCSGenericAddinTest
{
  @AfterEach
  public void shutdown() throws Exception
  {
    TestProfileHooks.failInitialization = false;
    TestIde.shutdown();
  }

  @Test
  public void initializeBindsItselfAndSetsUpEachClient() throws Exception
  {
    // a stored value of the declared client-setting "commit" (declared: keepLocks=true, retries=3)
    VCSPropertyMap stored = new VCSPropertyMap();
    // The stored "retries" of 5 replaces the declared 3, while keepLocks keeps its declared true.
    // Map.of's result is copied into a HashMap, which can be changed.
    stored.setMap(new HashMap(Map.of("retries", 5)));
    // Stored before boot, under the profile id followed by the setting name, so that
    // initialization finds it.
    ClientSetting.findOrCreate("test.vcs").putData("test.vcs.commit", stored);
    File sys = TestIde.newSystemDir();
    TestIde.boot(TestIde.newRepo(), sys, TestIde.EXAMPLE_MANIFEST, TestIde.TEST_MANIFEST);

    VCSProfiles profiles = VCSProfiles.getInstance();
    // The addin instance itself serves as the profiles registry.
    assertSame(AddinManager.getAddinManager().getAddin(VCSGenericAddin.class), profiles);
    GenericClient client = (GenericClient)profiles.getProfile("test.vcs");
    assertSame(client, VCSRegistry.lookup("test.vcs"));
    assertEquals(Map.of("keepLocks", true, "retries", 5), client.getData("commit").getMap());
    assertNotNull(client.getStatusFilter(VCSProfile.STATUS_FILTER_ID_UNRECOGNIZED));
    assertTrue(client.canActivate());
    // Each profile writes its log under a directory named by its id inside the system directory.
    assertTrue(Files.readString(new File(sys, "test.vcs/vcs.log").toPath()).contains("profile initialized"));
    // the example declares no listener-class: none is made, and no error is logged
    assertFalse(Files.readString(new File(sys, "org.example.git/vcs.log").toPath()).contains("error"));
  }

  @Test
  public void profileWhoseInitializationThrowsCannotBeActivated() throws Exception
  {
    TestProfileHooks.failInitialization = true;
    File sys = TestIde.newSystemDir();
    TestIde.boot(TestIde.newRepo(), sys, TestIde.EXAMPLE_MANIFEST, TestIde.TEST_MANIFEST);
    GenericClient client = VCSGenericRegistry.getInstance().lookup("test.vcs");
    // Because initialization threw, the profile refuses activation.
    assertFalse(client.canActivate());
    // Selecting the failed profile leaves no active profile, and its "Lock" item never reaches the
    // Versioning menu.
    TestIde.selectSystem("demo");
    assertNull(VCSGenericRegistry.getInstance().getActiveProfile());
    assertFalse(TestIde.itemTexts(MenuManager.getJMenu("Versioning")).contains("Lock"));
    assertTrue(Files.readString(new File(sys, "test.vcs/vcs.log").toPath())
                 .contains("error initializing vcs profile test.vcs"));
  }
}

/*
 * Boots the test IDE with one or more extension manifests, then reads back through the generic
 * registry which GenericClient objects the vcs-hook produced and what their profile model holds.
 * The first test records SEVERE messages from the "javax.ide.extension" logger while the manifest
 * is read. It then checks labels, typed client settings, URL and status filters, actions with
 * their requirements and affects, and the versioning menu's sections. The second test boots two
 * manifests together, then shuts down and boots again with one manifest listed twice, expecting
 * one client per distinct profile id.
 */
package oracle.jdevimpl.vcs.generic.esax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSCommandStyle;
import oracle.jdevimpl.vcs.TestIde;
import oracle.jdevimpl.vcs.generic.GenericClient;
import oracle.jdevimpl.vcs.generic.TestProfileHooks;
import oracle.jdevimpl.vcs.generic.VCSGenericRegistry;
import oracle.jdevimpl.vcs.generic.profile.ActionAffectsInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionInfo;
import oracle.jdevimpl.vcs.generic.profile.ClientSettingInfo;
import oracle.jdevimpl.vcs.generic.profile.ProfileInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;
import oracle.jdevimpl.vcs.generic.profile.StatusInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job J2: a vcs-hook read by the boot lands in the profile model, one GenericClient per profile. */
public class VCSHookHandlerTest
{
  /**
   * Runs after every test, including the one that shuts down and boots again partway, so each
   * test's last boot is torn down before the next test boots.
   */
  @AfterEach
  public void shutdown() throws Exception
  {
    TestIde.shutdown();
  }

  @Test
  public void testManifestHookLandsInTheModel() throws Exception
  {
    // Only SEVERE records are kept, so the later check looks at errors alone and not at warnings
    // logged while the manifest is read.
    List<String> severe = new ArrayList<>();
    Handler handler = new Handler()
    {
      public void publish(LogRecord r)
      {
        if (r.getLevel() == Level.SEVERE)
          severe.add(r.getMessage());
      }
      public void flush() { }
      public void close() { }
    };
    // The handler is attached just before boot and removed right after, so only records logged
    // while the manifests are read are captured.
    Logger.getLogger("javax.ide.extension").addHandler(handler);
    File sys = TestIde.newSystemDir();
    TestIde.boot(sys, sys, TestIde.TEST_MANIFEST);
    Logger.getLogger("javax.ide.extension").removeHandler(handler);

    // Exactly one id, "test.vcs", comes back, so the test manifest declares a single profile and
    // produces a single client.
    assertEquals(List.of("test.vcs"), clientIds());
    GenericClient client = VCSGenericRegistry.getInstance().lookup("test.vcs");
    ProfileInfo profile = client.getProfileInfo();
    assertEquals("demo", client.getInformation().getShortLabel());
    assertEquals("Demo version system", profile.getClientInfo().getLongLabel());
    // Map.of equality needs the exact value types: keepLocks must arrive as a Boolean and retries
    // as an Integer 3, not as the strings written in the manifest.
    assertEquals(Map.of("keepLocks", true, "retries", 3),
                 ((ClientSettingInfo)profile.getClientSettings().iterator().next()).getProperties());
    // A file inside the system directory passes the client's URL filter, while the system
    // directory's own URL does not.
    assertTrue(client.getURLFilter().accept(TestIde.url(sys, "dtcache.properties")));
    assertFalse(client.getURLFilter().accept(sys.toURI().toURL()));
    StatusInfo edited = (StatusInfo)client.getStatusInstance("test.vcs.status.EDITED");
    StatusInfo added = (StatusInfo)client.getStatusInstance("test.vcs.status.NEW");
    // Both statuses are looked up by their full ids; EDITED counts as versioned and NEW does not.
    assertTrue(edited.isVersioned() && !added.isVersioned());
    assertEquals("Edited", edited.getChangeListLabel());
    // The EDITED status filter accepts the EDITED status and rejects NEW.
    assertTrue(client.getStatusFilter("test.vcs.filter.EDITED").accept(edited));
    assertFalse(client.getStatusFilter("test.vcs.filter.EDITED").accept(added));

    // the refused attribute is logged; the element's other attributes and children still apply
    assertTrue(severe.stream().anyMatch(m -> m.contains("'requires'")), severe.toString());
    // The LOCK action, whose element carried the refused attribute, is still built with its label,
    // style, requirement and affects.
    ActionInfo lock = profile.getActions().getAction("test.vcs.LOCK");
    assertEquals("Lock", lock.getLabel());
    assertEquals(VCSCommandStyle.SINGLE, lock.getStyle());
    assertTrue(lock.getRequires().getRequirements().iterator().next() instanceof TestProfileHooks);
    ActionAffectsInfo affects = (ActionAffectsInfo)lock.getAffects().iterator().next();
    // Copying the refs into an ArrayList lets List.of compare both content and order; here that is
    // the profile's default URL filter id and the EDITED status filter.
    assertEquals(List.of(VCSProfile.URL_FILTER_ID_DEFAULT), new ArrayList<>(affects.getURLFilterRefs()));
    assertEquals(List.of("test.vcs.filter.EDITED"), new ArrayList<>(affects.getStatusFilterRefs()));
    ActionInfo add = profile.getActions().getAction("test.vcs.ADD");
    assertEquals(VCSCommandStyle.MULTI, add.getStyle());
    // ADD's first affects entry refers only to the predefined unversioned status filter.
    assertEquals(List.of(VCSProfile.STATUS_FILTER_ID_UNVERSIONED),
                 new ArrayList<>(((ActionAffectsInfo)add.getAffects().iterator().next()).getStatusFilterRefs()));
    // Each section becomes "id=[refs]", so the expected list checks the order of sections in the
    // versioning menu and the action refs of each one.
    List<String> sections = new ArrayList<>();
    for (Object o : profile.getMenus().getMenu(VCSProfile.MENU_ID_VERSIONING).getSections())
      sections.add(((SectionInfo)o).getID() + "=" + ((SectionInfo)o).getActionRefs());
    assertEquals(List.of("test.vcs.menu.ADD=[test.vcs.ADD]", "test.vcs.menu.LOCK=[test.vcs.LOCK]"), sections);
  }

  @Test
  public void exampleHookGivesOneTranslatedClientPerProfile() throws Exception
  {
    File repo = TestIde.newRepo();
    File sys = TestIde.newSystemDir();
    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST, TestIde.TEST_MANIFEST);
    // Both manifests together give two clients, sorted as "org.example.git" before "test.vcs".
    assertEquals(List.of("org.example.git", "test.vcs"), clientIds());
    GenericClient git = VCSGenericRegistry.getInstance().lookup("org.example.git");
    assertEquals("Git", git.getInformation().getShortLabel());
    assertEquals("Git (example profile)", git.getProfileInfo().getClientInfo().getLongLabel());
    assertEquals("Modified",
                 ((StatusInfo)git.getStatusInstance("org.example.git.status.MODIFIED")).getChangeListLabel());

    // after a restart reading the example twice (its profile declared twice): still one client
    TestIde.shutdown();
    // The example manifest is passed twice, so its profile is declared twice; the check below
    // expects a single client for it.
    TestIde.boot(repo, sys, TestIde.EXAMPLE_MANIFEST, TestIde.EXAMPLE_MANIFEST);
    assertEquals(List.of("org.example.git"), clientIds());
  }

  /**
   * Walks the registry's raw Iterator, casting each entry to GenericClient, and sorts the ids by
   * natural order (sort(null)) so that assertions do not depend on registration order.
   */
  private static List<String> clientIds()
  {
    List<String> ids = new ArrayList<>();
    for (Iterator i = VCSGenericRegistry.getInstance().getRegisteredClients(); i.hasNext(); )
      ids.add(((GenericClient)i.next()).getID());
    ids.sort(null);
    return ids;
  }
}

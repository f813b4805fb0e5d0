/*
 * Checks that the navigator's status overlays for the four files of TestIde.newRepo come from a
 * cache. Git commands run behind the IDE's back do not change them until validateStatus rereads
 * the given URLs or a navigator refresh clears everything. A restart on the same system directory
 * checks the same after boot. The test then checks the unrecognized status of a file outside the
 * work tree, and that turning off the useOverlays setting removes the overlays.
 */
package oracle.jdevimpl.vcs.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.boot.Boot;
import oracle.ide.explorer.IconOverlay;
import oracle.ide.vcs.VCSManager;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.util.VCSExtensionUtils;
import oracle.jdevimpl.vcs.TestIde;
import org.example.git.Git;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J5: file statuses in the navigator, cached until validated or refreshed. */
class GenericClientStatusTest
{
  private File _repo;

  @AfterEach
  void stop() throws Exception
  {
    TestIde.shutdown();
  }

  /** The status labels the navigator shows beside the files (null: none). */
  private List<String> shown(String... names) throws Exception
  {
    List<String> labels = new ArrayList<>();
    for (String name : names)
    {
      IconOverlay overlay = Boot.getNavigator().getOverlay(TestIde.url(_repo, name));
      // A file without an overlay is recorded as null, so a missing label still holds its place in
      // the list.
      labels.add(overlay != null ? overlay.getToolTipText() : null);
    }
    return labels;
  }

  @Test
  void navigatorShowsCachedStatusesUntilValidatedOrRefreshed() throws Exception
  {
    _repo = TestIde.newRepo();
    File system = TestIde.newSystemDir();
    TestIde.boot(_repo, system, TestIde.EXAMPLE_MANIFEST);
    TestIde.selectSystem("Git");
    VCSManager vcs = VCSManager.getVCSManager();
    assertEquals(List.of("Unmodified", "Modified", "Added", "Unversioned"),
                 shown("a.txt", "b.txt", "c.txt", "d.txt"));
    assertTrue(vcs.isVersioned(TestIde.url(_repo, "c.txt")));
    assertFalse(vcs.isVersioned(TestIde.url(_repo, "d.txt")));

    Git.run(_repo, "add", "d.txt");
    // git add alone leaves the cached Unversioned in place.
    assertEquals(List.of("Unversioned"), shown("d.txt"));
    vcs.validateStatus(TestIde.url(_repo, "d.txt"));
    // Validating d.txt rereads only that file; c.txt keeps its Added from before.
    assertEquals(List.of("Added", "Added"), shown("c.txt", "d.txt"));

    Git.run(_repo, "commit", "-q", "-m", "second");
    URL c = TestIde.url(_repo, "c.txt");
    // Only c.txt passes the filter, so c becomes Unmodified after the commit, while d keeps its
    // stale Added.
    vcs.validateStatus(c::equals);
    assertEquals(List.of("Unmodified", "Added"), shown("c.txt", "d.txt"));
    // Refresh drops the whole cache, so d.txt now shows the committed state too.
    Boot.getNavigator().refresh();
    assertEquals(List.of("Unmodified", "Modified", "Unmodified"), shown("c.txt", "b.txt", "d.txt"));

    // restarted with git restored, Refresh still clears the cache
    TestIde.shutdown();
    TestIde.boot(_repo, system, TestIde.EXAMPLE_MANIFEST);
    // The second boot does not select Git itself, yet statuses appear, so the stored choice was
    // restored.
    assertEquals(List.of("Modified"), shown("b.txt"));
    Git.run(_repo, "commit", "-q", "-a", "-m", "third");
    Boot.getNavigator().refresh();
    assertEquals(List.of("Unmodified"), shown("b.txt"));

    // a file outside any work tree has the shared unrecognized status
    GenericClient client = (GenericClient)VCSExtensionUtils.getActiveExtension();
    URL outside = Files.createTempFile("outside", ".txt").toUri().toURL();
    VCSStatus status = client.getStatus(new URL[] { outside })[0];
    // An outside file passes the shared unrecognized filter and fails the recognized one.
    assertTrue(client.getStatusFilter("oracle.jdeveloper.vcs.filter.status.UNRECOGNIZED").accept(status));
    assertFalse(client.getStatusFilter("oracle.jdeveloper.vcs.filter.status.RECOGNIZED").accept(status));

    VCSPropertyMap common = client.getData("oracle.jdeveloper.vcs.data.COMMON_SETTINGS");
    common.getMap().put("useOverlays", Boolean.FALSE);
    common.fireChangeEvent();
    // Firing the change after clearing useOverlays makes the navigator drop its overlays.
    assertNull(Boot.getNavigator().getOverlay(TestIde.url(_repo, "a.txt")));
  }
}

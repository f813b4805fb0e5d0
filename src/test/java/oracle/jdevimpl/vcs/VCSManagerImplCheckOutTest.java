/*
 * Boots the example Git profile on a fresh work tree and checks the two checkout paths.
 * VCSManager's path: canCheckOut, checkOutNode and the command class name. The active extension's
 * path: setReadWrite. The files come from TestIde.newRepo, where a.txt is committed, b.txt
 * modified and d.txt unversioned, and readOnly marks the ones the test needs as read-only.
 */
package oracle.jdevimpl.vcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;
import oracle.jdeveloper.vcs.spi.VCSExtension;
import oracle.jdeveloper.vcs.util.VCSExtensionUtils;
import org.example.git.GitCheckOutCommand;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J9: checking out a read-only file through the profile's automatic action and provider. */
class VCSManagerImplCheckOutTest
{
  @AfterEach
  void stop() throws Exception
  {
    // Ends the session and forgets the registered profiles, so the next test's boot starts with
    // none registered.
    TestIde.shutdown();
  }

  private static URL readOnly(File dir, String name) throws Exception
  {
    URL url = TestIde.url(dir, name);
    // The read-only flag is set before the checks, because canCheckOut is asserted against exactly
    // this state.
    URLFileSystem.setReadOnly(url, true);
    return url;
  }

  @Test
  void readOnlyVersionedFilesAreCheckedOutByTheProfile() throws Exception
  {
    File repo = TestIde.newRepo();
    TestIde.bootGit(repo);
    VCSManager vcs = VCSManager.getVCSManager();
    URL a = readOnly(repo, "a.txt");
    URL d = readOnly(repo, "d.txt");
    assertTrue(vcs.canCheckOut(a));
    // d.txt is read-only but unversioned, and b.txt is versioned but still writable; neither can
    // be checked out, so both conditions are needed.
    assertFalse(vcs.canCheckOut(d));
    assertFalse(vcs.canCheckOut(TestIde.url(repo, "b.txt")));
    assertEquals(GitCheckOutCommand.class.getName(), vcs.getCheckOutCommand());

    assertTrue(vcs.checkOutNode(NodeFactory.findOrCreate(a)));
    assertFalse(URLFileSystem.isReadOnly(a));
    // Once checked out, a.txt is writable and no longer a candidate for checkout.
    assertFalse(vcs.canCheckOut(a));

    // setReadWrite asks the provider, which takes only files of a work tree
    VCSExtension git = VCSExtensionUtils.getActiveExtension();
    assertTrue(git.setReadWrite(d));
    assertFalse(URLFileSystem.isReadOnly(d));
    URL outside = Files.createTempFile("outside", ".txt").toUri().toURL();
    URLFileSystem.setReadOnly(outside, true);
    // The temporary file lies outside any work tree, so the provider refuses it and the file stays
    // read-only.
    assertFalse(git.setReadWrite(outside));
    assertTrue(URLFileSystem.isReadOnly(outside));
  }
}

/*
 * Boots with the example manifest over a work directory holding app.jpr and files under mod. It
 * asks VCSGenericUtil.getContextDirectoryURL which directory the profile's command runs in, given
 * the navigator's selection. One file gives its parent and several files give their shared
 * directory. Otherwise the result falls back to the work directory, and to user.home when
 * ide.work.dir names a directory that does not exist.
 */
package oracle.jdevimpl.vcs.generic.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.ide.Context;
import oracle.ide.boot.Boot;
import oracle.ide.boot.Navigator;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.util.VCSModelUtils;
import oracle.jdevimpl.vcs.TestIde;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J17: the directory a profile's command runs in, from the navigator's selection. */
class VCSGenericUtilTest
{
  private File _work;
  private VCSProfile _profile;

  @BeforeEach
  void boot() throws Exception
  {
    _work = Files.createTempDirectory("work").toFile();
    new File(_work, "mod/a").mkdirs();
    TestIde.write(_work, "app.jpr", "");
    TestIde.write(_work, "mod/b.txt", "b");
    TestIde.write(_work, "mod/a/Main.java", "class Main {}");
    TestIde.boot(_work, TestIde.newSystemDir(), TestIde.EXAMPLE_MANIFEST);
    _profile = VCSProfiles.getInstance().getProfile("org.example.git");
  }

  @AfterEach
  void shutdown() throws Exception
  {
    TestIde.shutdown();
  }

  @Test
  void selectedFilesGiveTheirFirstCoalescedDirectory() throws Exception
  {
    assertEquals(dir("mod/a"), directoryOf("mod/a/Main.java"));
    // Main.java in mod/a and b.txt in mod coalesce to mod, the first directory holding both.
    assertEquals(dir("mod"), directoryOf("mod/a/Main.java", "mod/b.txt"));
  }

  /** No selection, no context or no open project: the work directory; none: the user's home. */
  @Test
  void fallsBackToTheWorkThenTheHomeDirectory() throws Exception
  {
    // An empty selection and a null context both give the work directory itself.
    assertEquals(dir(""), directoryOf());
    assertEquals(dir(""), VCSGenericUtil.getContextDirectoryURL(null, _profile));
    // Uncaching every cached project leaves none open, so even a selected file falls back to the
    // work directory.
    for (Project p : VCSModelUtils.findCachedProjects())
    {
      NodeFactory.uncache(p.getURL());
    }
    assertEquals(dir(""), directoryOf("mod/b.txt"));
    // Points ide.work.dir at a directory that does not exist, so the fallback continues to the
    // user's home directory.
    System.setProperty("ide.work.dir", new File(_work, "gone").getPath());
    assertEquals(new File(System.getProperty("user.home")).toURI().toURL(),
                 VCSGenericUtil.getContextDirectoryURL(null, _profile));
  }

  private URL directoryOf(String... names) throws Exception
  {
    URL[] urls = new URL[names.length];
    for (int i = 0; i < names.length; i++)
    {
      urls[i] = TestIde.url(_work, names[i]);
    }
    Navigator navigator = Boot.getNavigator();
    // The selection is made on the event thread and awaited, so the context read next already
    // reflects it.
    EventQueue.invokeAndWait(() -> navigator.select(urls));
    Context context = navigator.getContext();
    return VCSGenericUtil.getContextDirectoryURL(context, _profile);
  }

  private URL dir(String path) throws Exception
  {
    return new File(_work, path).toURI().toURL();
  }
}

/*
 * Boots the IDE over an empty temporary work directory. Each test starts a VCSDirectoryWatcher,
 * writes files, and ends the watch. It then either hands the watcher to NewFilesHandler with the
 * navigator's context or inspects what the watcher found. The tests cover opening a new workspace,
 * making a workspace named after the directory when projects appear with none open, and the
 * watcher's options for recursion, files versus directories, and names listed in the
 * ide.ignore.list system property.
 */
package oracle.jdevimpl.vcs.generic.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Ide;
import oracle.ide.boot.Boot;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.jdevimpl.vcs.TestIde;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J16: files checked out during a watch open as workspaces or projects, selected in the navigator. */
class VCSDirectoryWatcherTest
{
  private File _work;

  @BeforeEach
  void boot() throws Exception
  {
    _work = Files.createTempDirectory("work").toFile();
    TestIde.boot(_work, TestIde.newSystemDir());
  }

  @AfterEach
  void shutdown() throws Exception
  {
    // One test sets ide.ignore.list; clearing it here keeps it out of later boots.
    System.clearProperty("ide.ignore.list");
    TestIde.shutdown();
  }

  @Test
  void newWorkspaceIsOpenedAndSelected() throws Exception
  {
    // Both a workspace and a project appear; the workspace is opened and selected but has no
    // children, so p.jpr is not added to it.
    handle(watch(new VCSDirectoryWatcher(_work.toURI().toURL()), "app.jws", "p.jpr"));
    Workspace workspace = (Workspace)NodeFactory.find(TestIde.url(_work, "app.jws"));
    assertTrue(Ide.getWorkspaces().containsChild(workspace));
    assertSame(workspace, selected());
    assertFalse(workspace.getChildren().hasNext());
  }

  /** With none open, a workspace named after the directory is made; later projects join the active one. */
  @Test
  void newProjectsJoinTheActiveOrANewWorkspace() throws Exception
  {
    // With no workspace open, p1.jpr leads to a new workspace at <directory name>.jws, which is
    // also written to disk.
    handle(watch(new VCSDirectoryWatcher(_work.toURI().toURL()), "p1.jpr"));
    Workspace made = Ide.getActiveWorkspace();
    assertEquals(TestIde.url(_work, _work.getName() + ".jws"), made.getURL());
    assertTrue(new File(_work, _work.getName() + ".jws").exists());
    Node p1 = NodeFactory.find(TestIde.url(_work, "p1.jpr"));
    assertTrue(made.containsChild(p1));
    assertSame(p1, selected());
    // The second watch finds p2.jpr, which joins the workspace made before instead of creating
    // another; only one workspace is open at the end.
    handle(watch(new VCSDirectoryWatcher(_work.toURI().toURL()), "p2.jpr"));
    Node p2 = NodeFactory.find(TestIde.url(_work, "p2.jpr"));
    assertTrue(made.containsChild(p2));
    assertSame(p2, selected());
    assertEquals(1, count(Ide.getWorkspaces().getChildren()));
  }

  /** Only what appeared, below the directory as the options say, without globally ignored names. */
  @Test
  void watcherFindsNewFilesByItsOptions() throws Exception
  {
    System.setProperty("ide.ignore.list", "ignored");
    new File(_work, "sub").mkdir();
    // old.jpr exists before any watch begins, so no watcher reports it.
    TestIde.write(_work, "old.jpr", "");
    URL dir = _work.toURI().toURL();
    VCSDirectoryWatcher recursive = new VCSDirectoryWatcher(dir);
    // Files only, without OPTION_RECURSIVE, so sub/nested.jpr is not seen.
    VCSDirectoryWatcher flat = new VCSDirectoryWatcher(dir, VCSDirectoryWatcher.OPTION_CONSIDER_FILES);
    VCSDirectoryWatcher dirsOnly =
      new VCSDirectoryWatcher(dir, VCSDirectoryWatcher.OPTION_CONSIDER_DIRECTORIES | VCSDirectoryWatcher.OPTION_RECURSIVE);
    recursive.beginWatch();
    flat.beginWatch();
    dirsOnly.beginWatch();
    // "ignored" matches ide.ignore.list, so hidden.jpr written below it is left out of every
    // result.
    new File(_work, "ignored").mkdir();
    for (String name : new String[] { "top.jpr", "sub/nested.jpr", "ignored/hidden.jpr", "sub/x.jws.txt" })
    {
      TestIde.write(_work, name, "");
    }
    recursive.endWatch();
    flat.endWatch();
    dirsOnly.endWatch();
    // The one-argument constructor both recurses and considers files; sub/x.jws.txt counts as
    // neither a project nor a workspace.
    assertEquals(List.of(TestIde.url(_work, "sub/nested.jpr"), TestIde.url(_work, "top.jpr")),
                 new ArrayList<>(recursive.getNewProjects()));
    assertEquals(List.of(TestIde.url(_work, "top.jpr")), new ArrayList<>(flat.getNewProjects()));
    assertFalse(recursive.hasNewWorkspaces() || dirsOnly.hasNewProjects());
  }

  /**
   * Only files written between beginWatch and endWatch are new to the watcher.
   */
  private VCSDirectoryWatcher watch(VCSDirectoryWatcher watcher, String... names) throws Exception
  {
    watcher.beginWatch();
    for (String name : names)
    {
      TestIde.write(_work, name, "");
    }
    watcher.endWatch();
    return watcher;
  }

  private void handle(VCSDirectoryWatcher watcher) throws Exception
  {
    // Opens what the watcher found against the navigator's current context; TestIde.flush runs
    // before the workspaces and selection are checked.
    new NewFilesHandler(watcher).handleNewFiles(Boot.getNavigator().getContext());
    TestIde.flush();
  }

  private static Object selected()
  {
    return Boot.getNavigator().getTreeExplorer().getSelected().getData();
  }

  /**
   * Consumes the iterator, advancing with next() in the loop's update clause, and counts elements
   * without using them.
   */
  private static int count(Iterator it)
  {
    int n = 0;
    for (; it.hasNext(); it.next())
    {
      n++;
    }
    return n;
  }
}

/*
 * Runs profile actions against a temporary Git repository in a test IDE, then checks the
 * repository, the navigator's status overlays and the update messages. Each test boots a fresh IDE
 * on a new repository and registers an observer that records the children of every UpdateMessage.
 * Teardown removes the observer, clears the dialog auto-answer and shuts the IDE down, so no state
 * carries into the next test. The commit test clicks Commit in the main Versioning menu and fills
 * the real dialog; the other two run an Add command directly with the dialog answered
 * automatically.
 */
package oracle.jdeveloper.vcs.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.boot.Boot;
import oracle.ide.controls.Menubar;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.model.UpdateMessage;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdevimpl.vcs.TestIde;
import org.example.git.Git;
import org.example.git.GitAddCommand;
import org.example.git.GitCommitCommand;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J7: running a profile action through its operation dialog. */
class ActionCommandTest
{
  private File _repo;
  private final List<Object> _changed = new ArrayList<>();
  /**
   * Collects every object reported in update messages so tests can check which files the IDE was
   * told changed.
   */
  private final UpdateMessage.Observer _observer = (subject, message) -> _changed.addAll(message.getChildren());

  @BeforeEach
  void start() throws Exception
  {
    _repo = TestIde.newRepo();
    TestIde.bootGit(_repo);
    UpdateMessage.addObserver(_observer);
  }

  @AfterEach
  void stop() throws Exception
  {
    UpdateMessage.removeObserver(_observer);
    // Cleared so a later test does not get its dialogs answered automatically.
    JEWTDialog.setAutoAnswer(null);
    TestIde.shutdown();
  }

  private String shown(String name) throws Exception
  {
    // The overlay's tool-tip text is the status label the navigator shows for the file.
    return Boot.getNavigator().getOverlay(TestIde.url(_repo, name)).getToolTipText();
  }

  @Test
  void commitAsksForAMessageThenCommitsTheSavedBuffers() throws Exception
  {
    TextNode b = (TextNode)NodeFactory.findOrCreate(TestIde.url(_repo, "b.txt"));
    // Changes b.txt only in the editor buffer; the later show of HEAD:b.txt proves the commit
    // saved the buffer first.
    b.setText("b\nb\nb\n");
    Boot.getNavigator().select(TestIde.url(_repo, "b.txt"), TestIde.url(_repo, "c.txt"));
    JMenu menu = VCSMenuUtils.getMainVersioningMenu();
    // Updates the menu's actions for the current selection so the Commit item is enabled before it
    // is clicked.
    Menubar.updateActions(menu);
    // invokeLater, because the click opens a modal dialog that would block a synchronous call; the
    // test thread waits for the dialog instead.
    EventQueue.invokeLater(menu.getItem(TestIde.itemTexts(menu).indexOf("Commit"))::doClick);
    JDialog dialog = TestIde.waitForDialog();
    assertEquals("Commit to Git", dialog.getTitle());
    assertNotNull(TestIde.find(dialog, "Type a message for the commit."));
    // Both selected files are listed in the dialog.
    assertEquals(2, ((JList)TestIde.find(dialog, "fileLister")).getModel().getSize());
    // Sets the message and presses OK on the event thread, where Swing components are meant to be
    // used.
    EventQueue.invokeAndWait(() -> {
      ((JTextComponent)TestIde.find(dialog, GitCommitCommand.MESSAGE)).setText("second");
      ((AbstractButton)TestIde.find(dialog, "OK")).doClick();
    });
    TestIde.flush();

    assertEquals("b\nb\nb\n", Git.run(_repo, "show", "HEAD:b.txt"));
    // The body output ends in a blank line, so "second\n\n" is collapsed to "second\n" before
    // comparing.
    assertEquals("second\n", Git.run(_repo, "log", "-1", "--format=%B").replace("\n\n", "\n"));
    assertEquals(List.of("Unmodified", "Unmodified"), List.of(shown("b.txt"), shown("c.txt")));
    assertTrue(_changed.contains(TestIde.url(_repo, "b.txt")));
  }

  /** Runs Add on d.txt from the navigator's selection, as its controller does; the dialog answers. */
  private int add(boolean ok) throws Exception
  {
    Boot.getNavigator().select(TestIde.url(_repo, "d.txt"));
    ActionCommand add = new GitAddCommand();
    add.setContext(Boot.getNavigator().getContext());
    add.setProfile(VCSProfiles.getInstance().getActiveProfile());
    JEWTDialog.setAutoAnswer(Boolean.valueOf(ok));
    // The tests expect 0 when the dialog is confirmed and 1 when it is cancelled.
    return add.doit();
  }

  @Test
  void cancelledDialogChangesNothing() throws Exception
  {
    assertEquals("Unversioned", shown("d.txt"));
    assertEquals(1, add(false));
    // git still lists d.txt as untracked ("??"), so nothing was staged.
    assertEquals("?? d.txt\n", Git.run(_repo, "status", "--porcelain", "d.txt"));
    // A cancelled run sends no update message at all.
    assertEquals(List.of(), _changed);
  }

  @Test
  void onlyTheProcessedFilesGetNewStatuses() throws Exception
  {
    assertEquals("Unmodified", shown("a.txt"));
    assertEquals("Unversioned", shown("d.txt"));
    // Changes a.txt on disk without telling the IDE; because a.txt still shows Unmodified
    // afterwards, the Add refreshed only d.txt's status.
    TestIde.write(_repo, "a.txt", "changed behind the cache\n");
    assertEquals(0, add(true));
    assertEquals("Added", shown("d.txt"));
    assertEquals("Unmodified", shown("a.txt"));
  }
}

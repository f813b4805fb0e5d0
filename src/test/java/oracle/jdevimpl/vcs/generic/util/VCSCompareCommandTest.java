/*
 * Boots the example profile over a new repository and clicks the navigator's "Compare With", "Last
 * Committed Revision" item for b.txt, then inspects the windows that open. An unopened file
 * compares disk against the commit in a compare viewer. An opened file compares its unsaved buffer
 * in the history window, with row 0 selected. Identical contents first ask a question, answered
 * through JEWTDialog's auto answer.
 */
package oracle.jdevimpl.vcs.generic.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.boot.Boot;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.jdevimpl.vcs.TestIde;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J12: the example's compare with the last committed revision (b.txt: "b\n" committed, "b\nb\n" on disk). */
class VCSCompareCommandTest
{
  private File _repo;

  @BeforeEach
  void boot() throws Exception
  {
    _repo = TestIde.newRepo();
    TestIde.bootGit(_repo);
  }

  @AfterEach
  void shutdown() throws Exception
  {
    // Clears the auto answer and disposes every window on the event thread, so later tests looking
    // windows up by name do not find ones left over from this test.
    JEWTDialog.setAutoAnswer(null);
    EventQueue.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    TestIde.shutdown();
  }

  @Test
  void comparesAnUnopenedFileInTheViewer() throws Exception
  {
    compareWithLastCommit("b.txt");
    Window viewer = TestIde.window("compare.viewer");
    assertEquals("b\n", text(viewer, "compare.left"));
    assertEquals("b\nb\n", text(viewer, "compare.right"));
    assertEquals("1 difference(s)", ((JLabel)TestIde.find(viewer, "compare.status")).getText());
    assertNull(TestIde.window("history.window"));
  }

  @Test
  void anOpenFileComparesInItsHistoryTabWithItsUnsavedBuffer() throws Exception
  {
    // Setting the node's text changes only the buffer; the file on disk keeps "b\nb\n", yet the
    // compare uses "b\nx\n".
    open("b.txt").setText("b\nx\n");
    compareWithLastCommit("b.txt");
    assertNull(TestIde.window("compare.viewer"));
    Window history = TestIde.window("history.window");
    assertEquals(0, ((JTable)TestIde.find(history, "history.table")).getSelectedRow());
    assertEquals("b\n", text(history, "compare.left"));
    assertEquals("b\nx\n", text(history, "compare.right"));
  }

  @Test
  void identicalContentsAskFirst() throws Exception
  {
    // the buffer holds the committed text again, though the file on disk differs
    open("b.txt").setText("b\n");
    // Declining the question cancels the compare, so no history window appears; answering TRUE
    // below lets it open.
    JEWTDialog.setAutoAnswer(Boolean.FALSE);
    compareWithLastCommit("b.txt");
    assertNull(TestIde.window("history.window"));
    JEWTDialog.setAutoAnswer(Boolean.TRUE);
    compareWithLastCommit("b.txt");
    assertNotNull(TestIde.window("history.window"));
  }

  private TextNode open(String name) throws Exception
  {
    return (TextNode)NodeFactory.findOrCreate(TestIde.url(_repo, name));
  }

  private void compareWithLastCommit(String name) throws Exception
  {
    // The file is selected first so that the context menu is prepared for it.
    Boot.getNavigator().select(TestIde.url(_repo, name));
    // The menu is prepared and its item clicked on the event thread; TestIde.flush runs before any
    // window is looked up.
    EventQueue.invokeAndWait(TestIde.menuItem(Boot.getNavigator().createContextMenu().prepare(),
                                              "Compare With", "Last Committed Revision")::doClick);
    TestIde.flush();
  }

  private static String text(Window window, String name)
  {
    return ((JTextComponent)TestIde.find(window, name)).getText();
  }
}

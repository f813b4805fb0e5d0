/*
 * Drives Versioning > Pending Changes through the Swing UI for the example profile, which has two
 * lists, and a one-list profile. Each test gets its own repository from the constructor, boots a
 * profile, and opens the view from the menu. The table, tool bar and context menu are read on the
 * event thread through onEdt. Asynchronous work is waited for in two ways: rows() polls until the
 * table reaches an expected size, and click() joins the silent-operation thread. The teardown
 * clears the dialog auto-answer so it can't leak into a later test.
 */
package oracle.jdevimpl.vcs.generic.changelist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.MenuSelectionManager;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.controller.MenuManager;
import oracle.jdeveloper.vcs.changelist.ChangeListWindow;
import oracle.jdeveloper.vcs.spi.VCSDockableViewRegistry;
import oracle.jdevimpl.vcs.TestIde;
import oracle.jdevimpl.vcs.generic.GenericClient;
import oracle.jdevimpl.vcs.generic.VCSGenericRegistry;
import org.example.git.Git;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * J14: Versioning > Pending Changes with the example profile (two lists) and a one-list profile.
 */
class PendingChangesTest
{
  /**
   * View id of the example profile's Pending Changes window.
   */
  private static final String VIEW = "org.example.git.PendingChangesWindow";

  private final File _repo;

  PendingChangesTest() throws Exception
  {
    // JUnit Jupiter makes a new instance for each test method by default, so every test gets a
    // fresh repository.
    _repo = TestIde.newRepo();
  }

  @AfterEach
  void tearDown() throws Exception
  {
    JEWTDialog.setAutoAnswer(null);
    TestIde.shutdown();
  }

  @Test
  void severalListsAreModesOfOneWindow() throws Exception
  {
    TestIde.bootGit(_repo);
    JComponent view = openPendingChanges(VIEW);
    // Two declared lists give an aggregating window, with the lists as its modes.
    assertTrue(window(view) instanceof AggregatingChangeListWindow);
    JTable table = find(view, JTable.class, "changelist.table");
    // The first mode lists the modified b.txt and the added c.txt; rows() waits for both.
    assertEquals("[b.txt Modified, c.txt Added]", rows(table, 2));
    assertEquals("[Comments, Commit...]", toolbar(view));
    assertEquals("[Commit, Compare With, Refresh]", contextMenu(table, 1));

    JComboBox<?> modes = find(view, JComboBox.class, "changelist.modes");
    // Mode 1 switches the same table to the unversioned list, which brings its own tool bar and
    // context menu.
    EventQueue.invokeAndWait(() -> modes.setSelectedIndex(1));
    assertEquals("[d.txt Unversioned 2]", rows(table, 1));
    assertEquals("[Add]", toolbar(view));
    assertEquals("[Add, Compare With, Refresh]", contextMenu(table, 0));

    TestIde.selectSystem("None");
    // Switching the versioning system to None closes the view.
    assertNull(VCSDockableViewRegistry.getOpenView(VIEW));
  }

  @Test
  void oneListIsAStatusBasedWindow() throws Exception
  {
    // Boots only the one-list manifest, so that profile has to be selected explicitly.
    TestIde.boot(_repo, TestIde.newSystemDir(), "META-INF/git-onelist-extension.xml");
    TestIde.selectSystem("Git (one list)");
    JComponent view = openPendingChanges("org.example.git.onelist.PendingChangesWindow");
    assertTrue(window(view) instanceof StatusBasedChangeListWindow);
    assertEquals("Candidates", view.getName());
    JTable table = find(view, JTable.class, "changelist.table");
    assertEquals("[d.txt 2]", rows(table, 1));
    assertEquals("[Add]", toolbar(view));

    // silent: no dialog (it would be cancelled), then the status is read again and the file leaves
    JEWTDialog.setAutoAnswer(Boolean.FALSE);
    EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
    click(view, "Add");
    assertEquals("[]", rows(table, 0));
    // Porcelain status "A  d.txt" confirms that git now has the file staged as added.
    assertEquals("A  d.txt", git("status", "--porcelain", "d.txt"));
  }

  @Test
  void aListDeclaringNoToolbarStillOpens() throws Exception
  {
    TestIde.boot(_repo, TestIde.newSystemDir(), "META-INF/git-onelist-extension.xml");
    TestIde.selectSystem("Git (one list)");
    GenericClient client = (GenericClient)VCSGenericRegistry.getInstance().getActiveProfile();
    // the declared list's info, as the profile holds it; without its toolbar
    client.getChangeListInfo("org.example.git.changelist.CANDIDATES").setToolbar(null);
    JComponent view = openPendingChanges("org.example.git.onelist.PendingChangesWindow");
    assertEquals("[d.txt 2]", rows(find(view, JTable.class, "changelist.table"), 1));
    assertEquals("[]", toolbar(view));
  }

  @Test
  void commitAsksUnlessTheCommentsAreaGivesTheMessage() throws Exception
  {
    TestIde.bootGit(_repo);
    JComponent view = openPendingChanges(VIEW);
    JTable table = find(view, JTable.class, "changelist.table");
    // Waits for both rows before selecting row 1, c.txt.
    rows(table, 2);
    EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));

    AbstractButton commit = button(view, "Commit...");
    // Clicked later on the event thread because the commit dialog opens from the click. The loop
    // polls for up to about 10 s for a showing JEWTDialog.
    EventQueue.invokeLater(commit::doClick);
    JEWTDialog dialog = null;
    for (int i = 0; i < 100 && dialog == null; i++)
    {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
      {
        dialog = w.isShowing() && w instanceof JEWTDialog ? (JEWTDialog)w : dialog;
      }
    }
    assertEquals("Commit to Git", dialog.getTitle());
    JEWTDialog shown = dialog;
    // Hiding the dialog without confirming it commits nothing, so the log still holds only
    // "first".
    EventQueue.invokeLater(() -> shown.setVisible(false));
    TestIde.flush();
    assertEquals("first", git("log", "--format=%s"));

    // a dialog now would be cancelled: the commit is made without one
    JEWTDialog.setAutoAnswer(Boolean.FALSE);
    // Showing the comments area relabels the action "Commit", without the ellipsis.
    click(view, "Comments");
    assertEquals("[Comments, Commit]", toolbar(view));
    JTextArea comments = find(view, JTextArea.class, "changelist.comments");
    EventQueue.invokeAndWait(() -> comments.setText("from the list"));
    click(view, "Commit");
    // The committed c.txt leaves the list, and the still-modified b.txt stays.
    assertEquals("[b.txt Modified]", rows(table, 1));
    // The log lists subjects newest first.
    assertEquals("from the list\nfirst", git("log", "--format=%s"));
  }

  @Test
  void commentsVisibilityIsRememberedAcrossRestarts() throws Exception
  {
    File system = TestIde.newSystemDir();
    TestIde.boot(_repo, system, TestIde.EXAMPLE_MANIFEST);
    TestIde.selectSystem("Git");
    JComponent view = openPendingChanges(VIEW);
    // The comments area starts hidden; it is toggled on, and the IDE is shut down and rebooted
    // with the same system directory.
    assertNull(find(view, JTextArea.class, "changelist.comments"));
    click(view, "Comments");
    TestIde.shutdown();

    TestIde.boot(_repo, system, TestIde.EXAMPLE_MANIFEST);
    view = openPendingChanges(VIEW);
    assertNotNull(find(view, JTextArea.class, "changelist.comments"));
  }

  /** Versioning > Pending Changes; the view opened. */
  private static JComponent openPendingChanges(String viewId) throws Exception
  {
    // Clicks every Versioning item titled "Pending Changes" and flushes the event queue; returns
    // null when no view with that id is open.
    JMenu versioning = MenuManager.getJMenu("Versioning");
    for (int i = 0; i < versioning.getItemCount(); i++)
    {
      JMenuItem item = versioning.getItem(i);
      if ("Pending Changes".equals(item.getText()))
      {
        EventQueue.invokeAndWait(item::doClick);
      }
    }
    TestIde.flush();
    return (JComponent)VCSDockableViewRegistry.getOpenView(viewId);
  }

  private static ChangeListWindow window(JComponent view)
  {
    // The view carries its ChangeListWindow as a client property.
    return (ChangeListWindow)view.getClientProperty(ChangeListWindow.VIEW_KEY);
  }

  /** The table's rows ("file column...") once it has count rows. */
  private static String rows(JTable table, int count) throws Exception
  {
    // Polls up to 100 times, 100 ms apart. If the count is never reached, it returns the rows as
    // they are, so the assertion shows them. Each row is its cells joined by single spaces, e.g.
    // "b.txt Modified".
    for (int i = 0; i < 100 && onEdt(table::getRowCount) != count; i++)
    {
      Thread.sleep(100);
    }
    return onEdt(() -> {
      List<String> rows = new ArrayList<>();
      for (int r = 0; r < table.getRowCount(); r++)
      {
        StringBuilder row = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++)
        {
          row.append(c > 0 ? " " : "").append(table.getValueAt(r, c));
        }
        rows.add(row.toString());
      }
      return rows.toString();
    });
  }

  private static String toolbar(JComponent view) throws Exception
  {
    return onEdt(() -> {
      List<Object> names = new ArrayList<>();
      // The first JToolBar in the view, since a null name matches any; the result is the Action
      // names of its buttons.
      for (AbstractButton b : all(find(view, JToolBar.class, null), AbstractButton.class))
      {
        names.add(b.getAction().getValue(Action.NAME));
      }
      return names.toString();
    });
  }

  /** Right-click on a row: the items of the context menu shown. */
  private static String contextMenu(JTable table, int row) throws Exception
  {
    return onEdt(() -> {
      Rectangle r = table.getCellRect(row, 0, true);
      // Dispatches a synthetic right-button press marked as popup trigger, 2 px inside the row's
      // first cell. The open popup is the first element of the selected menu path, and clearing
      // that path closes it again.
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK,
                                         r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
      JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
      List<String> names = new ArrayList<>();
      for (JMenuItem item : all(popup, JMenuItem.class))
      {
        names.add(item.getText());
      }
      MenuSelectionManager.defaultManager().clearSelectedPath();
      return names.toString();
    });
  }

  /** Presses the tool bar button of the action named name; waits for a silent run to end. */
  private static void click(JComponent view, String name) throws Exception
  {
    EventQueue.invokeAndWait(button(view, name)::doClick);
    // Joins each thread named "vcs-silent-operation-thread" that is alive at this moment, so the
    // silent run has ended before the event queue is flushed.
    for (Thread t : Thread.getAllStackTraces().keySet())
    {
      if (t.getName().equals("vcs-silent-operation-thread"))
      {
        t.join();
      }
    }
    TestIde.flush();
  }

  private static AbstractButton button(JComponent view, String name)
  {
    // Returns the first button, depth first, whose Action has the given name, and fails the test
    // when there is none.
    for (AbstractButton b : all(view, AbstractButton.class))
    {
      if (b.getAction() != null && name.equals(b.getAction().getValue(Action.NAME)))
      {
        return b;
      }
    }
    throw new AssertionError("no button " + name);
  }

  private String git(String... args) throws Exception
  {
    return Git.run(_repo, args).trim();
  }

  private static <T> T onEdt(Callable<T> c) throws Exception
  {
    AtomicReference<T> result = new AtomicReference<>();
    // Runnable can't throw checked exceptions, so they are wrapped here; invokeAndWait then
    // reports them as an InvocationTargetException.
    EventQueue.invokeAndWait(() -> {
      try
      {
        result.set(c.call());
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    return result.get();
  }

  private static <T> T find(Container root, Class<T> type, String name)
  {
    for (T c : all(root, type))
    {
      // A null name matches the first component of the type; the search is depth first with the
      // parent before its children.
      if (name == null || name.equals(((Component)c).getName()))
      {
        return c;
      }
    }
    return null;
  }

  /**
   * Collects matches at any depth below root, parents before their children; root itself is not
   * tested.
   */
  private static <T> List<T> all(Container root, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents())
    {
      if (type.isInstance(c))
      {
        found.add(type.cast(c));
      }
      if (c instanceof Container)
      {
        found.addAll(all((Container)c, type));
      }
    }
    return found;
  }
}

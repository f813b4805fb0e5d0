/*
 * Tests how the Git profile's history provider drives the Version History window, orders its
 * columns, labels and applies its type filter, and is found only for files it covers. Each test
 * gets a fresh repository from boot(), where a.txt gains a second commit on top of the
 * repository's earlier one, and the IDE is booted with Git active. shutdown() disposes every
 * window on the event thread before shutting the IDE down, so no history window outlives its test.
 * Helpers build standalone providers from a hand-made HistoryProviderInfo and render properties or
 * table columns as strings to compare.
 */
package oracle.jdevimpl.vcs.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import oracle.ide.boot.Boot;
import oracle.ide.controller.MenuManager;
import oracle.ide.controls.Menubar;
import oracle.javatools.history.DefaultHistoryEntry;
import oracle.javatools.history.HistoryProperty;
import oracle.jdeveloper.history.HistoryManager;
import oracle.jdeveloper.history.HistoryProvider;
import oracle.jdeveloper.history.RevisionIdentifier;
import oracle.jdeveloper.history.SharedProperties;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdevimpl.vcs.TestIde;
import oracle.jdevimpl.vcs.generic.profile.HistoryPropertyInfo;
import oracle.jdevimpl.vcs.generic.profile.HistoryProviderInfo;
import org.example.git.Git;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J11: version history through the example's history provider. */
class GenericHistoryProviderTest
{
  private File _repo;
  /**
   * The active profile, cast to GenericClient because the helpers need its live history provider
   * and its profile info.
   */
  private GenericClient _git;

  @BeforeEach
  void boot() throws Exception
  {
    _repo = TestIde.newRepo();
    TestIde.write(_repo, "a.txt", "a\na2\n");
    // Commits only a.txt, with the message "second", so the file has exactly two revisions; the
    // expected row count of 2 and the two-element log split depend on this.
    Git.run(_repo, "commit", "-q", "-m", "second", "a.txt");
    TestIde.bootGit(_repo);
    // Read only after bootGit, since the active profile exists only once the IDE has booted.
    _git = (GenericClient)VCSProfiles.getInstance().getActiveProfile();
  }

  @AfterEach
  void shutdown() throws Exception
  {
    // Waits on the event thread until every window is disposed, so the history window is gone
    // before the IDE shuts down.
    EventQueue.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    TestIde.shutdown();
  }

  @Test
  void versionHistoryShowsTheCommitsOfTheFile() throws Exception
  {
    // The navigator selection is the context against which the Versioning actions are updated in
    // the next step.
    Boot.getNavigator().select(TestIde.url(_repo, "a.txt"));
    JMenu versioning = MenuManager.getJMenu("Versioning");
    Menubar.updateActions(versioning);
    // Clicked on the event thread; flush() then lets the history window open and fill before it is
    // looked up.
    EventQueue.invokeAndWait(TestIde.menuItem(versioning, "Version History")::doClick);
    TestIde.flush();

    Window window = TestIde.window("history.window");
    JTable table = (JTable)TestIde.find(window, "history.table");
    // git log with %h lists abbreviated hashes newest first, so revs[0] is the "second" commit and
    // revs[1] the earlier one, and the Revision column is expected to show this same short form.
    String[] revs = Git.run(_repo, "log", "--format=%h").trim().split("\n");
    assertEquals("[Date, Revision, Author, Description]", columns(table).toString());
    assertEquals(2, table.getRowCount());
    // Only columns 1 to 3 (Revision, Author, Description) are compared; the Date column is skipped
    // because its value depends on when the commits were made.
    assertEquals(List.of(revs[0], "Test", "second", revs[1], "Test", "first"),
                 List.of(table.getValueAt(0, 1), table.getValueAt(0, 2), table.getValueAt(0, 3),
                         table.getValueAt(1, 1), table.getValueAt(1, 2), table.getValueAt(1, 3)));
    JComboBox filter = (JComboBox)TestIde.find(window, "history.filter");
    // Item 1 of the filter combo is expected to be the profile's type filter, under the label the
    // profile declares.
    assertEquals("Git commits", filter.getItemAt(1));

    // the older revision's content (git show), named by its patch descriptor, beside the file's
    EventQueue.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
    JTextComponent left = (JTextComponent)TestIde.find(window, "compare.left");
    // Selecting the older row puts that revision's content, "a\n", in the left pane, and the
    // working file, "a\na2\n", in the right pane.
    assertEquals("a\n", left.getText());
    assertEquals("a\na2\n", ((JTextComponent)TestIde.find(window, "compare.right")).getText());
    JScrollPane side = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, left);
    // The left pane's scroll pane carries a titled border that begins with the file name and the
    // bracketed short revision.
    assertTrue(((TitledBorder)side.getBorder()).getTitle().startsWith("a.txt [" + revs[1] + "]"));

    // also in the context menu's Versioning submenu
    assertTrue(TestIde.menuItem(Boot.getNavigator().createContextMenu().prepare(),
                                "Versioning", "Version History").isEnabled());
  }

  @Test
  void columnsFollowTheDeclarationsWithDateFirst() throws Exception
  {
    // Expected format is "label weight default" for each property. The weights rise by 0.1 in
    // declaration order with Date first, and all four properties are shown by default.
    assertEquals("[Date 0.1 true, Revision 0.2 true, Author 0.3 true, Description 0.4 true]",
                 describe(provider().getProperties()));

    // a declared date is skipped (it always leads, visible); a property whose type can't load
    // takes no weight and no place
    HistoryProviderInfo info = new HistoryProviderInfo();
    // A null type or visibility leaves that setter uncalled, so the property keeps its default.
    info.addHistoryProperty(property("x.BAD", "no.such.Type", null));
    info.addHistoryProperty(property(VCSProfile.HISTORY_PROPERTY_DATE, null, "false"));
    info.addHistoryProperty(property("x.HIDDEN", "java.lang.String", "false"));
    info.addHistoryProperty(property(VCSProfile.HISTORY_PROPERTY_REVISION, null, null));
    GenericHistoryProvider custom = newProvider(info);
    // Trace: x.BAD is dropped because its type can't load, and the declared Date is dropped too.
    // Date still leads at 0.1 and stays visible despite "false". x.HIDDEN takes 0.2 and is not
    // shown by default, and Revision takes 0.3. Weights are counted only over the properties that
    // are kept.
    assertEquals("[Date 0.1 true, x.HIDDEN 0.2 false, Revision 0.3 true]",
                 describe(custom.getProperties()));
    // The dropped property can't be looked up by its id either.
    assertNull(custom.getProperty("x.BAD"));
  }

  @Test
  void typeFilterIsLabelledFromTheProfileElseTheClient() throws Exception
  {
    HistoryProvider git = provider();
    assertEquals("Git commits", git.getTypeFilter().getShortLabel());
    HistoryProviderInfo info = new HistoryProviderInfo();
    // With no filter label in the info, the label falls back to the client's short label, "Git";
    // an empty label, set next, falls back the same way.
    assertEquals("Git", newProvider(info).getTypeFilter().getShortLabel());
    info.setFilterLabel("");
    assertEquals("Git", newProvider(info).getTypeFilter().getShortLabel());

    // it keeps entries with a value of a profile's own property (the author)
    assertTrue(git.getTypeFilter().accept(git.getEntries(TestIde.url(_repo, "a.txt"), null)[0]));
    // This entry carries only the shared date and revision and no value of a profile property, so
    // the filter rejects it.
    DefaultHistoryEntry shared = new DefaultHistoryEntry();
    shared.setValue(SharedProperties.getDateProperty(), new Date());
    shared.setValue(SharedProperties.getRevisionProperty(), new RevisionIdentifier("1"));
    assertFalse(git.getTypeFilter().accept(shared));
  }

  @Test
  void providerOnlyForOneFileItsAffectsAccept() throws Exception
  {
    HistoryManager manager = HistoryManager.getHistoryManager();
    // The manager returns the profile's own provider instance for the committed file.
    assertSame(provider(), manager.findProvider(TestIde.url(_repo, "a.txt")));
    assertNull(manager.findProvider(TestIde.url(_repo, "d.txt")));
    // A file in a directory outside the repository gets no provider.
    File outside = TestIde.newSystemDir();
    TestIde.write(outside, "e.txt", "e\n");
    assertNull(manager.findProvider(TestIde.url(outside, "e.txt")));

    Boot.getNavigator().select(TestIde.url(_repo, "d.txt"));
    // With d.txt selected, the context menu's Version History item is disabled, matching the null
    // provider found for that file.
    assertFalse(TestIde.menuItem(Boot.getNavigator().createContextMenu().prepare(),
                                 "Versioning", "Version History").isEnabled());
  }

  /**
   * Returns the provider the profile holds, so assertSame can compare it with what the
   * HistoryManager finds.
   */
  private HistoryProvider provider()
  {
    return _git.getHistoryProvider().getHistoryProvider();
  }

  /**
   * Builds a standalone provider from the given info, together with the client's own client info,
   * which supplies the fallback filter label.
   */
  private GenericHistoryProvider newProvider(HistoryProviderInfo info)
  {
    return new GenericHistoryProvider(_git, info, _git.getProfileInfo().getClientInfo(),
                                      new VCSActionInfoImpl(_git, info));
  }

  /**
   * The id doubles as the short label so that describe() shows the id; a null type or visibility
   * is left unset.
   */
  private static HistoryPropertyInfo property(String id, String type, String visible)
  {
    HistoryPropertyInfo p = new HistoryPropertyInfo();
    p.setID(id);
    p.setShortLabel(id);
    if (type != null)
      p.setType(type);
    if (visible != null)
      p.setVisible(visible);
    return p;
  }

  /**
   * Renders each property as "label weight default" with one decimal, e.g. "Date 0.1 true", in
   * array order.
   */
  private static String describe(HistoryProperty[] properties)
  {
    List<String> d = new ArrayList<>();
    for (HistoryProperty p : properties)
      d.add(String.format("%s %.1f %b", p.getShortLabel(), p.getWeight(), p.isDefault()));
    return d.toString();
  }

  /**
   * Header names in the table's current column order.
   */
  private static List<String> columns(JTable table)
  {
    List<String> c = new ArrayList<>();
    for (int i = 0; i < table.getColumnCount(); i++)
      c.add(table.getColumnName(i));
    return c;
  }
}

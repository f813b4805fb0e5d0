/*
 * Boots the IDE once for the whole class on one work tree with Git selected. It then checks four
 * things: how the versioning manager hands file events to listeners, how node saves, reverts and
 * renames reach the event bus, how composite folders map to URLs, and how the general Versioning
 * commands appear and run. Each event a listener or bus component receives is appended as one text
 * line to _heard, and the tests compare that list with the expected lines. Reflection reaches the
 * event sender's fire method and the buffer tracking list.
 */
package oracle.jdevimpl.vcs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.ide.boot.Boot;
import oracle.ide.composite.CompositeFileElementRegistry;
import oracle.ide.controller.Command;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Menubar;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLPath;
import oracle.ide.vcs.VCSListener;
import oracle.ide.vcs.VCSManager;
import oracle.jdeveloper.vcs.properties.PropertiesCommand;
import oracle.jdeveloper.vcs.spi.VCSEBComponent;
import oracle.jdeveloper.vcs.spi.VCSEventBus;
import oracle.jdeveloper.vcs.spi.VCSFileEventSender;
import oracle.jdeveloper.vcs.util.VCSBufferUtils;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs J10, J19, J20: the versioning manager as the boot starts it, with the example's Git active. */
public class VCSManagerImplTest
{
  /**
   * Shared by every test because start boots only once; files written by one test, such as n.txt
   * renamed to m.txt, stay in the tree for the tests that follow.
   */
  private static File sRepo;
  /**
   * An instance field, so JUnit's default per-method instance gives each test an empty list.
   */
  private final List<String> _heard = new ArrayList<>();

  @BeforeAll
  static void start() throws Exception
  {
    sRepo = TestIde.newRepo();
    TestIde.bootGit(sRepo);
  }

  @AfterAll
  static void stop() throws Exception
  {
    TestIde.shutdown();
  }

  @AfterEach
  void answerNormally()
  {
    // Resets the auto answer to null after each test, so a later test does not inherit the
    // Boolean.TRUE an earlier one set.
    JEWTDialog.setAutoAnswer(null);
  }

  /** J10: Versioning > Add tells the listeners, newest first; removed ones leave buffer tracking. */
  @Test
  void commandEventsReachListeners() throws Exception
  {
    URL d = TestIde.url(sRepo, "d.txt");
    VCSManager manager = VCSManager.getVCSManager();
    VCSListener all = listener("all");
    VCSListener onD = listener("d");
    VCSListener onA = listener("a");
    manager.addVCSListener(all, null);
    manager.addVCSListener(onD, d::equals);
    manager.addVCSListener(onA, TestIde.url(sRepo, "a.txt")::equals);
    // Only the two listeners given a filter appear in the tracking list; the one added with a null
    // filter adds no entry.
    assertEquals(2, trackingFilters().size());

    Boot.getNavigator().select(d);
    // Answers the dialog that Add opens with TRUE, so the click completes without a user.
    JEWTDialog.setAutoAnswer(Boolean.TRUE);
    click(VCSMenuUtils.getMainVersioningMenu(), "Add");
    // Only d.txt is selected, so the a.txt listener hears nothing; onD was added after all, and
    // newest first puts its line ahead.
    assertEquals(List.of("d 1 " + d, "all 1 " + d), _heard);

    manager.removeVCSListener(all);
    manager.removeVCSListener(onD);
    manager.removeVCSListener(onA);
    // Removing the listeners empties the tracking list again, so buffer tracking does not outlive
    // them.
    assertTrue(trackingFilters().isEmpty());
  }

  /** J10 rules: newest first, a filtered listener once if it accepts any URL, type 3 only to filtered ones. */
  @Test
  void eventRules() throws Exception
  {
    URL[] urls = { TestIde.url(sRepo, "a.txt"), TestIde.url(sRepo, "b.txt") };
    VCSManager manager = VCSManager.getVCSManager();
    VCSListener[] listeners = { listener("unfiltered"), listener("both"), listener("neither") };
    manager.addVCSListener(listeners[0], null);
    manager.addVCSListener(listeners[1], url -> true);
    manager.addVCSListener(listeners[2], url -> false);
    // Type 1 reaches unfiltered and both, with both first because it was added later; neither
    // hears nothing because its filter rejects every URL. Each listener records only the first
    // URL, so one delivery makes one line.
    send(urls, 1);
    // Type 3 reaches only the filtered listener that accepts a URL, so unfiltered gets no third
    // line.
    send(urls, 3);
    for (VCSListener l : listeners)
    {
      manager.removeVCSListener(l);
    }
    assertEquals(List.of("both 1 " + urls[0], "unfiltered 1 " + urls[0], "both 3 " + urls[0]), _heard);
  }

  /** J10: a node saved, reverted and renamed goes on the event bus, the rename with the old URL. */
  @Test
  void nodeUpdatesGoOnTheBus() throws Exception
  {
    TestIde.write(sRepo, "n.txt", "n\n");
    URL n = TestIde.url(sRepo, "n.txt");
    URL m = TestIde.url(sRepo, "m.txt");
    // Records the type, new URL and old URL of each bus update; the old URL is null except for the
    // rename.
    VCSEBComponent component = u -> _heard.add(u.getType() + " " + u.getURL() + " " + u.getOldURL());
    VCSEventBus.addToBus(component);
    TextNode node = (TextNode)NodeFactory.findOrCreate(n);
    node.setText("changed\n");
    // Save, reload and rename are expected as types 1, 2 and 3, in that order.
    node.save();
    node.reload();
    node.rename(m);
    // The bus is static, so the component is removed to stop it writing into this test's list
    // after the test ends.
    VCSEventBus.removeFromBus(component);
    assertEquals(List.of("1 " + n + " null", "2 " + n + " null", "3 " + m + " " + n), _heard);
  }

  /** J19: a folder with no relative path stands for its own URL, or for nothing without one. */
  @Test
  void compositeFolderOwnURL() throws Exception
  {
    URL dir = sRepo.toURI().toURL();
    URLPath roots = new URLPath(new URL[] { dir });
    // With its own URL and no relative path, the folder maps to that single URL; with neither
    // (next assertion), it maps to an empty array.
    assertArrayEquals(new URL[] { dir },
      CompositeFileElementRegistry.getCompositeFileURLs(new RelativeDirectoryContextFolder(dir, null, roots)));
    assertEquals(0,
      CompositeFileElementRegistry.getCompositeFileURLs(new RelativeDirectoryContextFolder(null, null, roots)).length);
  }

  /** J19 rule: a relative path stands for that directory under each root. */
  @Test
  void compositeFolderUnderEachRoot() throws Exception
  {
    URL one = new URL("file:/one/");
    URL two = new URL("file:/two/");
    RelativeDirectoryContextFolder folder =
      new RelativeDirectoryContextFolder(one, "src/main", new URLPath(new URL[] { one, two }));
    // Worked case: src/main under the roots file:/one/ and file:/two/ gives file:/one/src/main/
    // and file:/two/src/main/, one URL per root in root order, each ending in a slash.
    assertArrayEquals(new URL[] { new URL("file:/one/src/main/"), new URL("file:/two/src/main/") },
      CompositeFileElementRegistry.getCompositeFileURLs(folder));
  }

  /** J20: the general commands stand in the menus with distinct mnemonics and run the host's commands. */
  @Test
  void generalCommands() throws Exception
  {
    JMenu menu = VCSMenuUtils.getMainVersioningMenu();
    Set<Integer> mnemonics = new HashSet<>();
    for (int i = 0; i < menu.getItemCount(); i++)
    {
      int mnemonic = menu.getItem(i).getMnemonic();
      // Set.add returns false on a repeat, so two items sharing a mnemonic fail, as does an item
      // with mnemonic 0; the item's text is the failure message.
      assertTrue(mnemonic != 0 && mnemonics.add(mnemonic), menu.getItem(i).getText());
    }
    Boot.getNavigator().select();
    Menubar.updateActions(menu);
    // With nothing selected, Create Patch must be disabled once the actions are updated.
    assertFalse(find(menu, "Create Patch...").isEnabled());

    Boot.getNavigator().select(TestIde.url(sRepo, "a.txt"));
    Menubar.updateActions(menu);
    click(menu, "Create Patch...");
    // The status bar text shows which host command the menu item ran.
    assertEquals("Create Patch", Ide.getStatusBar().getText());
    click(menu, "Apply Patch...");
    assertEquals("Apply Patch", Ide.getStatusBar().getText());
    click(menu, "Version History");
    assertTrue(historyShown("a.txt"));

    JMenu versioning = (JMenu)find(Boot.getNavigator().createContextMenu().prepare(), "Versioning");
    assertTrue(find(versioning, "Properties...").isEnabled());
    JEWTDialog.setAutoAnswer(Boolean.TRUE);
    // Properties is run through its action id while the auto answer is set, and must return
    // Command.OK.
    assertEquals(Command.OK,
      IdeAction.find(PropertiesCommand.PROPERTIES_CMD_ID).performAction(Boot.getNavigator().getContext()));
  }

  private VCSListener listener(String name)
  {
    // Keeps only the first URL of each event, so an event on several URLs still makes one line.
    return e -> _heard.add(name + " " + e.getType() + " " + e.getURLs()[0]);
  }

  /** Sends a file event through the sender the manager installed (its own method, in this package). */
  private static void send(URL[] urls, int type) throws Exception
  {
    VCSFileEventSender sender = VCSFileEventSender.getFileEventSender();
    // getDeclaredMethod looks only at the runtime class itself, so fireVCSEvent must be declared
    // there rather than inherited.
    sender.getClass().getDeclaredMethod("fireVCSEvent", URL[].class, int.class).invoke(sender, urls, type);
  }

  private static List<?> trackingFilters() throws Exception
  {
    Field f = VCSBufferUtils.class.getDeclaredField("sTrackingFilters");
    f.setAccessible(true);
    // The field's value is the list object itself, so the size checks see the current tracking
    // entries.
    return (List<?>)f.get(null);
  }

  private static JMenuItem find(MenuElement menu, String text)
  {
    // A JMenu is searched through its popup's sub-elements, and any other element directly; the
    // search covers only the first level.
    for (MenuElement e : (menu instanceof JMenu ? ((JMenu)menu).getPopupMenu() : menu).getSubElements())
    {
      if (e instanceof JMenuItem && text.equals(((JMenuItem)e).getText()))
      {
        return (JMenuItem)e;
      }
    }
    throw new AssertionError("no item " + text);
  }

  private static void click(JMenu menu, String text) throws Exception
  {
    JMenuItem item = find(menu, text);
    // Fails with the item's text if the item is disabled, so a disabled command is never clicked
    // without notice.
    assertTrue(item.isEnabled(), text);
    EventQueue.invokeAndWait(item::doClick);
    // Waits for events posted by the click to run before the assertions read the status bar or
    // windows.
    TestIde.flush();
  }

  private static boolean historyShown(String file)
  {
    for (Frame f : Frame.getFrames())
    {
      // A window counts only if it is showing and its title starts with History: and ends with the
      // file name.
      if (f.isShowing() && f.getTitle().startsWith("History: ") && f.getTitle().endsWith(file))
      {
        return true;
      }
    }
    return false;
  }
}

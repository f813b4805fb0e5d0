/*
 * Builds the navigator's context menu and renders its items as text to check two sets of items.
 * The first are the example profile's items for changed and unversioned selections. The second
 * come from a GenericContextMenuListener given a hand-built profile: action references that match
 * nothing are logged and skipped, and the listener adds nothing when the context's view is the VCS
 * navigator window. Each test boots Git on a fresh work tree and shuts down afterwards.
 */
package oracle.jdevimpl.vcs.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.boot.Boot;
import oracle.ide.controller.ContextMenu;
import oracle.ide.view.View;
import oracle.jdevimpl.vcs.TestIde;
import oracle.jdevimpl.vcs.generic.profile.MenusInfo;
import oracle.jdevimpl.vcs.generic.profile.ProfileInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionsInfo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J8: the navigator's context menu with the profile's items. */
class GenericContextMenuListenerTest
{
  private File _repo;

  @BeforeEach
  void start() throws Exception
  {
    _repo = TestIde.newRepo();
    TestIde.bootGit(_repo);
  }

  @AfterEach
  void stop() throws Exception
  {
    TestIde.shutdown();
  }

  /** "label" per item ("label-" when disabled), a submenu as "label[items]". */
  private static String texts(Component[] items)
  {
    List<String> texts = new ArrayList<>();
    for (Component c : items)
    {
      JMenuItem item = (JMenuItem)c;
      // A JMenu renders as its label followed by its children's list, and a plain item gets - when
      // disabled; for example, [Commit, Versioning[Add-, Commit]].
      texts.add(item.getText() + (item instanceof JMenu ? texts(((JMenu)item).getMenuComponents()) :
                                  item.isEnabled() ? "" : "-"));
    }
    return texts.toString();
  }

  /** Right-click on the files selected in the navigator. */
  private String rightClick(String... files) throws Exception
  {
    Boot.getNavigator().select(TestIde.urls(_repo, files));
    // prepare builds the menu for the navigator's current selection, so select must come first.
    return texts(Boot.getNavigator().createContextMenu().prepare().getComponents());
  }

  @Test
  void rightClickGivesEnabledMainItemsAndTheVersioningSubmenu() throws Exception
  {
    String changed = rightClick("b.txt", "c.txt");
    // b and c are changed, so the main Commit is there and, in the submenu, Add is disabled while
    // Commit follows.
    assertTrue(changed.startsWith("[Commit, Versioning[Add-, Commit"), changed);
    String unversioned = rightClick("d.txt");
    // d.txt is unversioned, so the menu opens with the submenu, where Add is enabled and Commit
    // disabled.
    assertTrue(unversioned.startsWith("[Versioning[Add, Commit-"), unversioned);
  }

  private static SectionsInfo menu(String id, String... actionRefs)
  {
    // One menu with one section holding an item for each action ref, in the given order.
    SectionInfo section = new SectionInfo();
    for (String ref : actionRefs)
    {
      SectionInfo.ItemInfo item = new SectionInfo.ItemInfo();
      item.setActionRef(ref);
      section.addItem(item);
    }
    SectionsInfo menu = new SectionsInfo();
    menu.setID(id);
    menu.addSection(section);
    return menu;
  }

  @Test
  void unknownActionRefsAreLoggedAndSkippedAndVcsNavigatorsGetNothing() throws Exception
  {
    ProfileInfo profile = new ProfileInfo();
    MenusInfo menus = new MenusInfo();
    menus.addVcsMenu(menu("oracle.jdeveloper.vcs.menus.MAIN_CONTEXT_MENU", "test.NONE", "org.example.git.COMMIT"));
    menus.addVcsMenu(menu("oracle.jdeveloper.vcs.menus.VERSIONING_CONTEXT_MENU", "test.NOTHING", "org.example.git.ADD"));
    profile.setMenus(menus);
    List<String> warnings = new ArrayList<>();
    Logger logger = Logger.getAnonymousLogger();
    // The filter records each message and then returns false, because add returns true, so the
    // warnings are captured but not published.
    logger.setFilter(r -> !warnings.add(r.getMessage()));
    Boot.getNavigator().select(TestIde.url(_repo, "b.txt"));
    Context context = Boot.getNavigator().getContext();
    ContextMenu menu = new ContextMenu(context);
    menu.addContextMenuListener(new GenericContextMenuListener(profile, logger));
    // Only the known refs survive: COMMIT in the main menu and ADD in the submenu, which is
    // disabled for the modified b.txt.
    assertEquals("[Commit, Versioning[Add-]]", texts(menu.prepare().getComponents()));
    assertEquals(List.of("unsatisfied action reference: test.NONE",
                         "unsatisfied vcs action reference: test.NOTHING"), warnings);

    // The same menu prepared again with the VCS navigator window's view id comes out empty.
    context.setView(new View()
    {
      public String getId()
      {
        return "oracle.jdeveloper.vcs.VCSNavigatorWindow";
      }
    });
    assertEquals("[]", texts(menu.prepare().getComponents()));
  }
}

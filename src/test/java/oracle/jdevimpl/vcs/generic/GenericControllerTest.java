/*
 * Checks when the profile's actions are enabled for a navigator selection. The Versioning menu's
 * Add and Commit are read after Menubar.updateActions, and an action id the profile lacks is
 * disabled. ActionInfo objects built in the test, each wrapped in VCSActionInfoImpl for the active
 * GenericClient, show how an action's style limits the operand count and how affects entries and
 * filter refs combine. A fresh work tree is booted before each test and shut down after it.
 */
package oracle.jdevimpl.vcs.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.boot.Boot;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Menubar;
import oracle.ide.model.Locatable;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.VCSActionInfo;
import oracle.jdeveloper.vcs.util.VCSExtensionUtils;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdevimpl.vcs.TestIde;
import oracle.jdevimpl.vcs.generic.profile.ActionAffectsInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionInfo;
import oracle.jdevimpl.vcs.generic.util.DelegatingURLFilter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J6: which profile actions are enabled for a selection, and the rules behind it. */
class GenericControllerTest
{
  /**
   * The example's status filter for changed files; in newRepo, b.txt is modified and c.txt added.
   */
  private static final String CHANGED = "org.example.git.filter.CHANGED";

  private File _repo;
  private GenericClient _client;

  @BeforeEach
  void start() throws Exception
  {
    _repo = TestIde.newRepo();
    TestIde.bootGit(_repo);
    _client = (GenericClient)VCSExtensionUtils.getActiveExtension();
  }

  @AfterEach
  void stop() throws Exception
  {
    TestIde.shutdown();
  }

  /** Selects the files in the navigator and shows the Versioning menu: are Add, Commit enabled? */
  private List<Boolean> addCommitEnabled(String... files) throws Exception
  {
    select(files);
    JMenu menu = VCSMenuUtils.getMainVersioningMenu();
    Menubar.updateActions(menu);
    List<Boolean> enabled = new ArrayList<>();
    for (String label : List.of("Add", "Commit"))
    {
      // Items are found by label, so their place in the menu does not matter.
      enabled.add(menu.getItem(TestIde.itemTexts(menu).indexOf(label)).isEnabled());
    }
    return enabled;
  }

  /** Selects the files in the navigator: its context. */
  private Context select(String... files) throws Exception
  {
    Boot.getNavigator().select(TestIde.urls(_repo, files));
    return Boot.getNavigator().getContext();
  }

  /** An affects entry with a URL filter ref and a status filter ref (null: none). */
  private static ActionAffectsInfo affects(String urlFilter, String statusFilter)
  {
    ActionAffectsInfo affects = new ActionAffectsInfo();
    if (urlFilter != null)
    {
      ActionAffectsInfo.UrlFilterRef ref = new ActionAffectsInfo.UrlFilterRef();
      ref.setID(urlFilter);
      affects.addUrlFilterRef(ref);
    }
    if (statusFilter != null)
    {
      ActionAffectsInfo.StatusFilterRef ref = new ActionAffectsInfo.StatusFilterRef();
      ref.setID(statusFilter);
      affects.addStatusFilterRef(ref);
    }
    return affects;
  }

  @Test
  void versioningMenuEnablesActionsForTheSelection() throws Exception
  {
    // Add needs an unversioned file and Commit a changed one; a.txt alone is changed in neither
    // sense, and an empty selection enables neither.
    assertEquals(List.of(true, false), addCommitEnabled("d.txt"));
    assertEquals(List.of(false, true), addCommitEnabled("b.txt", "c.txt"));
    assertEquals(List.of(false, true), addCommitEnabled("a.txt", "b.txt"));
    assertEquals(List.of(false, false), addCommitEnabled());
    IdeAction unknown = IdeAction.get(Ide.findOrCreateCmdID("test.UNKNOWN"));
    // A controller built on the client's own profile disables an action id that the profile does
    // not hold.
    assertFalse(new GenericController(_client, _client.getProfileInfo()).update(unknown, Ide.getContext()));
  }

  @Test
  void styleDecidesHowManyOperandsEnable() throws Exception
  {
    // the operands are the changed files: none, one (b), two (b, c)
    Context[] contexts = { select("a.txt"), select("a.txt", "b.txt"), select("b.txt", "c.txt") };
    // In these cases, NORMAL is enabled even with no operands, SINGLE only with exactly one, and
    // MULTI with one or more.
    assertEquals(List.of(true, true, true), available("NORMAL", contexts));
    assertEquals(List.of(false, true, false), available("SINGLE", contexts));
    assertEquals(List.of(false, true, true), available("MULTI", contexts));
  }

  private List<Boolean> available(String style, Context[] contexts)
  {
    final ActionInfo info = new ActionInfo();
    info.setStyle(style);
    info.addAffects(affects(null, CHANGED));
    List<Boolean> available = new ArrayList<>();
    for (Context context : contexts)
    {
      // The anonymous command returns the test's info, so isAvailable judges by this style and
      // affects.
      ActionCommand command = new ActionCommand(Ide.findOrCreateCmdID("test.STYLE"))
      {
        protected VCSActionInfo getActionInfo()
        {
          return new VCSActionInfoImpl(_client, info);
        }
      };
      // Context and profile are set before isAvailable is asked.
      command.setContext(context);
      command.setProfile(_client);
      available.add(command.isAvailable());
    }
    return available;
  }

  @Test
  void addIsDisabledOutsideAGitWorkTree() throws Exception
  {
    Context outside = new Context(NodeFactory.findOrCreate(Files.createTempFile("outside", ".txt").toUri().toURL()));
    // its affects alone would take the file (unrecognized is not versioned): the requirement fails
    assertEquals(1, _client.getActionInfo("org.example.git.ADD").getFilteredSelection(outside).size());
    IdeAction add = IdeAction.find(Ide.findCmdID("org.example.git.ADD"));
    add.updateAction(outside);
    // updateAction, unlike the filtered selection, applies ADD's requirement, so the outside file
    // leaves Add disabled.
    assertFalse(add.isEnabled());
  }

  @Test
  void affectsKeepOperandsPassingEveryRefOfAnyEntry() throws Exception
  {
    DelegatingURLFilter directories = new DelegatingURLFilter();
    directories.setID("test.DIRECTORIES");
    directories.setType("DIRECTORIES_ONLY");
    // Registers a directories-only URL filter in the active profile, so affects entries can refer
    // to it by id.
    _client.getProfileInfo().getFileSystem().addUrlFilter(directories);
    URL dir = URLFactory.newDirURL(_repo.getPath());
    Boot.getNavigator().select(dir, TestIde.url(_repo, "a.txt"), TestIde.url(_repo, "b.txt"),
                              TestIde.url(_repo, "d.txt"));
    Context context = Boot.getNavigator().getContext();

    ActionInfo either = new ActionInfo();
    either.addAffects(affects("test.DIRECTORIES", null));
    either.addAffects(affects(null, CHANGED));
    // Entries combine by OR: the directory passes the first entry and b.txt the second; a.txt and
    // d.txt pass neither.
    assertEquals(Set.of(dir, TestIde.url(_repo, "b.txt")), urls(either, context));

    ActionInfo both = new ActionInfo();
    both.addAffects(affects("test.DIRECTORIES", "oracle.jdeveloper.vcs.filter.status.VERSIONED"));
    // Refs within one entry combine by AND: only the directory is both a directory and versioned.
    assertEquals(Set.of(dir), urls(both, context));
  }

  private Set<URL> urls(ActionInfo info, Context context) throws Exception
  {
    Set<URL> urls = new HashSet<>();
    for (Object o : (Collection)new VCSActionInfoImpl(_client, info).getFilteredSelection(context))
    {
      // Operands are compared by URL, so each element is read as a Locatable.
      urls.add(((Locatable)o).getURL());
    }
    return urls;
  }
}

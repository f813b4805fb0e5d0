/*
 * Tests the versioning Properties dialog built from the profile's property-provider declarations:
 * which tabs a file gets, in what order, and how a panel class is instantiated. boot() makes a
 * fresh repository, boots the IDE with Git active and keeps that profile, and shutdown() tears the
 * IDE down. The nested panel classes cover a URL constructor, only a default constructor, and a
 * URL constructor that throws; Refused is a requirement that is never met.
 */
package oracle.jdevimpl.vcs.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.boot.Boot;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.vcs.generic.ActionRequirement;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.properties.PropertiesPanel;
import oracle.jdeveloper.vcs.properties.PropertiesPanelProvider;
import oracle.jdeveloper.vcs.properties.PropertiesPanelRegistry;
import oracle.jdevimpl.vcs.TestIde;
import oracle.jdevimpl.vcs.generic.profile.ActionRequiresInfo;
import oracle.jdevimpl.vcs.generic.profile.PropertyProviderInfo;
import org.example.git.Git;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J13: the versioning properties dialog with the General tab and the example's Last Commit tab. */
class GenericPropertyPanelProviderTest
{
  private File _repo;
  /**
   * The active profile, passed to the providers the tests build by hand.
   */
  private VCSProfile _git;

  @BeforeEach
  void boot() throws Exception
  {
    _repo = TestIde.newRepo();
    TestIde.bootGit(_repo);
    _git = VCSProfiles.getInstance().getActiveProfile();
  }

  @AfterEach
  void shutdown() throws Exception
  {
    TestIde.shutdown();
  }

  @Test
  void propertiesShowTheProfileTabAndGeneral() throws Exception
  {
    Boot.getNavigator().select(TestIde.url(_repo, "a.txt"));
    // Clicked through invokeLater, so the test thread stays free to wait for the dialog while the
    // click runs on the event thread.
    EventQueue.invokeLater(TestIde.menuItem(Boot.getNavigator().createContextMenu().prepare(),
                                            "Versioning", "Properties...")::doClick);
    JEWTDialog dialog = (JEWTDialog)TestIde.waitForDialog();
    try
    {
      JTabbedPane tabs = (JTabbedPane)TestIde.find(dialog, "properties.tabs");
      // The profile's tab comes before General, is the selected one, and sets the dialog's help
      // topic.
      assertEquals("[Last Commit, General]", List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)).toString());
      assertEquals(0, tabs.getSelectedIndex());
      assertEquals("org.example.git.help.LAST_COMMIT", dialog.getHelpTopic());
      String head = Git.run(_repo, "rev-parse", "HEAD").trim();
      // The first two text fields of Last Commit are expected to be the full HEAD hash and the
      // author.
      assertEquals(List.of(head, "Test"), texts(tabs.getComponentAt(0)).subList(0, 2));
      // General shows the file name, the repository path and the status, in component order.
      assertEquals(List.of("a.txt", _repo.getPath(), "Unmodified"), texts(tabs.getComponentAt(1)));
    }
    finally
    {
      // The finally block cancels the dialog even when an assertion fails, so the dialog never
      // stays open into shutdown.
      EventQueue.invokeAndWait(((javax.swing.AbstractButton)TestIde.find(dialog, "Cancel"))::doClick);
    }
  }

  @Test
  void tabsAreOfferedByRequiresAndAffects() throws Exception
  {
    // Last Commit affects committed files; General needs a versioned one
    assertEquals("[Last Commit, General]", tabsFor("a.txt"));
    // c.txt is added but not committed, so only General offers it; d.txt gets no tab at all.
    assertEquals("[General]", tabsFor("c.txt"));
    assertEquals("[]", tabsFor("d.txt"));

    // without requires/affects: versioned files; a requirement that fails offers it nowhere
    PropertyProviderInfo info = info(DefaultPanel.class);
    // An info with neither requires nor affects: the provider handles any versioned file.
    GenericPropertyPanelProvider plain = new GenericPropertyPanelProvider(_git, info);
    assertTrue(plain.isHandled(context("c.txt")));
    assertFalse(plain.isHandled(context("d.txt")));
    ActionRequiresInfo requires = new ActionRequiresInfo();
    requires.addRequirement(new Refused());
    // With a requirement that always refuses, not even the committed a.txt is handled.
    info.setRequires(requires);
    assertFalse(new GenericPropertyPanelProvider(_git, info).isHandled(context("a.txt")));
  }

  @Test
  void panelIsBuiltWithTheUrlConstructorElseTheDefaultOne() throws Exception
  {
    Context a = context("a.txt");
    PropertiesPanel panel = new GenericPropertyPanelProvider(_git, info(UrlPanel.class)).createPanel(a);
    // The URL constructor receives the URL of the context's file.
    assertEquals(TestIde.url(_repo, "a.txt"), ((UrlPanel)panel)._url);
    assertTrue(new GenericPropertyPanelProvider(_git, info(DefaultPanel.class)).createPanel(a)
               instanceof DefaultPanel);
    // a failing URL constructor gives no tab, even with a default constructor at hand
    assertNull(new GenericPropertyPanelProvider(_git, info(FailingPanel.class)).createPanel(a));
  }

  /**
   * Tab names of the registry's providers that handle the file, in the order the registry returns
   * them.
   */
  private String tabsFor(String name) throws Exception
  {
    List<String> tabs = new ArrayList<>();
    for (PropertiesPanelProvider p : PropertiesPanelRegistry.getHandledProviders(context(name)))
      tabs.add(p.getTabName());
    return tabs.toString();
  }

  private Context context(String name) throws Exception
  {
    return new Context(NodeFactory.findOrCreate(TestIde.url(_repo, name)));
  }

  /**
   * Sets only the panel class name; requires and affects stay unset.
   */
  private static PropertyProviderInfo info(Class panelClass)
  {
    PropertyProviderInfo info = new PropertyProviderInfo();
    info.setPropertyPanelClass(panelClass.getName());
    return info;
  }

  /**
   * Collects the text of every text component, depth first with the parent before its children, in
   * component order.
   */
  private static List<String> texts(Component c)
  {
    List<String> texts = new ArrayList<>();
    if (c instanceof JTextComponent)
      texts.add(((JTextComponent)c).getText());
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
        texts.addAll(texts(child));
    return texts;
  }

  public static class UrlPanel extends PropertiesPanel
  {
    /**
     * The URL given to the constructor, read back by the test.
     */
    final URL _url;

    public UrlPanel(URL url)
    {
      _url = url;
    }
  }

  /**
   * Has only the implicit default constructor, so the provider has to fall back to it.
   */
  public static class DefaultPanel extends PropertiesPanel
  {
  }

  public static class FailingPanel extends PropertiesPanel
  {
    public FailingPanel()
    {
    }

    public FailingPanel(URL url)
    {
      // Always throws, so this panel can only be built through its default constructor.
      throw new IllegalStateException("no panel for " + url);
    }
  }

  public static class Refused implements ActionRequirement
  {
    public boolean isSatisfied(VCSProfile profile, Context context, Object data)
    {
      // Refuses any profile, context and data.
      return false;
    }
  }
}

/* Stand-in for the IDE: the boot. Reads the extension manifests (the project's, then the ones
   named on the command line), hands their hooks to the hook handlers, creates and initializes the
   addins in manifest order (each named extension listed in the About record, Ide.getVersionInfo()),
   fires addins-loaded and shows the main window: the menubar, a navigator of the work directory's
   files and a status bar; closing it (from main) saves the DT cache, as the IDE's exit does. */
package oracle.ide.boot;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementVisitor;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.util.IdeUtil;
import oracle.ide.vcs.VCSRegistry;

public final class Boot
{
  /** The project's own manifest, always read first. */
  public static final String PROJECT_MANIFEST = "META-INF/extension.xml";

  private static JFrame sFrame;
  private static Navigator sNavigator;

  private Boot()
  {
  }

  /**
   * Usage: Boot WORK_DIR [MANIFEST_RESOURCE...]. The system directory (settings, logs) is the
   * system property ide.system.dir.
   */
  public static void main(String[] args) throws Exception
  {
    if (args.length > 0)
    {
      System.setProperty("ide.work.dir", new File(args[0]).getAbsolutePath());
    }
    start(args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[0]);
    // as the IDE does at exit, closing the main window closes the views and saves the DT cache
    sFrame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        Ide.resetForBoot();
      }
    });
    sFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  public static synchronized void start(String... manifests) throws Exception
  {
    List<String> names = new ArrayList<>();
    names.add(PROJECT_MANIFEST);
    names.addAll(Arrays.asList(manifests));
    ClassLoader loader = Boot.class.getClassLoader();
    Map<ElementName, ElementVisitor> handlers = new HashMap<>();
    List<String> addins = new ArrayList<>();
    for (String name : names)
    {
      URL url = loader.getResource(name);
      if (url == null)
      {
        throw new IllegalArgumentException("no extension manifest " + name);
      }
      ExtensionManifest manifest = ExtensionManifest.read(url);
      manifest.addHookHandlers(handlers);
      manifest.processHooks(handlers);
      addins.addAll(manifest.getAddinClassNames());
      if (manifest.getName() != null)
      {
        Ide.getVersionInfo().addComponent(manifest.getName(), manifest.getVersion());
      }
    }
    // the IDE's own refresh action is there before any addin (a restored system joins it at once)
    IdeAction.get(Navigator.REFRESH_CMD_ID);
    for (String name : addins)
    {
      Addin addin = (Addin)Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
      AddinManager.getAddinManager().addAddin(addin);
      addin.initialize();
    }
    Ide.fireAddinsLoaded();
    EventQueue.invokeAndWait(Boot::showMainWindow);
    Ide.fireMainWindowOpened();
  }

  /** Closes the window and ends the session, so that start can run again (a restart). */
  public static synchronized void shutdown() throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      if (sFrame != null)
      {
        sFrame.dispose();
      }
    });
    if (sNavigator != null)
    {
      sNavigator.dispose();
    }
    sFrame = null;
    sNavigator = null;
    Ide.resetForBoot();
    // what else ends with the IDE's JVM: the registered systems, the add-ins, the node listeners,
    // the JNDI names
    VCSRegistry.reset();
    AddinManager.getAddinManager().reset();
    oracle.jdeveloper.history.HistoryManager.getHistoryManager().reset();
    oracle.jdeveloper.vcs.properties.PropertiesPanelRegistry.reset();
    oracle.ide.model.Node.reset();
    javax.naming.Context naming = new InitialContext();
    for (NamingEnumeration<NameClassPair> e = naming.list(""); e.hasMore(); )
    {
      naming.unbind(e.next().getName());
    }
  }

  public static Navigator getNavigator()
  {
    return sNavigator;
  }

  private static void showMainWindow()
  {
    sNavigator = new Navigator(new File(Ide.getWorkDirectory()));
    sFrame = new JFrame(IdeUtil.getProgramName());
    JMenu view = new JMenu("View");
    JMenuItem refresh = new JMenuItem("Refresh");
    refresh.addActionListener(e -> sNavigator.refresh());
    view.add(refresh);
    Ide.getMenubar().getGUI(true).add(view, 0);
    sFrame.setJMenuBar(Ide.getMenubar().getGUI(true));
    sFrame.getContentPane().add(new JScrollPane(sNavigator.getGUI()), BorderLayout.CENTER);
    sFrame.getContentPane().add(Ide.getStatusBar(), BorderLayout.SOUTH);
    sFrame.setSize(640, 480);
    sFrame.setVisible(true);
  }
}

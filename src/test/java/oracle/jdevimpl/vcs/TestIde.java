package oracle.jdevimpl.vcs;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.LogManager;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.boot.Boot;
import oracle.ide.controller.MenuManager;
import oracle.jdevimpl.vcs.generic.VCSGenericRegistry;
import org.example.git.Git;

/**
 * Starts the IDE stand-in as a user does, for the tests: the boot with the example profile on a
 * git work tree, in a fresh system directory.
 */
public final class TestIde
{
  public static final String EXAMPLE_MANIFEST = "META-INF/git-extension.xml";
  /** A second profile (id test.vcs, label "demo") whose TestProfileHooks can fail or refuse. */
  public static final String TEST_MANIFEST = "META-INF/test-vcs-extension.xml";

  private TestIde()
  {
  }

  /** A git work tree: a.txt unmodified, b.txt modified, c.txt added, d.txt unversioned. */
  public static File newRepo() throws IOException
  {
    File dir = Files.createTempDirectory("repo").toFile();
    Git.run(dir, "init", "-q");
    Git.run(dir, "config", "user.email", "test@example.org");
    Git.run(dir, "config", "user.name", "Test");
    write(dir, "a.txt", "a\n");
    write(dir, "b.txt", "b\n");
    Git.run(dir, "add", "a.txt", "b.txt");
    Git.run(dir, "commit", "-q", "-m", "first");
    write(dir, "b.txt", "b\nb\n");
    write(dir, "c.txt", "c\n");
    Git.run(dir, "add", "c.txt");
    write(dir, "d.txt", "d\n");
    return dir;
  }

  public static File newSystemDir() throws IOException
  {
    return Files.createTempDirectory("system").toFile();
  }

  /** Boots with the given manifests (the project's is always read) on workDir, settings in systemDir. */
  public static void boot(File workDir, File systemDir, String... manifests) throws Exception
  {
    System.setProperty("ide.work.dir", workDir.getAbsolutePath());
    System.setProperty("ide.system.dir", systemDir.getAbsolutePath());
    Boot.start(manifests);
  }

  /** Boots with the example on workDir in a fresh system directory and selects Git. */
  public static void bootGit(File workDir) throws Exception
  {
    boot(workDir, newSystemDir(), EXAMPLE_MANIFEST);
    selectSystem("Git");
  }

  /**
   * Ends the session; as the exit of the IDE's JVM would, also forgets the profiles read (the
   * project's static registry) and closes the log files.
   */
  public static void shutdown() throws Exception
  {
    Boot.shutdown();
    for (Iterator i = VCSGenericRegistry.getInstance().getRegisteredClients(); i.hasNext(); )
    {
      i.next();
      i.remove();
    }
    VCSGenericRegistry.getInstance().setActiveProfile(null);
    LogManager.getLogManager().readConfiguration();
  }

  /** Chooses Versioning > Select Version System > label, and waits for the switch. */
  public static void selectSystem(String label) throws Exception
  {
    JMenu select = MenuManager.getJMenu("MenuSelectExtension");
    for (int i = 0; i < select.getItemCount(); i++)
    {
      JMenuItem item = select.getItem(i);
      if (item.getText().equals(label))
      {
        EventQueue.invokeAndWait(item::doClick);
        flush();
        return;
      }
    }
    throw new IllegalArgumentException("no version system " + label);
  }

  /** The texts of the menu's items, in order. */
  public static List<String> itemTexts(JMenu menu)
  {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < menu.getItemCount(); i++)
    {
      texts.add(menu.getItem(i).getText());
    }
    return texts;
  }

  /** The label of the system selected under Versioning > Select Version System. */
  public static String selectedSystem()
  {
    JMenu select = MenuManager.getJMenu("MenuSelectExtension");
    String selected = null;
    for (int i = 0; i < select.getItemCount(); i++)
    {
      selected = select.getItem(i).isSelected() ? select.getItem(i).getText() : selected;
    }
    return selected;
  }

  /** Waits until the event queue has run what was posted so far (twice, for posts from posts). */
  public static void flush() throws Exception
  {
    EventQueue.invokeAndWait(() -> { });
    EventQueue.invokeAndWait(() -> { });
  }

  public static URL url(File dir, String name) throws IOException
  {
    return new File(dir, name).toURI().toURL();
  }

  public static URL[] urls(File dir, String... names) throws IOException
  {
    URL[] urls = new URL[names.length];
    for (int i = 0; i < names.length; i++)
    {
      urls[i] = url(dir, names[i]);
    }
    return urls;
  }

  public static void write(File dir, String name, String text) throws IOException
  {
    Files.writeString(new File(dir, name).toPath(), text);
  }

  /** The modal dialog opened by a click posted to the event thread (waits up to ten seconds). */
  public static JDialog waitForDialog() throws Exception
  {
    for (int i = 0; i < 200; i++, Thread.sleep(50))
    {
      for (Window w : Window.getWindows())
      {
        if (w instanceof JDialog && w.isShowing())
        {
          return (JDialog)w;
        }
      }
    }
    throw new IllegalStateException("no dialog opened");
  }

  /** The showing window named name, or null. */
  public static Window window(String name)
  {
    for (Window w : Window.getWindows())
    {
      if (w.isShowing() && name.equals(w.getName()))
      {
        return w;
      }
    }
    return null;
  }

  /** The item at the path of labels in a menu or popup (e.g. "Versioning", "Properties..."). */
  public static JMenuItem menuItem(Container menu, String... path)
  {
    Component[] items = menu instanceof JMenu ? ((JMenu)menu).getMenuComponents() : menu.getComponents();
    for (Component c : items)
    {
      if (c instanceof JMenuItem && ((JMenuItem)c).getText().equals(path[0]))
      {
        return path.length == 1 ? (JMenuItem)c
          : menuItem((Container)c, java.util.Arrays.copyOfRange(path, 1, path.length));
      }
    }
    throw new IllegalArgumentException("no menu item " + path[0]);
  }

  /** The first component inside c (depth first) named name or, for buttons and labels, labelled name. */
  public static Component find(Container c, String name)
  {
    for (Component child : c.getComponents())
    {
      if (name.equals(child.getName()) ||
          (child instanceof AbstractButton && name.equals(((AbstractButton)child).getText())) ||
          (child instanceof JLabel && name.equals(((JLabel)child).getText())))
      {
        return child;
      }
      Component found = child instanceof Container ? find((Container)child, name) : null;
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}

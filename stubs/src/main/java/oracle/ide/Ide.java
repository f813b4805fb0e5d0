/* Stand-in for the IDE: the IDE's static services (command ids, listeners, menubar, status bar,
   DT cache, workspaces, current context). */
package oracle.ide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.config.ClientSetting;
import oracle.ide.config.DTCache;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.controls.Menubar;
import oracle.ide.controls.StatusBar;
import oracle.ide.controls.WaitCursor;
import oracle.ide.explorer.IconOverlayTracker;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;

public final class Ide
{
  /** Ids for names created here start at 1000; the host's own commands use lower ids. */
  private static final int FIRST_CMD_ID = 1000;

  private static final Map<String, Integer> sCmdIds = new HashMap<>();
  private static final Map<Integer, String> sCmdNames = new HashMap<>();
  private static int sNextCmdId = FIRST_CMD_ID;

  private static final List<IdeListener> sListeners = new ArrayList<>();
  private static Menubar sMenubar;
  private static StatusBar sStatusBar;
  private static DTCache sDTCache;
  private static Version sVersion;
  private static final WaitCursor sWaitCursor = new WaitCursor();
  private static Workspaces sWorkspaces;
  private static Workspace sActiveWorkspace;
  private static Context sContext;

  private Ide()
  {
  }

  public static synchronized int findOrCreateCmdID(String name)
  {
    Integer id = sCmdIds.get(name);
    if (id == null)
    {
      id = sNextCmdId++;
      sCmdIds.put(name, id);
      sCmdNames.put(id, name);
    }
    return id;
  }

  /** The id of a command name, or null if none was created. */
  public static synchronized Integer findCmdID(String name)
  {
    return sCmdIds.get(name);
  }

  public static synchronized String findCmdName(int id)
  {
    return sCmdNames.get(id);
  }

  public static synchronized void addIdeListener(IdeListener listener)
  {
    sListeners.add(listener);
  }

  public static synchronized void removeIdeListener(IdeListener listener)
  {
    sListeners.remove(listener);
  }

  /** Stand-in only: the boot calls this once all addins are initialized. */
  public static void fireAddinsLoaded()
  {
    IdeEvent event = new IdeEvent(Ide.class);
    for (IdeListener l : listeners())
    {
      l.addinsLoaded(event);
    }
  }

  /** Stand-in only: the boot calls this once the main window is shown. */
  public static void fireMainWindowOpened()
  {
    IdeEvent event = new IdeEvent(Ide.class);
    for (IdeListener l : listeners())
    {
      l.mainWindowOpened(event);
    }
  }

  private static synchronized List<IdeListener> listeners()
  {
    return new ArrayList<>(sListeners);
  }

  public static synchronized Menubar getMenubar()
  {
    if (sMenubar == null)
    {
      sMenubar = new Menubar();
    }
    return sMenubar;
  }

  public static synchronized StatusBar getStatusBar()
  {
    if (sStatusBar == null)
    {
      sStatusBar = new StatusBar();
    }
    return sStatusBar;
  }

  /** Loaded from the system directory's dtcache.properties at first use. */
  public static synchronized DTCache getDTCache()
  {
    if (sDTCache == null)
    {
      sDTCache = new DTCache();
    }
    return sDTCache;
  }

  /** "1.0", or the system property ide.product.version. */
  public static String getProductVersion()
  {
    return System.getProperty("ide.product.version", "1.0");
  }

  public static synchronized Version getVersionInfo()
  {
    if (sVersion == null)
    {
      sVersion = new Version();
    }
    return sVersion;
  }

  public static WaitCursor getWaitCursor()
  {
    return sWaitCursor;
  }

  /** The system property ide.work.dir, else user.dir. */
  public static String getWorkDirectory()
  {
    return System.getProperty("ide.work.dir", System.getProperty("user.dir"));
  }

  public static synchronized Workspaces getWorkspaces()
  {
    if (sWorkspaces == null)
    {
      sWorkspaces = new Workspaces();
    }
    return sWorkspaces;
  }

  public static synchronized Workspace getActiveWorkspace()
  {
    return sActiveWorkspace;
  }

  /** Stand-in only. */
  public static synchronized void setActiveWorkspace(Workspace workspace)
  {
    sActiveWorkspace = workspace;
  }

  /** Stand-in only: the current context (the navigator's selection); menu items run on it. */
  public static synchronized Context getContext()
  {
    if (sContext == null)
    {
      sContext = new Context();
    }
    return sContext;
  }

  /** Stand-in only: set by the navigator when its selection changes. */
  public static synchronized void setContext(Context context)
  {
    sContext = context;
  }

  /**
   * Stand-in only: ends an IDE session so the boot can start again. The DT cache is saved (as the
   * IDE does on exit) and dropped so it is reloaded from its file; listeners, menus, actions,
   * settings, workspaces, overlay trackers and the context are cleared. Command ids are kept.
   */
  public static void resetForBoot()
  {
    // open views close first, as on exit (they may keep their layout in the DT cache), and outside
    // the lock: closing runs on the event thread, which may ask for the DT cache
    oracle.jdeveloper.vcs.spi.VCSDockableViewRegistry.reset();
    resetSession();
  }

  private static synchronized void resetSession()
  {
    if (sDTCache != null)
    {
      sDTCache.save();
    }
    sDTCache = null;
    sListeners.clear();
    sMenubar = null;
    sStatusBar = null;
    sVersion = null;
    sWorkspaces = null;
    sActiveWorkspace = null;
    sContext = null;
    IdeAction.reset();
    MenuManager.reset();
    ClientSetting.reset();
    IconOverlayTracker.reset();
    // the versioning support's registries (VCS stand-ins)
    oracle.jdeveloper.vcs.util.VCSMenuUtils.reset();
    oracle.jdeveloper.vcs.util.VCSNavigableUtils.reset();
    oracle.jdeveloper.vcs.spi.VCSEventBus.reset();
  }
}

/* Stand-in for the IDE: a list of the files below the work directory whose status is one of its
   visible statuses, kept in a table model with property columns; refreshed through its event queue. */
package oracle.jdeveloper.vcs.changelist;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import javax.ide.Identifiable;

import oracle.ide.Ide;
import oracle.ide.model.Displayable;
import oracle.ide.model.Locatable;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.vcs.spi.VCSOptionsCustomizer;
import oracle.jdeveloper.vcs.spi.VCSOverlayItemProducer;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSURLBasedCache;
import oracle.jdeveloper.vcs.vop.DisplayProperty;
import oracle.jdeveloper.vcs.vop.MutableVersionOperationModel;

public abstract class ChangeList
{
  private static final int MAX_FILES = 5000;

  private final PropertyChangeSupport _pcs = new PropertyChangeSupport(this);
  private MutableVersionOperationModel _model;
  private ChangeListEventQueue _queue;
  private VCSURLBasedCache _statusCache;
  private VCSOverlayItemProducer _overlayProducer;
  private VCSStatus[] _visibleStatuses = new VCSStatus[0];
  private VCSOptionsCustomizer _optionsCustomizer;
  private boolean _optionsVisible;
  private boolean _refreshPending;

  public synchronized MutableVersionOperationModel getModel()
  {
    if (_model == null)
    {
      _model = createModel();
    }
    return _model;
  }

  protected MutableVersionOperationModel createModel()
  {
    return new MutableVersionOperationModel(new ArrayList(), new DisplayProperty[0]);
  }

  public synchronized ChangeListEventQueue getEventQueue()
  {
    if (_queue == null)
    {
      _queue = createEventQueue();
    }
    return _queue;
  }

  protected ChangeListEventQueue createEventQueue()
  {
    return new ChangeListEventQueue(this);
  }

  public void addPropertyChangeListener(String property, PropertyChangeListener l)
  {
    _pcs.addPropertyChangeListener(property, l);
  }

  public void removePropertyChangeListener(String property, PropertyChangeListener l)
  {
    _pcs.removePropertyChangeListener(property, l);
  }

  public void setStatusCache(VCSURLBasedCache cache)
  {
    _statusCache = cache;
  }

  public void setOverlayItemProducer(VCSOverlayItemProducer producer)
  {
    _overlayProducer = producer;
  }

  public VCSOverlayItemProducer getOverlayItemProducer()
  {
    return _overlayProducer;
  }

  public void setVisibleStatuses(VCSStatus[] statuses)
  {
    _visibleStatuses = statuses != null ? statuses.clone() : new VCSStatus[0];
  }

  public VCSOptionsCustomizer getOptionsCustomizer()
  {
    return _optionsCustomizer;
  }

  public void setOptionsCustomizer(VCSOptionsCustomizer customizer)
  {
    _optionsCustomizer = customizer;
  }

  public boolean isOptionsVisible()
  {
    return _optionsVisible && _optionsCustomizer != null;
  }

  /** Shows or hides the comments area; fires "optionsVisible". */
  public void setOptionsVisible(boolean visible)
  {
    boolean old = _optionsVisible;
    _optionsVisible = visible;
    _pcs.firePropertyChange("optionsVisible", Boolean.valueOf(old), Boolean.valueOf(visible));
  }

  /** True when the keyboard focus is in the comments area. */
  public boolean isFocusInOptions()
  {
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    return _optionsCustomizer != null && owner != null
      && SwingUtilities.isDescendingFrom(owner, _optionsCustomizer.getComponent());
  }

  protected String getBusyStatusMessage()
  {
    return "Updating...";
  }

  void setBusy(boolean busy)
  {
    _pcs.firePropertyChange("busy", !busy, busy);
  }

  /** Hooks run after rows first..last (inclusive) were added or their status changed. */
  protected void insertProperties(int firstItem, int lastItem)
  {
    getModel().fireTableRowsUpdated(firstItem, lastItem);
  }

  protected void updateProperties(int firstItem, int lastItem)
  {
    getModel().fireTableRowsUpdated(firstItem, lastItem);
  }

  /** Scans the work directory (hidden folders skipped) on the queue's thread and queues the files for a status check. */
  public void refresh()
  {
    synchronized (this)
    {
      if (_refreshPending)
      {
        return;
      }
      _refreshPending = true;
    }
    getEventQueue().post(this::scan);
  }

  private void scan()
  {
    synchronized (this)
    {
      _refreshPending = false;
    }
    if (_statusCache != null)
    {
      _statusCache.refreshing();
    }
    List<URL> found = new ArrayList<URL>();
    collect(new File(Ide.getWorkDirectory()), found);
    Set<String> seen = new HashSet<String>();
    for (URL u : found)
    {
      seen.add(u.toExternalForm());
    }
    List<Object> gone = new ArrayList<Object>();
    MutableVersionOperationModel model = getModel();
    synchronized (model)
    {
      for (int i = 0; i < model.getItemCount(); i++)
      {
        Displayable d = model.getItem(i);
        if (d instanceof Locatable && !seen.contains(((Locatable)d).getURL().toExternalForm()))
        {
          gone.add(d);
        }
      }
    }
    getEventQueue().statusDirtied(found.toArray(new URL[found.size()]));
    getEventQueue().objectsRemoved(gone.toArray());
  }

  private static void collect(File dir, List<URL> out)
  {
    File[] files = dir.listFiles();
    if (files == null)
    {
      return;
    }
    for (File f : files)
    {
      if (out.size() >= MAX_FILES || f.getName().startsWith("."))
      {
        continue;
      }
      if (f.isDirectory())
      {
        collect(f, out);
      }
      else
      {
        out.add(URLFactory.newFileURL(f));
      }
    }
  }

  VCSStatus statusOf(URL url) throws Exception
  {
    return _statusCache != null ? (VCSStatus)_statusCache.get(url) : null;
  }

  private boolean isVisible(VCSStatus status)
  {
    for (VCSStatus v : _visibleStatuses)
    {
      if (status != null && v != null && (v == status || v.equals(status)
          || v instanceof Identifiable && status instanceof Identifiable
             && String.valueOf(((Identifiable)v).getID()).equals(((Identifiable)status).getID())))
      {
        return true;
      }
    }
    return false;
  }

  /** Adds the URLs whose status is visible (in order), updates listed ones, drops the others (worker thread). */
  void update(URL[] urls) throws Exception
  {
    if (urls.length == 0 || _statusCache == null)
    {
      return;
    }
    final Object[] statuses = _statusCache.get(urls);
    final List<Displayable> newItems = new ArrayList<Displayable>();
    final List<URL> updated = new ArrayList<URL>();
    final List<URL> removed = new ArrayList<URL>();
    for (int i = 0; i < urls.length; i++)
    {
      boolean listed = getModel().indexOf(urls[i]) >= 0;
      if (!isVisible((VCSStatus)statuses[i]))
      {
        if (listed)
        {
          removed.add(urls[i]);
        }
      }
      else if (listed)
      {
        updated.add(urls[i]);
      }
      else
      {
        newItems.add((Displayable)NodeFactory.findOrCreate(urls[i]));
      }
    }
    onEDT(() -> {
      removeRows(removed);
      MutableVersionOperationModel m = getModel();
      for (URL u : updated)
      {
        int row = m.indexOf(u);
        updateProperties(row, row);
      }
      if (!newItems.isEmpty())
      {
        int first = m.getItemCount();
        for (Displayable d : newItems)
        {
          m.addItem(d);
        }
        insertProperties(first, m.getItemCount() - 1);
      }
    });
  }

  void remove(URL[] urls) throws Exception
  {
    final List<URL> list = java.util.Arrays.asList(urls);
    onEDT(() -> removeRows(list));
  }

  void repaint(URL[] urls) throws Exception
  {
    onEDT(() -> getModel().fireTableDataChanged());
  }

  private void removeRows(List<URL> urls)
  {
    for (URL u : urls)
    {
      int row = getModel().indexOf(u);
      if (row >= 0)
      {
        getModel().removeItem(row);
      }
    }
  }

  private static void onEDT(Runnable r) throws Exception
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      r.run();
    }
    else
    {
      SwingUtilities.invokeAndWait(r);
    }
  }
}

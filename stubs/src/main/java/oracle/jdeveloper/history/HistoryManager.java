/* Stand-in for the IDE: keeps the history providers and shows a file's history in a window. */
package oracle.jdeveloper.history;

import java.awt.BorderLayout;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.history.HistoryEntry;
import oracle.javatools.history.HistoryProperty;
import oracle.jdeveloper.compare.CompareViewer;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.compare.URLContributor;

public final class HistoryManager
{
  private static final HistoryManager INSTANCE = new HistoryManager();

  private final List<HistoryProvider> _providers = new ArrayList<HistoryProvider>();

  private final CustomFilterManager _customFilterManager = new CustomFilterManager();

  public static HistoryManager getHistoryManager()
  {
    return INSTANCE;
  }

  public CustomFilterManager getCustomFilterManager()
  {
    return _customFilterManager;
  }

  /** Stand-in only: forgets the providers (the boot's shutdown, as the IDE's exit). */
  public synchronized void reset()
  {
    _providers.clear();
  }

  public synchronized void registerProvider(HistoryProvider provider)
  {
    if (provider != null && !_providers.contains(provider))
    {
      _providers.add(provider);
    }
  }

  public synchronized void unregisterProvider(HistoryProvider provider)
  {
    _providers.remove(provider);
  }

  /** The first registered provider that serves url, or null. */
  public synchronized HistoryProvider findProvider(URL url)
  {
    for (HistoryProvider p : _providers)
    {
      if (url != null && p.isProviderFor(url))
      {
        return p;
      }
    }
    return null;
  }

  /** Opens the history window of the context's node; false when no provider serves it. */
  public boolean showHistory(Context context)
  {
    Node node = context.getNode();
    URL url = node != null ? node.getURL() : null;
    HistoryProvider provider = findProvider(url);
    if (provider == null)
    {
      return false;
    }
    CompareContributor current = node instanceof TextNode && ((TextNode)node).isDirty()
      ? new TextNodeContributor((TextNode)node) : new URLContributor(url);
    new HistoryWindow(provider, url, current, HistoryContext.getHistoryEntrySelectorLHS(context)).setVisible(true);
    return true;
  }

  /** A table of the entries (columns by weight, date first), a filter choice, and a compare of the selected entry with the current content. */
  private static final class HistoryWindow extends JFrame
  {
    private final HistoryEntry[] _all;
    private final List<HistoryEntry> _shown = new ArrayList<HistoryEntry>();
    private final HistoryProperty[] _columns;
    private final CompareContributor _current;
    private final JSplitPane _split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private final JTable _table;

    HistoryWindow(HistoryProvider provider, URL url, CompareContributor current, HistoryEntrySelector selector)
    {
      super("History: " + current.getName());
      setName("history.window");
      _current = current;
      HistoryEntry[] all = provider.getEntries(url, null);
      _all = all != null ? all : new HistoryEntry[0];
      List<HistoryProperty> cols = new ArrayList<HistoryProperty>();
      for (HistoryProperty p : provider.getProperties())
      {
        if (p.isDefault())
        {
          cols.add(p);
        }
      }
      cols.sort(Comparator.comparingDouble(HistoryProperty::getWeight));
      _columns = cols.toArray(new HistoryProperty[cols.size()]);

      final List<HistoryFilter> filters = new ArrayList<HistoryFilter>();
      filters.add(null);
      if (provider.getTypeFilter() != null)
      {
        filters.add(provider.getTypeFilter());
      }
      HistoryFilter[] predefined = provider.getPredefinedFilters();
      if (predefined != null)
      {
        filters.addAll(Arrays.asList(predefined));
      }
      final JComboBox<String> filterBox = new JComboBox<String>();
      filterBox.setName("history.filter");
      for (HistoryFilter f : filters)
      {
        filterBox.addItem(f == null ? "All" : f.getShortLabel());
      }

      final AbstractTableModel model = new AbstractTableModel()
      {
        public int getRowCount()
        {
          return _shown.size();
        }

        public int getColumnCount()
        {
          return _columns.length;
        }

        public String getColumnName(int c)
        {
          return _columns[c].getShortLabel();
        }

        public Object getValueAt(int r, int c)
        {
          Object v = _shown.get(r).getValue(_columns[c]);
          return v instanceof Date ? DateFormat.getDateTimeInstance().format((Date)v) : v == null ? "" : v.toString();
        }
      };
      _table = new JTable(model);
      _table.setName("history.table");
      for (int c = 0; c < _columns.length; c++)
      {
        if (_columns[c].getAutoSizeMaximum() > 0)
        {
          _table.getColumnModel().getColumn(c).setPreferredWidth(_columns[c].getAutoSizeMaximum());
        }
      }
      _table.getSelectionModel().addListSelectionListener(e -> {
        if (!e.getValueIsAdjusting())
        {
          showSelected();
        }
      });
      filterBox.addActionListener(e -> {
        applyFilter(filters.get(filterBox.getSelectedIndex()));
        model.fireTableDataChanged();
      });
      applyFilter(null);

      JLabel top = new JLabel("Filter:");
      javax.swing.JPanel north = new javax.swing.JPanel(new BorderLayout());
      north.add(top, BorderLayout.WEST);
      north.add(filterBox, BorderLayout.CENTER);
      getContentPane().add(north, BorderLayout.NORTH);
      _split.setTopComponent(new JScrollPane(_table));
      _split.setBottomComponent(new JLabel("Select a revision to compare it with the current content."));
      getContentPane().add(_split, BorderLayout.CENTER);
      for (int i = 0; i < _shown.size(); i++)
      {
        if (selector != null && selector.isSelected(_shown.get(i)))
        {
          _table.setRowSelectionInterval(i, i);
          break;
        }
      }
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setSize(900, 650);
      _split.setDividerLocation(250);
    }

    private void applyFilter(HistoryFilter filter)
    {
      _shown.clear();
      for (HistoryEntry e : _all)
      {
        if (filter == null || filter.accept(e))
        {
          _shown.add(e);
        }
      }
    }

    private void showSelected()
    {
      int row = _table.getSelectedRow();
      if (row < 0)
      {
        return;
      }
      try
      {
        CompareContributor revision = _shown.get(row).getCompareContributor();
        _split.setBottomComponent(revision == null ? new JLabel("No content for this revision.")
                                  : CompareViewer.createComparePanel(revision, _current));
      }
      catch (Exception e)
      {
        _split.setBottomComponent(new JLabel(String.valueOf(e)));
      }
      _split.setDividerLocation(250);
    }
  }
}

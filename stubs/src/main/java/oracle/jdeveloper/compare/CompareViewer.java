/* Stand-in for the IDE: the compare viewer, showing two texts side by side with their differences marked. */
package oracle.jdeveloper.compare;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.Chunk;

import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.net.URLFileSystem;
import oracle.ide.view.View;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareModel;
import oracle.jdeveloper.vcs.changelist.ChangeListWindow;
import oracle.jdevimpl.compare.CompareUtil;

public class CompareViewer
{
  private static final CompareViewer INSTANCE = new CompareViewer();

  public static CompareViewer get()
  {
    return INSTANCE;
  }

  /** True for an existing readable file whose first bytes hold no NUL (text). */
  public static boolean isContentComparable(URL url)
  {
    if (url == null || !URLFileSystem.exists(url) || URLFileSystem.isDirectory(url))
    {
      return false;
    }
    try (InputStream in = url.openStream())
    {
      byte[] b = in.readNBytes(8000);
      for (byte x : b)
      {
        if (x == 0)
        {
          return false;
        }
      }
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /**
   * A "Compare With" submenu for a context menu: "Each Other" compares the two files selected in
   * the view the menu was opened on (the View set as client property ChangeListWindow.VIEW_KEY).
   */
  public JMenu getContextCompareMenu()
  {
    JMenu menu = new JMenu("Compare With");
    final JMenuItem eachOther = new JMenuItem("Each Other");
    eachOther.addActionListener(e -> compareEachOther(viewOf(eachOther)));
    menu.add(eachOther);
    return menu;
  }

  private static View viewOf(Component c)
  {
    while (c != null)
    {
      if (c instanceof JComponent && ((JComponent)c).getClientProperty(ChangeListWindow.VIEW_KEY) instanceof View)
      {
        return (View)((JComponent)c).getClientProperty(ChangeListWindow.VIEW_KEY);
      }
      c = c instanceof JPopupMenu ? ((JPopupMenu)c).getInvoker() : c.getParent();
    }
    return null;
  }

  private void compareEachOther(View view)
  {
    Element[] sel = view != null && view.getContext() != null ? view.getContext().getSelection() : new Element[0];
    if (sel.length == 2 && sel[0] instanceof Locatable && sel[1] instanceof Locatable)
    {
      show(new URLContributor(((Locatable)sel[0]).getURL()), new URLContributor(((Locatable)sel[1]).getURL()));
    }
    else
    {
      Ide.getStatusBar().setText("Select two files to compare with each other.");
    }
  }

  /** Opens a window comparing left with right. */
  public void show(CompareContributor left, CompareContributor right)
  {
    JFrame frame = new JFrame("Compare: " + left.getName() + " - " + right.getName());
    frame.setName("compare.viewer");
    frame.getContentPane().add(createComparePanel(left, right));
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setSize(900, 600);
    frame.setVisible(true);
  }

  /** Both texts side by side, differing lines marked, the number of differences below. */
  public static JComponent createComparePanel(CompareContributor left, CompareContributor right)
  {
    JPanel panel = new JPanel(new BorderLayout());
    JTextArea l = area("compare.left");
    JTextArea r = area("compare.right");
    String leftText = read(left, l);
    String rightText = read(right, r);
    JPanel sides = new JPanel(new GridLayout(1, 2));
    sides.add(side(left, l));
    sides.add(side(right, r));
    panel.add(sides, BorderLayout.CENTER);
    CompareModel model = CompareUtil.createCompareModel(leftText, rightText);
    String status = "Contents could not be read";
    if (model != null)
    {
      AbstractDelta[] diffs = model.getDifferences();
      for (AbstractDelta d : diffs)
      {
        mark(l, d.getSource());
        mark(r, d.getTarget());
      }
      status = diffs.length + " difference(s)";
    }
    JLabel label = new JLabel(status);
    label.setName("compare.status");
    panel.add(label, BorderLayout.SOUTH);
    return panel;
  }

  private static JTextArea area(String name)
  {
    JTextArea a = new JTextArea();
    a.setName(name);
    a.setEditable(false);
    return a;
  }

  /** The contributor's text, also shown in the area; null (the error shown) when it cannot be read. */
  private static String read(CompareContributor c, JTextArea a)
  {
    try
    {
      String text = c.getText();
      a.setText(text);
      return text;
    }
    catch (IOException e)
    {
      a.setText(String.valueOf(e));
      return null;
    }
  }

  private static JComponent side(CompareContributor c, JTextArea a)
  {
    JScrollPane sp = new JScrollPane(a);
    sp.setBorder(BorderFactory.createTitledBorder(c.getName()));
    return sp;
  }

  private static void mark(JTextArea a, Chunk chunk)
  {
    int first = chunk.getPosition();
    int last = first + Math.max(chunk.size(), 1) - 1;
    try
    {
      if (first >= a.getLineCount())
      {
        return;
      }
      int end = a.getLineEndOffset(Math.min(last, a.getLineCount() - 1));
      a.getHighlighter().addHighlight(a.getLineStartOffset(first), end,
                                      new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 220, 160)));
    }
    catch (BadLocationException e)
    {
      // nothing to mark
    }
  }
}

/* Stand-in for the IDE: gives the items of a menu distinct mnemonics. */
package oracle.ide.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;

public class MnemonicSolver
{
  private final List<Object[]> _labels = new ArrayList<>();

  /**
   * Adds an item whose label may mark its mnemonic with '&'. With keepMnemonic, a mnemonic the
   * item already has is kept when free.
   */
  public void addMenuLabel(JMenuItem item, String label, boolean keepMnemonic)
  {
    _labels.add(new Object[] { item, label != null ? label : "", keepMnemonic });
  }

  /**
   * Sets each item's text (without '&') and a mnemonic no earlier item took: the kept or
   * '&'-marked one, else the first free letter or digit of the text, else none.
   */
  public void solve()
  {
    Set<Integer> used = new HashSet<>();
    List<Object[]> rest = new ArrayList<>();
    for (Object[] l : _labels)
    {
      JMenuItem item = (JMenuItem) l[0];
      String label = (String) l[1];
      int amp = label.indexOf('&');
      String text = amp >= 0 ? label.substring(0, amp) + label.substring(amp + 1) : label;
      item.setText(text);
      int key = (Boolean) l[2] ? item.getMnemonic() : 0;
      int index = key != 0 ? -1 : amp;
      if (key == 0 && amp >= 0 && amp < text.length())
      {
        key = keyOf(text.charAt(amp));
      }
      if (key != 0 && used.add(key))
      {
        setMnemonic(item, key, index);
      }
      else
      {
        rest.add(l);
      }
    }
    for (Object[] l : rest)
    {
      JMenuItem item = (JMenuItem) l[0];
      String text = item.getText();
      item.setMnemonic(0);
      for (int i = 0; i < text.length(); i++)
      {
        int key = keyOf(text.charAt(i));
        if (key != 0 && used.add(key))
        {
          setMnemonic(item, key, i);
          break;
        }
      }
    }
  }

  private static void setMnemonic(JMenuItem item, int key, int index)
  {
    item.setMnemonic(key);
    if (index >= 0)
    {
      item.setDisplayedMnemonicIndex(index);
    }
  }

  /** The key code of an ASCII letter or digit, else 0. */
  private static int keyOf(char c)
  {
    return c < 128 && Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : 0;
  }
}

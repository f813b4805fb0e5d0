/* Stand-in for the IDE: a resource bundle whose entries are an array looked up by index (as a
   ResourceBundle, key "i" is entry i). Icon and image entries are resource names found beside
   the bundle's class. */
package oracle.ide.util;

import java.awt.Image;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class ArrayResourceBundle extends java.util.ResourceBundle
{
  private Object[] _contents;

  /** The entries, by index. */
  protected abstract Object[] getContents();

  /** Read at first lookup: subclasses may fill their array after the bundle was created. */
  private synchronized Object[] contents()
  {
    if (_contents == null)
    {
      _contents = getContents();
    }
    return _contents;
  }

  public String getStringImpl(int key)
  {
    Object o = contents()[key];
    return o != null ? o.toString() : null;
  }

  public char getCharImpl(int key)
  {
    Object o = contents()[key];
    return o instanceof Character ? (Character) o : o.toString().charAt(0);
  }

  public Integer getIntegerImpl(int key)
  {
    Object o = contents()[key];
    return o instanceof Integer ? (Integer) o : Integer.valueOf(o.toString().trim());
  }

  /** The entry as an Icon: an Icon entry itself, else the resource it names; null if missing. */
  public Icon getIconImpl(int key)
  {
    Object o = contents()[key];
    if (o instanceof Icon || o == null)
    {
      return (Icon) o;
    }
    URL url = getClass().getResource(o.toString());
    return url != null ? new ImageIcon(url) : null;
  }

  public Image getImageImpl(int key)
  {
    Icon icon = getIconImpl(key);
    return icon instanceof ImageIcon ? ((ImageIcon) icon).getImage() : null;
  }

  protected Object handleGetObject(String key)
  {
    try
    {
      int i = Integer.parseInt(key);
      Object[] c = contents();
      return i >= 0 && i < c.length ? c[i] : null;
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public Enumeration<String> getKeys()
  {
    Vector<String> keys = new Vector<>();
    for (int i = 0; i < contents().length; i++)
    {
      keys.add(String.valueOf(i));
    }
    if (parent != null)
    {
      keys.addAll(Collections.list(parent.getKeys()));
    }
    return keys.elements();
  }
}

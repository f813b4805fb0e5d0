/* Stand-in for the IDE: mnemonic handling of labels written with an '&' before the mnemonic character. */
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public final class StringUtils
{
  private StringUtils()
  {
  }

  /** The label without its '&' marker ("&Save" gives "Save"). */
  public static String stripMnemonic(String label)
  {
    int i = label != null ? label.indexOf('&') : -1;
    return i >= 0 ? label.substring(0, i) + label.substring(i + 1) : label;
  }

  /** The KeyEvent code of the character after '&', or 0 when there is none. */
  public static int getMnemonicKeyCode(String label)
  {
    int i = label != null ? label.indexOf('&') : -1;
    if (i < 0 || i + 1 >= label.length())
    {
      return 0;
    }
    int code = KeyEvent.getExtendedKeyCodeForChar(label.charAt(i + 1));
    return code == KeyEvent.VK_UNDEFINED ? 0 : code;
  }
}

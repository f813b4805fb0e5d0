/*
 * Boots the IDE under the Japanese default locale and checks that localized resources are picked
 * up. It checks the component's version entry, finds the Pending Changes item by its Japanese
 * label and checks its mnemonic and icon, the icon bundle's class, and the window the item opens.
 * The IDE is shut down in the finally block whether or not an assertion fails.
 */
package oracle.jdevimpl.vcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Ide;
import oracle.jdeveloper.vcs.util.VCSMenuUtils;
import oracle.jdevimpl.vcs.generic.icons.VCSGenericIconArb;
import oracle.jdevimpl.vcs.generic.icons.VCSGenericIconArb_ja;

import org.junit.jupiter.api.Test;

/** J21: the IDE in the ja locale (a JVM of its own) takes the Japanese bundles. */
public class JapaneseLocaleTest
{
  @Test
  void japaneseTextsAndIcons() throws Exception
  {
    // Set before booting so bundles loaded during start-up already resolve for Japanese.
    Locale.setDefault(Locale.JAPANESE);
    TestIde.boot(TestIde.newRepo(), TestIde.newSystemDir(), TestIde.EXAMPLE_MANIFEST);
    try
    {
      assertEquals("1.0", Ide.getVersionInfo().getComponents().get("バージョニング・サポート"));
      TestIde.selectSystem("Git");
      JMenu menu = VCSMenuUtils.getMainVersioningMenu();
      JMenuItem pending = Arrays.stream(menu.getMenuComponents())
        .filter(c -> c instanceof JMenuItem && "保留中の変更(G)".equals(((JMenuItem)c).getText()))
        .map(c -> (JMenuItem)c).findFirst().orElseThrow();
      // The "(G)" in the label matches the item's G mnemonic.
      assertEquals(KeyEvent.VK_G, pending.getMnemonic());
      assertNotNull(pending.getIcon());
      assertSame(VCSGenericIconArb_ja.class, VCSGenericIconArb.getInstance().getClass());

      // The click runs on the event thread; flush lets the resulting window appear before the
      // frames are checked.
      EventQueue.invokeAndWait(pending::doClick);
      TestIde.flush();
      assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && "保留中の変更".equals(f.getTitle())));
    }
    finally
    {
      TestIde.shutdown();
    }
  }
}

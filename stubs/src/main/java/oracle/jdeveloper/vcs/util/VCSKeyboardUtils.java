/* Stand-in for the IDE: checks accelerator files and takes keystroke contexts (no key maps are built). */
package oracle.jdeveloper.vcs.util;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.controller.IdeAction;

public final class VCSKeyboardUtils
{
  private VCSKeyboardUtils()
  {
  }

  /** Parses the accelerator file found through the loader; a missing or bad file is logged. */
  public static void addAcceleratorDefinitionFile(ClassLoader loader, String path)
  {
    try (InputStream in = loader.getResourceAsStream(path))
    {
      if (in == null)
        throw new IllegalArgumentException("accelerator file not found: " + path);
      DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    catch (Exception e)
    {
      Logger.getLogger(VCSKeyboardUtils.class.getName()).log(Level.WARNING, "cannot load " + path, e);
    }
  }

  /** Nothing to do without key maps. */
  public static void addKeyStrokeContext(IdeAction[] actions, String name)
  {
  }

  public static void removeKeyStrokeContext(String name)
  {
  }
}

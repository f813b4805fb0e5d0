/* Stand-in for the IDE: loads accelerator files and records keystroke contexts (no key maps are built). */
package oracle.jdeveloper.vcs.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import oracle.ide.controller.IdeAction;

public final class VCSKeyboardUtils
{
  private static final List<Document> sAcceleratorFiles = new ArrayList<>();
  private static final Map<String, IdeAction[]> sKeyStrokeContexts = new LinkedHashMap<>();

  private VCSKeyboardUtils()
  {
  }

  /** Parses the accelerator file found through the loader; a missing or bad file is logged. */
  public static synchronized void addAcceleratorDefinitionFile(ClassLoader loader, String path)
  {
    try (InputStream in = loader.getResourceAsStream(path))
    {
      if (in == null)
        throw new IllegalArgumentException("accelerator file not found: " + path);
      sAcceleratorFiles.add(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
    }
    catch (Exception e)
    {
      Logger.getLogger(VCSKeyboardUtils.class.getName()).log(Level.WARNING, "cannot load " + path, e);
    }
  }

  public static synchronized void addKeyStrokeContext(IdeAction[] actions, String name)
  {
    sKeyStrokeContexts.put(name, actions);
  }

  public static synchronized void removeKeyStrokeContext(String name)
  {
    sKeyStrokeContexts.remove(name);
  }
}

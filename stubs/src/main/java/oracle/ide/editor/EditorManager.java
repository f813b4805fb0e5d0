/* Stand-in for the IDE: records which editor addin opens which node classes (no editors). */
package oracle.ide.editor;

import java.util.LinkedHashMap;
import java.util.Map;

public class EditorManager
{
  private static final EditorManager sInstance = new EditorManager();

  private final Map<Class, Object> _editors = new LinkedHashMap<>();

  public static EditorManager getEditorManager()
  {
    return sInstance;
  }

  public synchronized void register(Object editorAddin, Class[] nodeClasses)
  {
    for (Class c : nodeClasses)
    {
      _editors.put(c, editorAddin);
    }
  }
}

/* Stand-in for the IDE: the editor registry; it accepts editor addins but opens no editors. */
package oracle.ide.editor;

public class EditorManager
{
  private static final EditorManager sInstance = new EditorManager();

  public static EditorManager getEditorManager()
  {
    return sInstance;
  }

  /**
   * Registers the editor addin for the node classes. Stand-in only: a no-op that records nothing,
   * since no editor is ever opened.
   */
  public void register(Object editorAddin, Class[] nodeClasses)
  {
  }
}

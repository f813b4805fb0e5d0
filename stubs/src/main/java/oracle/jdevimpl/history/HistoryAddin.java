/* Stand-in for the IDE: the history editor add-in; text files open in an editor have a history tab
   (the history window here), unopened files have none. */
package oracle.jdevimpl.history;

import oracle.ide.Addin;
import oracle.ide.model.Element;
import oracle.ide.model.TextNode;

public class HistoryAddin implements Addin
{
  public void initialize()
  {
  }

  /** The history tab's weight for the element, NaN when it has none. */
  public float getEditorWeight(Element element)
  {
    return element instanceof TextNode && ((TextNode)element).isOpen() ? 1.0f : Float.NaN;
  }
}

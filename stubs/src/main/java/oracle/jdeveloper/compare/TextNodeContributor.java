/* Stand-in for the IDE: a compare side holding a text node's buffer (unsaved edits included). */
package oracle.jdeveloper.compare;

import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.compare.CompareContributor;

public class TextNodeContributor implements CompareContributor
{
  private final TextNode _node;

  public TextNodeContributor(TextNode node)
  {
    _node = node;
  }

  public String getName()
  {
    return URLFileSystem.getPlatformPathName(_node.getURL()) + " (unsaved)";
  }

  public String getText()
  {
    return _node.getText();
  }
}

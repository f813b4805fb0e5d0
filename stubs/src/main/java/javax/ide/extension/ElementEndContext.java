/* Stand-in for the IDE: the context of an element's end tag. */
package javax.ide.extension;

public interface ElementEndContext extends ElementContext
{
  /** The element's own character data, trimmed. */
  String getText();
}

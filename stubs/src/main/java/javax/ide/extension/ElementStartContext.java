/* Stand-in for the IDE: the context of an element's start tag. */
package javax.ide.extension;

import java.util.Collection;

public interface ElementStartContext extends ElementContext
{
  /** Local names of the element's attributes, in document order. */
  Collection getAttributeNames();

  String getAttributeValue(String name);

  /** The factory picks the visitors of this element's descendants. */
  void registerVisitorFactory(ElementVisitorFactory factory);
}

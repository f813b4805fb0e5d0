/* Stand-in for the IDE: what a visitor knows about the element being processed. */
package javax.ide.extension;

import java.util.Map;

public interface ElementContext
{
  ElementName getElementName();

  /**
   * Data scoped to this element: values put here by an element are seen by its descendants
   * (unless they put their own value under the same key); remove only affects this element.
   */
  Map getScopeData();

  Extension getExtension();
}

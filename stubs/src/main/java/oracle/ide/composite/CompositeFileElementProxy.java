/* Stand-in for the IDE: answers the file URLs that make up an element of one class. */
package oracle.ide.composite;

import java.net.URL;

import oracle.ide.model.Element;

public interface CompositeFileElementProxy
{
  Class getCompositeElementClass();

  URL[] getCompositeFileURLs(Element compositeElement);
}

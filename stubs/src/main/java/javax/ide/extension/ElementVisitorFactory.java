/* Stand-in for the IDE: picks the visitor of an element, or null for none. */
package javax.ide.extension;

public interface ElementVisitorFactory
{
  ElementVisitor getVisitor(ElementName name);
}

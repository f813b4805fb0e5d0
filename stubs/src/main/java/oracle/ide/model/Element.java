/* Stand-in for the IDE: marker for anything that can be selected in a context. */
package oracle.ide.model;

public interface Element
{
}

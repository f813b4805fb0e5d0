/* Stand-in for the IDE: base of composite file proxies; the owner argument is not used. */
package oracle.ide.composite;

public abstract class AbstractCompositeFileElementProxy implements CompositeFileElementProxy
{
  protected AbstractCompositeFileElementProxy(Object owner)
  {
  }
}

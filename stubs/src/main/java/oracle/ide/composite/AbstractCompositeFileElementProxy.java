/* Stand-in for the IDE: base of composite file proxies; the owner argument is only kept. */
package oracle.ide.composite;

public abstract class AbstractCompositeFileElementProxy implements CompositeFileElementProxy
{
  private final Object _owner;

  protected AbstractCompositeFileElementProxy(Object owner)
  {
    _owner = owner;
  }

  public Object getOwner()
  {
    return _owner;
  }
}

/* Stand-in for the IDE: a class named by string, loaded from a class loader when first asked for. */
package javax.ide.util;

public final class MetaClass
{
  private final ClassLoader _loader;
  private final String _className;
  private Class _class;

  public MetaClass(ClassLoader loader, String className)
  {
    _loader = loader != null ? loader : MetaClass.class.getClassLoader();
    _className = className;
  }

  public Class toClass() throws ClassNotFoundException
  {
    if (_class == null)
    {
      _class = Class.forName(_className, true, _loader);
    }
    return _class;
  }

}

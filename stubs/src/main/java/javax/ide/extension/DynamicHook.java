/* Stand-in for the IDE: builds an object tree from a hook's elements. A complex element (type from
   its "class" attribute, else the type resolver) becomes a new object whose attributes are applied
   by handleComplexElementStart; a simple element (no type) hands its text to its parent through
   attachData. Each finished object is attached to its parent object (the root object to the
   extension object) by a public 1-argument set<Name>/add<Name> method named from the element. */
package javax.ide.extension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import javax.ide.extension.spi.Stack;
import javax.ide.util.MetaClass;

public abstract class DynamicHook extends ElementVisitor
{
  public interface ElementTypeResolver
  {
    Class resolveType(ElementName elementName);
  }

  private static final Object SIMPLE = new Object();
  private static final Object FAILED = new Object();

  private final Object _extension;
  private ElementTypeResolver _resolver;
  /** One entry per open element: its object, SIMPLE or FAILED. */
  private final Stack _open = new Stack();
  /** The objects of the open complex elements, innermost on top. */
  private final Stack _objects = new Stack();

  /** @param extension receives the object of the hook's root element */
  protected DynamicHook(Object extension)
  {
    _extension = extension;
  }

  public void registerElementTypeResolver(ElementTypeResolver resolver)
  {
    _resolver = resolver;
  }

  public void start(ElementStartContext context)
  {
    Class type;
    try
    {
      String className = context.getAttributeValue("class");
      type = className != null
        ? new MetaClass(Thread.currentThread().getContextClassLoader(), className).toClass()
        : _resolver != null ? _resolver.resolveType(context.getElementName()) : null;
      if (type == null)
      {
        _open.push(SIMPLE);
        handleSimpleElementStart(context);
        return;
      }
      java.lang.reflect.Constructor c = type.getDeclaredConstructor();
      c.setAccessible(true);
      Object object = c.newInstance();
      invokePreInitialize(parent(), object);
      _open.push(object);
      _objects.push(object);
      try
      {
        handleComplexElementStart(object, context);
      }
      catch (RuntimeException e)
      {
        // the object stays (its later attributes unapplied), so the open elements still match
        log(context, Level.SEVERE, "cannot apply the element's attributes: " + e);
      }
    }
    catch (Exception | LinkageError e)
    {
      log(context, Level.SEVERE, "cannot create the element's object: " + e);
      _open.push(FAILED);
    }
  }

  public void end(ElementEndContext context)
  {
    Object top = _open.pop();
    if (top == SIMPLE)
    {
      attachData(parent(), context.getText(), context);
    }
    else if (top != FAILED)
    {
      _objects.pop();
      invokePostInitialize(top);
      attach(context, parent(), top, top.getClass());
    }
  }

  /** Called for each complex element with the object just created for it (`parent` of its attributes). */
  protected void handleComplexElementStart(Object parent, ElementStartContext context)
  {
  }

  protected void handleSimpleElementStart(ElementStartContext context)
  {
  }

  /** Attaches a simple element's text to the object of the enclosing complex element. */
  protected void attachData(Object parent, String data, ElementEndContext context)
  {
    if (data != null)
    {
      attach(context, parent, data, String.class);
    }
  }

  protected void invokePreInitialize(Object parent, Object target)
  {
  }

  protected void invokePostInitialize(Object target)
  {
  }

  /**
   * Finds a public method set<name> or add<name> (hyphens in name dropped, case ignored) whose
   * parameters accept the given types; logs and returns null when there is none.
   */
  protected Method findMethod(ElementContext context, Object object, String name, Class[] types)
  {
    String key = name.replace("-", "");
    for (String prefix : new String[] { "set", "add" })
    {
      for (Method m : object.getClass().getMethods())
      {
        if (m.getName().equalsIgnoreCase(prefix + key) && accepts(m.getParameterTypes(), types))
        {
          m.setAccessible(true);
          return m;
        }
      }
    }
    log(context, Level.WARNING, "no method set/add '" + name + "' on " + object.getClass().getName());
    return null;
  }

  private static boolean accepts(Class[] params, Class[] types)
  {
    if (params.length != types.length)
    {
      return false;
    }
    for (int i = 0; i < params.length; i++)
    {
      if (!params[i].isAssignableFrom(types[i]))
      {
        return false;
      }
    }
    return true;
  }

  private Object parent()
  {
    return _objects.isEmpty() ? _extension : _objects.peek();
  }

  private void attach(ElementContext context, Object parent, Object value, Class type)
  {
    Method m = parent != null ? findMethod(context, parent, context.getElementName().getLocalName(), new Class[] { type }) : null;
    if (m == null)
    {
      return;
    }
    try
    {
      m.invoke(parent, value);
    }
    catch (InvocationTargetException e)
    {
      log(context, Level.SEVERE, m.getName() + " refused " + value + ": " + e.getTargetException());
    }
    catch (Exception e)
    {
      log(context, Level.SEVERE, m.getName() + " failed for " + value + ": " + e);
    }
  }
}

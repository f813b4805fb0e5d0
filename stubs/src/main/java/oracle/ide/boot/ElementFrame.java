/* Stand-in for the IDE: the context of one element while a manifest's hooks are fed to their
   visitors (both the start and the end context of that element). */
package oracle.ide.boot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;
import javax.ide.extension.Extension;

final class ElementFrame implements ElementStartContext, ElementEndContext
{
  final ElementFrame _parent;
  final ElementVisitor _visitor;
  private final ElementName _name;
  private final Extension _extension;
  private final Map _attributes = new LinkedHashMap();
  private final List _factories = new ArrayList();
  private final ScopeData _scope;
  final StringBuilder _text = new StringBuilder();

  ElementFrame(ElementFrame parent, ElementName name, Map attributes, Extension extension,
               ElementVisitor hookVisitor)
  {
    _parent = parent;
    _name = name;
    _extension = extension;
    _attributes.putAll(attributes);
    _scope = new ScopeData(parent != null ? parent._scope : null);
    _visitor = hookVisitor != null ? hookVisitor : parent != null ? parent.visitorFor(name) : null;
  }

  /** The visitor the nearest registered factory of this element or its ancestors gives. */
  private ElementVisitor visitorFor(ElementName name)
  {
    for (int i = _factories.size() - 1; i >= 0; i--)
    {
      ElementVisitor v = ((ElementVisitorFactory)_factories.get(i)).getVisitor(name);
      if (v != null)
      {
        return v;
      }
    }
    return _parent != null ? _parent.visitorFor(name) : null;
  }

  public ElementName getElementName()
  {
    return _name;
  }

  public Map getScopeData()
  {
    return _scope;
  }

  public Extension getExtension()
  {
    return _extension;
  }

  public Collection getAttributeNames()
  {
    return _attributes.keySet();
  }

  public String getAttributeValue(String name)
  {
    return (String)_attributes.get(name);
  }

  public void registerVisitorFactory(ElementVisitorFactory factory)
  {
    _factories.add(factory);
  }

  public String getText()
  {
    return _text.toString().trim();
  }

  /** A map that also shows the values of the enclosing elements' maps. */
  private static final class ScopeData extends HashMap
  {
    private final ScopeData _outer;

    ScopeData(ScopeData outer)
    {
      _outer = outer;
    }

    public Object get(Object key)
    {
      return super.containsKey(key) || _outer == null ? super.get(key) : _outer.get(key);
    }

    public boolean containsKey(Object key)
    {
      return super.containsKey(key) || (_outer != null && _outer.containsKey(key));
    }
  }
}

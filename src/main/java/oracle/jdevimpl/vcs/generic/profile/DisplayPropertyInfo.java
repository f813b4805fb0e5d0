/*
 * Describes one displayed property: short and long labels, a value type named as a class, and a
 * prototype given as text. getPrototype turns that text into an instance of the type once and
 * caches the result.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.lang.reflect.Method;

import javax.ide.util.MetaClass;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

public class DisplayPropertyInfo extends AbstractIdentifiable {
    private String    _shortLabel;
    private String    _longLabel;
    private MetaClass _typeName;
    private String    _prototype;

    private Object    _prototypeInstance;

    public void setShortLabel(String shortLabel) {
      _shortLabel = shortLabel;
    }

    public String getShortLabel() {
      return _shortLabel;
    }

    public void setLongLabel(String longLabel) {
      _longLabel = longLabel;
    }

    public String getLongLabel() {
      return _longLabel;
    }

    public void setType(String type) {
      _typeName = new MetaClass(Thread.currentThread().getContextClassLoader(), type);
    }

    /**
     * Throws NullPointerException if setType was never called; getPrototype absorbs that through
     * its catch.
     */
    public Class getType() throws ClassNotFoundException {
      return _typeName.toClass();
    }

    public void setPrototype(String prototype) {
      _prototype = prototype;
    }

    public Object getPrototype() {
      // Converts on first use only. A later setPrototype does not clear the cache. A null result
      // from valueOf leaves the cache empty, so the next call converts again.
      if (_prototypeInstance == null) {
        try {
          Class t = getType();
          if (String.class.equals(t)) {
            _prototypeInstance = _prototype;
          } else {
            Method m = null;
            try {
              // Looks for a public valueOf(String) first and falls back to valueOf(Object), then
              // calls it statically with the text. For example, type java.lang.Integer with "42"
              // gives Integer 42.
              m = t.getMethod("valueOf", new Class[] {String.class});
            } catch (NoSuchMethodException nsme) {
              m = t.getMethod("valueOf", new Class[] {Object.class});
            }
            _prototypeInstance = m.invoke(null, new Object[] {_prototype});
          }
        } catch (Exception e) {
          _prototypeInstance = _prototype;
        }
      }
      return _prototypeInstance;
    }

    protected String getPrototypeDirectly() {
      return _prototype;
    }
}

/*
 * Describes a typed property whose default value is stored as text and converted when read.
 * setType picks a class from a fixed table of four types, and getDefaultValue either returns the
 * text unchanged for String or calls that class's static valueOf(String) by reflection. setType
 * has to be called before getDefaultValue, because _type starts out null.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

public class PropertyInfo extends AbstractIdentifiable
{
   /**
    * Maps fully qualified class names such as "java.lang.Integer" to their classes; it is filled
    * once by the static block below.
    */
   private static final Map sSupportedTypes = new HashMap(10);

   /**
    * Parameter signature used to look up the valueOf(String) method.
    */
   private static final Class[] sStringParamType = new Class[]{String.class};

   private Class _type;
   private String _defaultValue;

   public PropertyInfo()
   {
      super();
   }

   static
   {
      sSupportedTypes.put(Integer.class.getName(), Integer.class);
      sSupportedTypes.put(Long.class.getName(), Long.class);
      sSupportedTypes.put(Boolean.class.getName(), Boolean.class);
      sSupportedTypes.put(String.class.getName(), String.class);
   }

   /**
    * Type must be a known supported value type: Integer, Long, Boolean, String
    */
   public void setType(String type)
   {
      // Only fully qualified names match, so "Integer" on its own is rejected.
      if(!sSupportedTypes.containsKey(type))
      {
         throw new IllegalArgumentException("Unsupported type: " + type);
      }
      _type = (Class) sSupportedTypes.get(type);
   }

   public void setDefaultValue(String value)
   {
      _defaultValue = value;
   }

   public Object getDefaultValue()
   {
      if(_type.equals(String.class))
      {
         return _defaultValue;
      }
      // For example, type java.lang.Integer with default "42" gives Integer 42. With text like
      // "abc", valueOf throws, invoke wraps that exception, and the stack trace is printed before
      // null is returned.
      try
      {
         Method valueOfMethod = _type.getMethod("valueOf", sStringParamType);
         return valueOfMethod.invoke(null, _defaultValue);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      return null;
   }

}

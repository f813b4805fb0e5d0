package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * A settings section of the profile: its declared properties and their default values.
 */
public final class ClientSettingInfo extends AbstractIdentifiable {
    private List _properties;

    private void initialize() {
      _properties = new ArrayList(10);
    }

    public void addProperty(Object propertyInfo) {
      if (!(propertyInfo instanceof PropertyInfo)) {
        throw new IllegalArgumentException("required type: "+PropertyInfo.class.getName());
      }
      _properties.add(propertyInfo);
    }

    /**
     * A new map of property id to default value on each call, so callers may change it.
     */
    public Map getProperties() {
      Map map = new HashMap(_properties.size() * 2);
      for (Iterator it = _properties.iterator(); it.hasNext(); ) {
        PropertyInfo p = (PropertyInfo) it.next();
        map.put(p.getID(), p.getDefaultValue());
      }
      return map;
    }

    public ClientSettingInfo() {
      super();
      initialize();
    }
}

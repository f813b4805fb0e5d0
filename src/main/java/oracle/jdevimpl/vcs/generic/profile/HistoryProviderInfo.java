package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.ide.util.MetaClass;

/**
 * The profile's version history: the producer of entries, the columns, and the label of its
 * type filter. Its requires/affects decide the files it applies to.
 */
public final class HistoryProviderInfo extends AbstractActionInfo {
    private MetaClass  _entryProducerClass;
    private String     _filterLabel;
    private Collection _historyProperties;

    private void initialize() {
      _historyProperties = new ArrayList(10);
    }

    public void setEntryProducerClass(String className) {
      _entryProducerClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
    }

    /**
     * setEntryProducerClass must have been called first.
     */
    public Class getEntryProducerClass() throws ClassNotFoundException {
      return _entryProducerClass.toClass();
    }

    public void setFilterLabel(String filterLabel) {
      _filterLabel = filterLabel;
    }

    public String getFilterLabel() {
      return _filterLabel;
    }

    public void addHistoryProperty(Object propertyInfo) {
      if (!(propertyInfo instanceof HistoryPropertyInfo)) {
        throw new IllegalArgumentException("required type: "+HistoryPropertyInfo.class.getName());
      }
      _historyProperties.add(propertyInfo);
    }

    public Collection getHistoryProperties() {
      return Collections.unmodifiableCollection(_historyProperties);
    }

    public HistoryProviderInfo() {
      super();
      initialize();
    }
}

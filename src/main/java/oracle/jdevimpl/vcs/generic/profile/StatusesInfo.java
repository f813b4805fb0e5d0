/*
 * Holds the status definitions of one file system: two class names resolved on demand, statuses
 * keyed by their id and status filters keyed by theirs. preInitialize must be called with the
 * owning FileSystemInfo. That back-link lets code holding only the statuses reach the file system
 * and, through it, the profile. Adders check the type and throw IllegalArgumentException
 * otherwise, and lookups with an unknown id return null; postInitialize has nothing to finish.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.HashMap;
import java.util.Map;

import javax.ide.Identifiable;
import javax.ide.util.MetaClass;

import oracle.jdeveloper.vcs.spi.VCSStatusFilter;

/**
 * The statuses of a profile and its status filters, each by id, with the classes that resolve
 * statuses and produce overlays.
 */
public final class StatusesInfo implements InitializableProfileObject {
    /**
     * Set only by preInitialize, and null before that call.
     */
    private FileSystemInfo _fileSystemInfo;
    private MetaClass      _resolverClass;
    private MetaClass      _overlayProducerClass;
    private Map            _statuses;
    private Map            _statusFilters;

    private void initialize() {
      _statuses = new HashMap(20);
      _statusFilters = new HashMap(10);
    }

    public void preInitialize(Object parent) {
      if (!(parent instanceof FileSystemInfo)) {
        throw new IllegalArgumentException("required parent type: "+FileSystemInfo.class.getName());
      }
      // Only this back-link is set; storing the statuses in the parent is done separately by its
      // setStatuses.
      _fileSystemInfo = (FileSystemInfo) parent;
    }

    public void postInitialize() {
    }

    public FileSystemInfo getFileSystemInfo() {
      return _fileSystemInfo;
    }

    public void setResolverClass(String className) {
      // The name is resolved later through the context loader captured here, so a bad name fails
      // only when getResolverClass is called.
      _resolverClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
    }

    /**
     * Null when no resolver class is declared.
     */
    public Class getResolverClass() throws ClassNotFoundException {
      return (_resolverClass != null ? _resolverClass.toClass() : null);
    }

    public void setOverlayProducerClass(String className) {
      _overlayProducerClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
    }

    /**
     * Null when no producer class is declared.
     */
    public Class getOverlayProducerClass() throws ClassNotFoundException {
      return (_overlayProducerClass != null ? _overlayProducerClass.toClass() : null);
    }

    public void addStatus(Object statusInfo) {
      if (!(statusInfo instanceof StatusInfo)) {
        throw new IllegalArgumentException("required type: "+StatusInfo.class.getName());
      }
      // Keyed by the status's id at the time of adding: a later status with the same id replaces
      // the earlier one, and a status with a null id goes under the HashMap's null key.
      _statuses.put(((StatusInfo) statusInfo).getID(), statusInfo);
    }

    public StatusInfo getStatus(String id) {
      return (StatusInfo) _statuses.get(id);
    }

    /**
     * Takes any identifiable status filter; a later filter with the same id replaces the earlier.
     */
    public void addStatusFilter(Object statusFilter) {
      // Both types are required because the filter is stored under its Identifiable id but
      // returned as a VCSStatusFilter.
      if (!(statusFilter instanceof VCSStatusFilter && statusFilter instanceof Identifiable)) {
        throw new IllegalArgumentException("required type: identifiable "+VCSStatusFilter.class.getName());
      }
      _statusFilters.put(((Identifiable) statusFilter).getID(), statusFilter);
    }

    public VCSStatusFilter getStatusFilter(String id) {
      // The cast cannot fail, since only VCSStatusFilter instances are ever stored; an unknown id
      // gives null.
      return (VCSStatusFilter) _statusFilters.get(id);
    }

    public StatusesInfo() {
      super();
      initialize();
    }
}

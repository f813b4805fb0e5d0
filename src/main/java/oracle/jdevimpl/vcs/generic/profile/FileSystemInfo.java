/*
 * Holds the file-system part of a profile as it is read: the owning profile, URL filters keyed by
 * id, helper entries and a single statuses object. preInitialize must run first with the
 * ProfileInfo parent, or getProfileInfo returns null. The add and set methods take untyped
 * objects, check their type and throw IllegalArgumentException on anything else, so a mismatch
 * surfaces while the profile is read. Filters are later fetched by id through getURLFilter, and
 * helpers are handed out only as a read-only view; postInitialize has nothing to finish.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ide.Identifiable;

import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.generic.VCSProfile;

/**
 * The file system a profile versions: its URL filters by id, file system helpers and statuses.
 */
public final class FileSystemInfo implements InitializableProfileObject {
    private ProfileInfo  _profileInfo;
    private Map          _urlFilters;
    private Collection   _helpers;
    private StatusesInfo _statuses;

    /**
     * Runs from the constructor, so both collections exist before any add method is called; the
     * numbers are only starting capacities.
     */
    private void initialize() {
      _urlFilters = new HashMap(7);
      _helpers = new ArrayList(5);
    }

    public void preInitialize(Object parent) {
      // A null parent also fails here, because instanceof is false for null.
      if (!(parent instanceof ProfileInfo)) {
        throw new IllegalArgumentException("required parent type: "+ProfileInfo.class.getName());
      }
      _profileInfo = (ProfileInfo) parent;
    }

    public void postInitialize() {
    }

    public ProfileInfo getProfileInfo() {
      return _profileInfo;
    }

    /**
     * A filter without an id becomes the default filter. A later filter with the same id replaces
     * the earlier one.
     */
    public void addUrlFilter(Object urlFilter) {
      if (!(urlFilter instanceof URLFilter)) {
        throw new IllegalArgumentException("required type: "+URLFilter.class.getName());
      }
      // A filter that is not Identifiable and an Identifiable one whose id is null both end up
      // under URL_FILTER_ID_DEFAULT.
      String id = (urlFilter instanceof Identifiable) ? ((Identifiable) urlFilter).getID() : null;
      _urlFilters.put(id != null ? id : VCSProfile.URL_FILTER_ID_DEFAULT, urlFilter);
    }

    public URLFilter getURLFilter(String id) {
      // Null for an id never added; the default filter must be fetched with URL_FILTER_ID_DEFAULT,
      // since nothing is stored under the null key.
      return (URLFilter) _urlFilters.get(id);
    }

    public void addHelper(Object helperInfo) {
      if (!(helperInfo instanceof FileSystemHelperInfo)) {
        throw new IllegalArgumentException("required type: "+FileSystemHelperInfo.class.getName());
      }
      _helpers.add(helperInfo);
    }

    public Collection getHelpers() {
      // Callers see later additions through this view but cannot add or remove helpers themselves.
      return Collections.unmodifiableCollection(_helpers);
    }

    public void setStatuses(Object statuses) {
      if (!(statuses instanceof StatusesInfo)) {
        throw new IllegalArgumentException("required type: "+StatusesInfo.class.getName());
      }
      // A second call replaces the earlier statuses object.
      _statuses = (StatusesInfo) statuses;
    }

    public StatusesInfo getStatuses() {
      return _statuses;
    }

    public FileSystemInfo() {
      super();
      initialize();
    }
}

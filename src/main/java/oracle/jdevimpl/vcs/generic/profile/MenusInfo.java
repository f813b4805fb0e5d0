/*
 * Indexes version-control menu sections by ID. A section whose ID is already present replaces the
 * earlier one, and getMenu returns null for unknown IDs.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.HashMap;
import java.util.Map;

public final class MenusInfo {
    private Map _menus; // SectionsInfo map

    private void initialize() {
      _menus = new HashMap(10);
    }

    public void addVcsMenu(Object sectionsInfo) {
      _menus.put(((SectionsInfo) sectionsInfo).getID(), sectionsInfo);
    }

    public SectionsInfo getMenu(String menuId) {
      return (SectionsInfo) _menus.get(menuId);
    }

    public MenusInfo() {
      super();
      initialize();
    }
}

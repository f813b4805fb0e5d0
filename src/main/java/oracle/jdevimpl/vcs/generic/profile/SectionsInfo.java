/*
 * Keeps the sections of one menu-like element in the order they were added and hands them out as a
 * read-only view. Anything that is not a SectionInfo, null included, is refused with
 * IllegalArgumentException.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * A menu, tool bar or context menu: its sections in declaration order.
 */
public final class SectionsInfo extends AbstractIdentifiable {
    private Collection _sections;

    private void initialize() {
      // Created in the constructor so addSection works on a fresh object.
      _sections = new ArrayList(5);
    }

    public void addSection(Object sectionInfo) {
      if (!(sectionInfo instanceof SectionInfo)) {
        throw new IllegalArgumentException("required type: "+SectionInfo.class.getName());
      }
      _sections.add(sectionInfo);
    }

    public Collection getSections() {
      return Collections.unmodifiableCollection(_sections);
    }

    public SectionsInfo() {
      super();
      initialize();
    }
}

package oracle.jdevimpl.vcs.generic.changelist;

import oracle.jdeveloper.vcs.vop.DisplayProperty;

/**
 * A change-list column declared by the profile. Its values come from the profile's
 * PendingChangesAdapter, asked with this property's id.
 */
public class ExtendedDisplayProperty extends DisplayProperty
{
  public ExtendedDisplayProperty(String id, String shortLabel, Class type, Object prototype)
  {
    super(id, shortLabel, type, prototype);
  }
}

package oracle.jdevimpl.vcs.generic.changelist;

import java.util.HashMap;
import java.util.Map;

import oracle.jdeveloper.vcs.generic.VCSProfile;

/**
 * Mapping that translates menu section ids to context menu section
 * ranks. Anything not in here gets the default rank of 4.
 */
public final class MenuSectionMapping
{

  /**
   * Each value is a one-element float array, and the rank is element 0. Unknown ids get 4, the
   * same rank as SECTION_GENERAL.
   */
  private static final Map _mapping;

  public static float getSection(String sectionId)
  {
    float[] f = (float[])_mapping.get(sectionId);
    return f != null ? f[0] : 4.0f;
  }

  static
  {
    _mapping = new HashMap<String, float[]>(10);
    _mapping.put(VCSProfile.CHANGELIST_CONTEXT_GROUP_GENERAL, new float[] {
                 4.0f});
    _mapping.put(VCSProfile.CHANGELIST_CONTEXT_GROUP_OPERATIONS, new float[] {
                 1.0f});
    _mapping.put(VCSProfile.CHANGELIST_CONTEXT_GROUP_DIFF, new float[] {
                 3.0f});
    _mapping.put(VCSProfile.CHANGELIST_CONTEXT_GROUP_CLIPBOARD, new float[] {
                 2.0f});
    _mapping.put(VCSProfile.CHANGELIST_CONTEXT_GROUP_SELECTNAV, new float[] {
                 10.0f});
  }

}

/*
 * Builds the layout view id for a profile's pending-changes window by appending a fixed suffix to
 * the profile id and validating it.
 */
package oracle.jdevimpl.vcs.generic.changelist;

import oracle.ide.layout.ViewId;
import oracle.jdeveloper.vcs.generic.VCSProfile;

public class ChangeListViewId
{
  private static final String CHANGELIST_VIEW_ID = ".PendingChangesWindow";


  public static String getViewId(VCSProfile profile)
  {
    return ViewId.validate(new StringBuffer().append(profile.getID()).append(CHANGELIST_VIEW_ID).toString());
  }
}

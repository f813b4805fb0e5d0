package org.example.git;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.generic.PendingChangesAdapter;

/**
 * The pending changes of the example profile. Add runs from a change list without a dialog;
 * Commit does so only from a list whose comments area is shown, the comments being the commit
 * message. The lists' columns show each file's status and size.
 */
public class GitPendingChangesAdapter extends PendingChangesAdapter
{
    public static final String STATUS = "org.example.git.property.STATUS";
    public static final String SIZE = "org.example.git.property.SIZE";

    /**
     * Add always; any other action (Commit) only while the list shows its comments area.
     */
    public boolean isActionSilent(ChangeList changeList, String actionId)
    {
        if (GitAddCommand.ACTION_ID.equals(actionId))
        {
            return true;
        }
        return changeList != null && changeList.isOptionsVisible();
    }

    /**
     * The file's size in bytes for the size column; the status label for the others.
     */
    public Object resolvePropertyValue(String changeListId, String propertyId, URL url)
    {
        if (SIZE.equals(propertyId))
        {
            return Long.valueOf(new File(URLFileSystem.getPlatformPathName(url)).length());
        }
        return super.resolvePropertyValue(changeListId, propertyId, url);
    }
}

/*
 * Default per-profile adaptation of pending-changes behaviour: no preferences, every action
 * silent, and each property value resolved as the active profile's status overlay tooltip for a
 * URL.
 */
package oracle.jdeveloper.vcs.generic;

import java.net.URL;

import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdeveloper.vcs.spi.VCSStatus;

/**
 * Provide custom adaption of some PendingChanges interfaces for 
 * <code>ChangeList</code>s.
 */
public abstract class PendingChangesAdapter
{    
    public VCSPropertyMap getPreferences()
    {
        return null;
    }
    
    public boolean isActionSilent(ChangeList changeList, String actionId)
    {
        // Returning true makes ActionCommand run change list actions without a dialog unless a
        // subclass overrides this.
        return true; 
    }
    
    public Object resolvePropertyValue(String changeListId, String propertyId, URL url)
    {
        try
        {
            VCSProfile profile = VCSProfiles.getInstance().getActiveProfile();
            // Yields "" when no profile is active or the URL has no status, and null only after an
            // exception.
            if (profile != null) {
                VCSStatus status = profile.getStatusCache().get(url);
                // Get the tooltip
                return status != null ? status.getOverlay().getToolTipText() : "";
            } else {
                return "";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}

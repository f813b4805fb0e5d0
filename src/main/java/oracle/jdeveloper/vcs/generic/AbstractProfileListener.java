package oracle.jdeveloper.vcs.generic;

/**
 * Implementation of the ProfileListener interface
 */
public abstract class AbstractProfileListener implements ProfileListener
{
    /**
     * Default implemetation. Subclasses can override this, if needed
     * @param profile The profile being initialized.
     */
    public void profileInitialized(VCSProfile profile)
    {
    }
    
    /**
     * Default implemetation. Subclasses can override this, if needed
     * @param profile The profile to be activated.
     * @return <code>true</code>
     */
    public boolean canActivate(VCSProfile profile)
    {
        // Returning true never blocks activation. Override to veto activating the profile.
        return true;
    }
    
    /**
     * Default implemetation. Subclasses can override this, if needed
     * @param profile The profile being activated.
     */
    public void profileActivated(VCSProfile profile)
    {
    }
    
    /**
     * Default implemetation. Subclasses can override this, if needed
     * @param profile The profile to be deactivated.
     * @return <code>true</code>
     */
    public boolean canDeactivate(VCSProfile profile)
    {
        // Returning true never blocks deactivation. Override to veto it.
        return true;
    }
    
    /**
     * Default implemetation. Subclasses can override this, if needed
     * @param profile The profile being deactivated.
     */
    public void profileDeactivated(VCSProfile profile)
    {
    }
    
    /**
     * Default implemetation. Subclasses can override this, if needed
     * @param profile The profile being destroyed.
     */
    public void profileDestroyed(VCSProfile profile)
    {
    }
}

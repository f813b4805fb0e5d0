/*
 * Lifecycle callbacks for a VCSProfile: four notifications plus the boolean queries canActivate
 * and canDeactivate, whose results implementers decide.
 */
package oracle.jdeveloper.vcs.generic;

public interface ProfileListener
{
    void profileInitialized(VCSProfile profile);
    
    boolean canActivate(VCSProfile profile);
    
    void profileActivated(VCSProfile profile);
    
    boolean canDeactivate(VCSProfile profile);
    
    void profileDeactivated(VCSProfile profile);
    
    void profileDestroyed(VCSProfile profile);
}

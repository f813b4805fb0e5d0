package oracle.jdeveloper.vcs.generic;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Provider for the <code>VCSProfile</code> incumbents.
 *
 * Expected to be implemented by each distinct provider and looked up via JNDI.
 */
public abstract class VCSProfiles
{
    protected static final String ENVIRONMENT_NAME = "jdeveloper/vcsprofiles";  

    public static final VCSProfiles getInstance()
    {
        InitialContext ic = null;
        try
        {
            ic = new InitialContext();
            // A fresh JNDI lookup runs on every call. Nothing is cached.
            return (VCSProfiles)ic.lookup(ENVIRONMENT_NAME);
        }
        catch (Exception e)
        {
            // Any lookup failure yields null, so callers must check before use.
            e.printStackTrace();
            return null;
        }
        finally
        {
            // The context is closed once the lookup is done, whether it succeeded or not.
            try
            {
                if (ic != null)
                    ic.close();
            }
            catch (NamingException ne)
            {
                ne.printStackTrace();
            }
        }
    }
    
    public abstract VCSProfile getActiveProfile();

    public abstract VCSProfile getProfile(String name);
}

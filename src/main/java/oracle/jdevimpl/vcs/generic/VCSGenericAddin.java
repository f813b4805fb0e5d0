/*
 * Add-in entry point that publishes itself as the generic VCS profiles service and starts the
 * registered generic clients. initialize binds the add-in under ENVIRONMENT_NAME in JNDI, then
 * initializes each client held by VCSGenericRegistry, timing the whole batch and each client. The
 * profile lookups are answered from the same registry.
 */
package oracle.jdevimpl.vcs.generic;

import java.util.Iterator;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.ide.Addin;
import oracle.ide.performance.PerformanceLogger;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;

public class VCSGenericAddin extends VCSProfiles implements Addin 
{
  public void initialize() 
  {
    // Register the Generic VCS Profiles JNDI Service
      
    try 
    {
      InitialContext initialContext = new InitialContext();
          
      initialContext.bind(ENVIRONMENT_NAME, this);
    } 
    catch (NamingException ne) 
    {
      // A binding failure is only printed, and startup goes on to initialize the clients.
      ne.printStackTrace();
    }
      
    PerformanceLogger.get().startTiming(getClass().getName() + ".initProfiles",
                                  "Initializing VCS Profiles");

    Iterator i = VCSGenericRegistry.getInstance().getRegisteredClients();
    int profiles = 0;
    
    while (i.hasNext())
    {
      final GenericClient client = (GenericClient)i.next();
      
      PerformanceLogger.get().startTiming(getClass().getName() + ".initProfile");
      
      try 
      {
        client.initialize();
        ++profiles;
      } 
      finally 
      {
        // In a finally block so the per-client timer stops even when initialize throws; that
        // exception still propagates and leaves later clients uninitialized.
        PerformanceLogger.get().stopTiming(getClass().getName() + ".initProfile",
                                      client.getID());
      }
    }
    
    // Counts only clients whose initialize returned normally; for example, three gives
    // "Initialized 3 VCS Profiles".
    PerformanceLogger.get().stopTiming(getClass().getName() + ".initProfiles",
                                  "Initialized " + String.valueOf(profiles) +
                                       (profiles > 1 ? " VCS Profiles":" VCS Profile" ));
  }
  
  public VCSProfile getActiveProfile() 
  {
    return VCSGenericRegistry.getInstance().getActiveProfile();
  }
  
  public VCSProfile getProfile(String id) 
  {
    // lookup returns a GenericClient, which is handed out here as a VCSProfile; an unknown ID
    // gives null.
    return VCSGenericRegistry.getInstance().lookup(id);
  }
}

/*
 * Process-wide registry that maps profile IDs to GenericClient instances and holds the currently
 * active profile. Clients enter through addVcsHook, which builds a client from a hook's profile
 * and registers it under that profile's ID. The add-in later walks getRegisteredClients to
 * initialize them and resolves lookups by ID through the same instance.
 */
package oracle.jdevimpl.vcs.generic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdevimpl.vcs.generic.profile.ProfileInfo;
import oracle.jdevimpl.vcs.generic.profile.VCSHookInfo;

public class 
  VCSGenericRegistry
{  
  // **************************************************************************
  // *** Static Private Data
  // **************************************************************************
  
   static private final VCSGenericRegistry _instance = new VCSGenericRegistry();   
  
  // **************************************************************************
  // *** Private Data
  // **************************************************************************
  
   private Map/*<String,GenericClient>*/ _registry;
   /**
    * Set through setActiveProfile and null until then; both accessors synchronize on the registry.
    */
   private VCSProfile _activeProfile;
        
  // **************************************************************************
  // *** Private Methods
  // **************************************************************************

   private void 
     init()
   {
       _registry = new HashMap(10);
   }
   
  // **************************************************************************
  // *** Constructor
  // **************************************************************************
   public 
     VCSGenericRegistry()
   {
       init();
   }
   
  // **************************************************************************
  // *** Public Methods
  // **************************************************************************
   
  static public final VCSGenericRegistry
    getInstance()
   {
     return _instance;
   }   
   
   public synchronized void
    setActiveProfile(VCSProfile p)
   {
       _activeProfile = p;
   }
   
   public synchronized VCSProfile 
    getActiveProfile()
   {      
      return _activeProfile;
   }
   
   public void 
    register(String id, GenericClient c)
   {
       // Registering a second client under the same ID replaces the earlier one.
       _registry.put(id, c);       
   }
   
   public void 
    deregister(String id)
   {
       _registry.remove(id);
   }
    
   public GenericClient
    lookup(String id)
   {
      return (GenericClient)_registry.get(id);
   }
  
   /**
    * Yields the map's values, one GenericClient per ID, in hash order. Calling remove on the
    * iterator removes that entry from the registry.
    */
   public Iterator
    getRegisteredClients(){
    
    final Iterator it = _registry.entrySet().iterator();
    return new Iterator(){
           
        public boolean 
          hasNext(){return it.hasNext();}   
        
        public Object 
           next(){return ((Map.Entry)it.next()).getValue();}   
        
        public void 
          remove(){it.remove();}        
    };    
   }

   /**
    * Only VCSHookInfo objects are accepted, and anything else, including null, raises
    * IllegalArgumentException. A hook without a profile is ignored.
    */
   public void addVcsHook(Object o)
   {
      final VCSHookInfo vcsHook;
      final ProfileInfo vcsProfile;

      if (!(o instanceof VCSHookInfo))
        throw new IllegalArgumentException();

      vcsHook = (VCSHookInfo)o;
      vcsProfile = vcsHook.getProfile();

      if (vcsProfile != null) {
          /*
             Instantiate a new GenericClient for the profile and insert it into the 
             registry.
         */

          final GenericClient genericClient =
            new GenericClient(vcsProfile);

          // Keyed by the profile's own ID, so a later lookup with that ID finds this client.
          register(vcsProfile.getID(), genericClient);
      }
   }
   
}

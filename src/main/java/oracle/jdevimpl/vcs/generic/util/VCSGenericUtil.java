/*
 * Static helpers for a version control profile: one builds the overlay item producer tied to the
 * profile's status cache, trying weaker reflective routes in turn and falling back to a default
 * producer on any failure. The other picks a working directory from the IDE context, using the IDE
 * work directory or the user's home whenever the context yields nothing usable.
 */
package oracle.jdevimpl.vcs.generic.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Locatable;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSOverlayItemProducer;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;
import oracle.jdeveloper.vcs.util.VCSContextUtils;
import oracle.jdeveloper.vcs.util.VCSFileSystemUtils;
import oracle.jdeveloper.vcs.util.VCSModelUtils;

public class VCSGenericUtil {
  /**
   * A null class means the default producer; otherwise the class is tried in order: a public
   * constructor taking the status cache, then a no-arg constructor followed by setStatusCache,
   * then the no-arg instance alone.
   */
  public static VCSOverlayItemProducer newOverlayProducer(VCSProfile profile, Class theClass) {
    try {
      if (theClass == null) {
        profile.getLogger().fine("using a default overlay item producer");
        return new VCSOverlayItemProducer(profile.getStatusCache());
      }

      try {
        Constructor theConstructor = theClass.getConstructor(new Class[] { VCSStatusCache.class });
        return (VCSOverlayItemProducer)theConstructor.newInstance(new Object[]{profile.getStatusCache()});
      }
      catch (NoSuchMethodException nsme) {
        profile.getLogger().warning("using default constructor for " + theClass.getName());
        // If there is no accessible no-arg constructor, this throws and the outer catch returns
        // the default producer.
        VCSOverlayItemProducer theInstance = (VCSOverlayItemProducer)theClass.newInstance();
        try {
          Method theMethod = theClass.getMethod("setStatusCache", new Class[] { VCSStatusCache.class });
          theMethod.invoke(theInstance, new Object[] { profile.getStatusCache()});
        }
        catch (NoSuchMethodException nsme1) {
          // The instance is still returned here, but no status cache has been passed to it.
          profile.getLogger().warning("could not find method 'setStatusCache' on " + theClass.getName() + ", assuming no arg constructor sufficient");
        }
        return theInstance;
      }
    }
    catch (Exception e) {
      // Reflective calls wrap whatever the constructor or setStatusCache throws, so the wrapped
      // exception is unwrapped to log the real cause.
      Throwable cause = e instanceof InvocationTargetException ?
                        ((InvocationTargetException)e).getTargetException() :
                        e;
      profile.getLogger().log(Level.SEVERE, "unable to instantiate overlay item producer, using a default instance", cause);
      return new VCSOverlayItemProducer(profile.getStatusCache());
    }
  }

  /**
   * Determine the current directory based on the specified profile.
   * 
   * @param context An Ide.getContext()
   * @param profile The VCS profile
   * @return The current directory suitable for the specified profile.
   */
  public static URL getContextDirectoryURL(Context context, VCSProfile profile) {
    // initialize default return value
    URL defaultUrl = URLFactory.newDirURL(Ide.getWorkDirectory());
    // A work directory that is missing on disk falls back to the user's home directory.
    if (defaultUrl == null || !URLFileSystem.exists(defaultUrl)) {
      defaultUrl = URLFactory.newDirURL(System.getProperty("user.home"));
    }
    if (context == null) {
      // No context specified. Return default/workdir
      return defaultUrl;
    }
    // Without any cached projects, the context is not looked at.
    if (VCSModelUtils.findCachedProjects().length <= 0) {
      // No cached projects. Return default/workdir
      return defaultUrl;
    }
    
    Locatable[] contextLocatables = VCSContextUtils.getContextLocatables(context, profile.getURLFilter(VCSProfile.URL_FILTER_ID_DEFAULT));
    if (contextLocatables.length <= 0) {
      // No context could be derived. Return default/workdir
      return defaultUrl;
    }
    
    URL[] contextUrls = VCSModelUtils.convertNodesToURLs(contextLocatables);
    Collection contextDirectoryUrls = new ArrayList();
    for (int i = 0; i < contextUrls.length; i++) {
      URL contextUrl = contextLocatables[i].getURL();
      URL contextDirectoryUrl = URLFileSystem.isDirectoryPath(contextUrl) || URLFileSystem.isDirectory(contextUrl) ?
                                contextUrl :
                                URLFileSystem.getParent(contextUrl);
      if (URLFileSystem.exists(contextDirectoryUrl))
        contextDirectoryUrls.add(contextDirectoryUrl);
    }
    // The first coalesced URL wins; if every candidate was dropped as nonexistent, the default is
    // returned.
    URL[] coalescedUrls = VCSFileSystemUtils.coalesceURLs((URL[])contextDirectoryUrls.toArray(new URL[0]));
    return coalescedUrls.length > 0 ? coalescedUrls[0] : defaultUrl;
  }
}

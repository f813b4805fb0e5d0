/*
 * Holds the single profile attached to a hook; setVcsProfile accepts an untyped object, checks its
 * type and can succeed only once.
 */
package oracle.jdevimpl.vcs.generic.profile;

public class VCSHookInfo
{
   private ProfileInfo _vcsProfile;

   public VCSHookInfo()
   {
      super();
   }

   public void setVcsProfile(Object vcsProfile)
   {
      if(!(vcsProfile instanceof ProfileInfo))
      {
         throw new IllegalArgumentException("vcs-profile requires type " + ProfileInfo.class.getName() + ", not " + vcsProfile.getClass().getName());
      }
      // A second call throws, even when it passes the same profile again.
      if(_vcsProfile != null)
      {
         throw new IllegalArgumentException ("vcs-hook supports only one vcs-profile");
      }
      _vcsProfile = (ProfileInfo) vcsProfile;
   }

   public ProfileInfo getProfile()
   {
      return _vcsProfile;
   }
}

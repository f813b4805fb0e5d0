/*
 * Represents one version-control status read from a profile: a versioned flag, a changelist
 * highlight flag, and resource keys for a short label and an overlay icon, all set from strings.
 * preInitialize links the status to its parent StatusesInfo and must run before getOverlay,
 * because the resource bundle is reached through that parent's file system and profile info. The
 * overlay is built lazily and then reused, and the changelist label is the overlay's tool tip
 * text.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import oracle.ide.explorer.IconOverlay;
import oracle.javatools.util.ResourcePicker;
import oracle.jdeveloper.vcs.changelist.MultiChangeListStatus;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

public class StatusInfo extends AbstractIdentifiable implements MultiChangeListStatus, VCSStatus, InitializableProfileObject
{
   private static final Logger sLogger = Logger.getLogger(StatusInfo.class.getName());

   private StatusesInfo _statusesInfo;

   private boolean _isVersioned;

   private boolean _highlightChangelist;

   private String _shortLabelKey;
   private String _overlayIconKey;

   private IconOverlay _overlay;

   public StatusInfo()
   {
      super();
   }

   public void setVersioned(String isVersioned)
   {
      // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
      // null, gives false.
      _isVersioned = Boolean.valueOf(isVersioned).booleanValue();
   }

   public void setShortLabelKey(String labelKey)
   {
      _shortLabelKey = labelKey;
   }

   public void setOverlayIconKey(String iconKey)
   {
      _overlayIconKey = iconKey;
   }

   public void setHighlightChangelist(String trueOrFalse)
   {
      _highlightChangelist = Boolean.valueOf(trueOrFalse).booleanValue();
   }

   public void preInitialize(Object parent)
   {
      // Null is rejected as well, because instanceof is false for null.
      if(!(parent instanceof StatusesInfo))
      {
         throw new IllegalArgumentException();
      }
      _statusesInfo = (StatusesInfo) parent;
   }

   public void postInitialize()
   {
   }

   public boolean isVersioned()
   {
      return _isVersioned;
   }

	/**
	 * The candidate statuses are exactly the unversioned ones.
	 */
	public boolean isCandidate()
	{
		return !_isVersioned;
	}

   public IconOverlay getOverlay()
   {
      // If no picker can be made, _overlay stays null and the lookup is tried again on the next
      // call.
      if(_overlay == null)
      {
         ResourcePicker picker = getResourcePicker();
         if(picker != null)
         {
            _overlay = new IconOverlay(
               (_overlayIconKey != null ? picker.getImage(_overlayIconKey) : null), null,
               (_shortLabelKey != null ? picker.getString(_shortLabelKey) : null));
         }
      }
      return _overlay;
   }

   public String getChangeListLabel()
   {
      // Gives null when the resource bundle could not be loaded.
      IconOverlay overlay = getOverlay();
      if(overlay != null)
      {
         return overlay.getToolTipText();
      }
      return null;
   }

   public boolean isChangeListCellHighlighted()
   {
      return _highlightChangelist;
   }

   private ResourcePicker getResourcePicker()
   {
      try
      {
         // A ClassNotFoundException raised while resolving the bundle class is logged and turned
         // into null, which makes getOverlay return null.
         Class rsClass = _statusesInfo.getFileSystemInfo().getProfileInfo().getRsbundleClass();
         return new ResourcePicker(ResourceBundle.getBundle(rsClass.getName()));
      }
      catch(ClassNotFoundException cnfe)
      {
         sLogger.severe("unable to load resource bundle class. " + cnfe.getMessage());
         return null;
      }
   }
}

/*
 * A pending-changes tool window that groups several change lists of the active VCS profile (the
 * MultiChangeList array from GenericClient) and shows one per mode. Title and help come from the
 * profile's PendingChangesInfo, with a localized label or the superclass help as fallbacks. The
 * toolbar is rebuilt from the change list whose id equals the current mode id. Ellipsis markers on
 * actions follow the adapter's isActionSilent answer and are refreshed when comment visibility
 * changes. The preferences listener added in delayedInitialization is removed in
 * postDeinitialization, so the two must stay paired.
 */
package oracle.jdevimpl.vcs.generic.changelist;

import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Ide;
import oracle.ide.controls.Toolbar;
import oracle.ide.help.HelpInfo;
import oracle.ide.util.FastStringBuffer;
import oracle.javatools.util.ResourcePicker;
import oracle.jdeveloper.vcs.changelist.MultiChangeListWindow;
import oracle.jdeveloper.vcs.generic.MultiChangeList;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdevimpl.vcs.generic.GenericClient;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;
import oracle.jdevimpl.vcs.generic.profile.PendingChangesInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;

public final class AggregatingChangeListWindow extends MultiChangeListWindow
{

  private final String _displayName;

  private PendingChangesInfo _info;

  /**
   * Field initializers run only after the superclass constructor returns, so any overridden method
   * reached before then sees _profile as null; getProfile() covers that by fetching lazily.
   */
  private VCSProfile _profile = getProfile();

  private ChangeListener _prefsListener;

  private HelpInfo _helpInfo;

  public AggregatingChangeListWindow(String windowId)
  {
    // The active profile must be a GenericClient whose change lists are MultiChangeList instances,
    // or these casts throw ClassCastException.
    super((MultiChangeList[])((GenericClient)VCSProfiles.getInstance().getActiveProfile()).getChangeLists(), windowId);

    _info = getInfo();

    String displayName = _info.getDisplayName();
    if (displayName == null)
    {
      // localized display name required
      ResourcePicker res = ResourcePicker.getPicker(GenericClient.class);
      displayName = res.getString("PENDING_CHANGES_LABEL");
    }
    _displayName = displayName;
  }

  public HelpInfo getHelpInfo()
  {
    // With no help id configured, the superclass help is used; otherwise one HelpInfo is created
    // on first call and reused.
    if (_info.getHelpId() == null)
    {
      return super.getHelpInfo();
    }
    if (_helpInfo == null)
    {
      _helpInfo = new HelpInfo(_info.getHelpId());
    }
    return _helpInfo;
  }

  protected String getModePersistenceKey()
  {
    // Gives "<view id>.Mode", where the view id is built by ChangeListViewId from the profile id.
    return new StringBuffer().append(ChangeListViewId.getViewId(getProfile())).append(".Mode").toString();
  }

  protected String createDisplayPersistenceKey(Object modeId)
  {
    // Gives "<view id>.<mode id>.DisplaySettings", so each mode keeps its own display settings;
    // modeId must be non-null because toString() is called on it.
    FastStringBuffer buff = new FastStringBuffer(200);
    buff.append(ChangeListViewId.getViewId(getProfile()));
    buff.append('.');
    buff.append(modeId.toString());
    buff.append(".DisplaySettings");
    return buff.toString();
  }

  public String getTitleName()
  {
    return _displayName;
  }

  protected void addToolbarActions(Toolbar toolbar)
  {
    // Delegates so the first build and later rebuilds take the same path.
    updateVisibleToolbarActions(toolbar);
  }

  protected void updateVisibleToolbarActions(Toolbar toolbar)
  {
    // Clearing first keeps repeated rebuilds from stacking duplicate actions; the mode id is used
    // as a change-list id, and with no matching list the toolbar stays empty.
    toolbar.removeAll();
    MultiChangeList cl = (MultiChangeList)((GenericClient)getProfile()).getChangeList((String)getModeId());
    if (cl != null)
    {
      cl.addToolbarActions(this, toolbar);
    }
    // Revalidating and repainting makes the rebuilt toolbar show without waiting for another
    // layout pass.
    toolbar.validate();
    toolbar.invalidate();
    toolbar.repaint();
  }

  protected void setCommentsVisible(boolean visible)
  {
    super.setCommentsVisible(visible);
    updateEllipsisItems();
  }

  protected void delayedInitialization()
  {
    super.delayedInitialization();
    VCSPropertyMap prefs = getInfo().getAdapter().getPreferences();
    if (prefs != null)
    {
      // The listener is kept in a field so the same instance can be removed in
      // postDeinitialization.
      _prefsListener = new ChangeListener() {
          public void stateChanged(ChangeEvent e)
          {
            AggregatingChangeListWindow.this.prefsChanged();
          }
        };
      prefs.addChangeListener(_prefsListener);
    }
  }

  protected void postDeinitialization()
  {
    super.postDeinitialization();
    VCSPropertyMap prefs = getInfo().getAdapter().getPreferences();
    if (prefs != null)
    {
      prefs.removeChangeListener(_prefsListener);
      _prefsListener = null;
    }
  }

  protected void updateEllipsisItems()
  {
    // Walks every change list's toolbar sections and shows the ellipsis on an action only when the
    // adapter reports it as not silent for that particular change list; lists without a toolbar
    // are skipped.
    Iterator i = getInfo().getChangeLists().iterator();
    ChangeListInfo cli;
    Iterator j;
    Iterator k;
    while (i.hasNext())
    {
      cli = (ChangeListInfo)i.next();
      if (cli.getToolbar() != null)
      {
        j = (cli.getToolbar().getSections()).iterator();
        while (j.hasNext())
          {
            k = ((SectionInfo)j.next()).getActionRefs().iterator();
            while (k.hasNext())
            {
              String actionId = (String)k.next();
              setEllipsisVisible(getLocalAction(Ide.findCmdID(actionId)),
                                 !getInfo().getAdapter().isActionSilent(getChangeList(cli.getID()),
                                                                        actionId));
            }
          }
      }
    }
  }

  /**
   * Fetches the active profile on first use and caches it, so later profile switches are not seen
   * by this window.
   */
  private VCSProfile getProfile()
  {
    if (_profile == null)
    {
      _profile = VCSProfiles.getInstance().getActiveProfile();
    }
    return _profile;
  }

  /**
   * Caches the profile's pending-changes block on first use; it relies on getProfile() returning a
   * GenericClient.
   */
  private PendingChangesInfo getInfo()
  {
    if (_info == null)
    {
      _info = ((GenericClient)getProfile()).getProfileInfo().getPendingChanges();
    }
    return _info;
  }

}

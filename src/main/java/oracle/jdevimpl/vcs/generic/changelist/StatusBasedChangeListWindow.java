/*
 * A pending-changes window for a single change list, configured from the first ChangeListInfo in
 * the active profile's pending-changes block. delayedInitialization wires the status cache,
 * overlay producer and visible statuses, plus an optional comments panel whose visibility is
 * stored in the IDE's DT cache per profile. Toolbar and context-menu items come from the action
 * sections declared in the info. One ellipsis decision, taken from the first declared action,
 * applies to every toolbar action and is refreshed when comments are toggled or adapter
 * preferences change. The preferences listener added in delayedInitialization is removed in
 * postDeinitialization.
 */
package oracle.jdevimpl.vcs.generic.changelist;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controls.Toolbar;
import oracle.javatools.util.ResourcePicker;
import oracle.jdeveloper.compare.CompareViewer;
import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.changelist.ChangeListCommentsCustomizer;
import oracle.jdeveloper.vcs.changelist.ChangeListWindow;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdeveloper.vcs.spi.VCSOverlayItemProducer;
import oracle.jdeveloper.vcs.spi.VCSPropertyMap;
import oracle.jdevimpl.vcs.generic.GenericClient;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;
import oracle.jdevimpl.vcs.generic.profile.PendingChangesInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionsInfo;
import oracle.jdevimpl.vcs.generic.util.VCSGenericUtil;

public final class StatusBasedChangeListWindow extends ChangeListWindow
{

  /**
   * Appended to the profile id to form the DT cache key for comment visibility, for example
   * "<profile id>.changeListCommentsVisible".
   */
  private static final String OPTIONS_VISIBLE_DT_PROP = ".changeListCommentsVisible";

  private final VCSProfile _profile = VCSProfiles.getInstance().getActiveProfile();

  /**
   * The active profile is captured once, when the window is built, and must be a GenericClient.
   */
  private final PendingChangesInfo _pendingChangesInfo = ((GenericClient)_profile).getProfileInfo().getPendingChanges();

  private final ChangeListInfo _info;

  private final ContextMenuHandler _contextMenu;

  private final String _displayName;

  private ChangeListener _prefsListener;

  public StatusBasedChangeListWindow(ChangeList changeList, String windowId)
  {
    super(changeList, windowId);
    // Only the first declared change list configures this window; any others are ignored here.
    ChangeListInfo[] changeLists = (ChangeListInfo[])_pendingChangesInfo.getChangeLists().toArray(new ChangeListInfo[1]);
    _info = changeLists[0];
    _contextMenu = new ContextMenuHandler();

    // get the name for this window; first try the change list name, then the
    // pending changes block, then finally use a default
    String displayName = _info.getDisplayName();
    if (displayName == null)
    {
      displayName = _pendingChangesInfo.getDisplayName();
      if (displayName == null)
      {
        // localized display name required
        ResourcePicker res = ResourcePicker.getPicker(GenericClient.class);
        displayName = res.getString("PENDING_CHANGES_LABEL");
      }
    }
    _displayName = displayName;

    // handle change list comments visibility
    if (_info.includeCommentsUI())
    {
      // Stores each new visibility value under the profile's key so delayedInitialization can
      // restore it; the new value must be a Boolean.
      changeList.addPropertyChangeListener("optionsVisible",
                                           new PropertyChangeListener() {
                                             public void propertyChange(PropertyChangeEvent e) {
                                               if ("optionsVisible".equals(e.getPropertyName())) {
                                                 Ide.getDTCache().putBoolean(new StringBuffer()
                                                                               .append(_profile.getID())
                                                                               .append(OPTIONS_VISIBLE_DT_PROP)
                                                                               .toString(),
                                                                             (Boolean)e.getNewValue());
                                               }
                                             }
                                           });
    }

    // run the action ellipsis code to ensure the ellipses get the correct
    // initial state
    updateActionEllipsis();
  }

  public String getTitleName()
  {
    return _displayName;
  }

  protected String getBusyStatusMessage()
  {
    // A busy message declared on the change list takes precedence over the superclass default.
    if (_info.getBusyMessage() != null)
    {
      return _info.getBusyMessage();
    }
    return super.getBusyStatusMessage();
  }

  protected void delayedInitialization()
  {
    ChangeList cl = getChangeList();
    cl.setStatusCache(_profile.getStatusCache());
    try
    {
      cl.setOverlayItemProducer(VCSGenericUtil.newOverlayProducer(_profile,
                                                                  _info.getOverlayProducerClass()));
    }
    catch (ClassNotFoundException cnfe)
    {
      // If the overlay producer class cannot be found, a warning is logged and a default producer
      // over the same status cache is used, so the list still gets overlays.
      _profile.getLogger().warning("could not find overlay producer class. using a default instance");
      cl.setOverlayItemProducer(new VCSOverlayItemProducer(_profile.getStatusCache()));
    }
    cl.setVisibleStatuses(CLUtil.toStatusArray(_profile, _info.getVisibleStatuses().getStatusRefs()));
    if (_info.includeCommentsUI())
    {
      cl.setOptionsCustomizer(new ChangeListCommentsCustomizer());
      // Restores the stored comment visibility, defaulting to hidden when nothing has been stored
      // for this profile.
      cl.setOptionsVisible(Ide.getDTCache()
        .getBoolean(new StringBuffer().append(_profile.getID()).append(OPTIONS_VISIBLE_DT_PROP).toString(),
                    false));
    }

    VCSPropertyMap prefs = _pendingChangesInfo.getAdapter().getPreferences();
    if (prefs != null)
    {
      _prefsListener = new ChangeListener() {
                         public void stateChanged(ChangeEvent e) {
                           updateActionEllipsis();
                         }
                       };
      prefs.addChangeListener(_prefsListener);
    }
  }

  protected void postDeinitialization()
  {
    super.postDeinitialization();
    VCSPropertyMap prefs = _pendingChangesInfo.getAdapter().getPreferences();
    if (prefs != null)
    {
      prefs.removeChangeListener(_prefsListener);
      _prefsListener = null;
    }
  }

  protected void addToolbarActions(Toolbar bar)
  {
    // The superclass actions are added only when the comments UI is enabled.
    if (_info.includeCommentsUI())
    {
      super.addToolbarActions(bar);
    }

    // A change list may declare no toolbar.
    if (_info.getToolbar() == null)
    {
      return;
    }
    // Every section is preceded by a separator: two sections with three and one actions give
    // separator, three buttons, separator, one button.
    Iterator i = _info.getToolbar().getSections().iterator();
    while (i.hasNext())
    {
      bar.addSeparator();
      Iterator j = ((SectionInfo)i.next()).getActionRefs().iterator();
      while (j.hasNext())
      {
        bar.add(getLocalAction(Ide.findCmdID((String)j.next()).intValue()));
      }
    }
  }

  /**
   * This pairs with removeContextMenuListeners so the same handler is not left registered on the
   * menu.
   */
  protected void addContextMenuListeners(ContextMenu menu)
  {
    super.addContextMenuListeners(menu);
    menu.addContextMenuListener(_contextMenu);
  }

  protected void removeContextMenuListeners(ContextMenu menu)
  {
    super.removeContextMenuListeners(menu);
    menu.removeContextMenuListener(_contextMenu);
  }

  protected void setCommentsVisible(boolean visible)
  {
    super.setCommentsVisible(visible);
    updateActionEllipsis();
  }

  /**
   * The loop stops at the first section that has an action, and that one action decides the
   * ellipsis for all toolbar actions; for example, with sections [], [a, b], [c], action a decides
   * for a, b and c.
   */
  private void updateActionEllipsis()
  {
    if (_info.getToolbar() != null)
    {
      String actionId = null;
      Iterator i = _info.getToolbar().getSections().iterator();
      Iterator j;
      while (i.hasNext())
      {
        j = ((SectionInfo)i.next()).getActionRefs().iterator();
        if (j.hasNext())
        {
          actionId = (String)j.next();
          break;
        }
      }

      boolean showEllipses = !_pendingChangesInfo.getAdapter().isActionSilent(getChangeList(), actionId);

      i = _info.getToolbar().getSections().iterator();
      while (i.hasNext())
      {
        j = ((SectionInfo)i.next()).getActionRefs().iterator();
        while (j.hasNext())
        {
          actionId = (String)j.next();
          setEllipsisVisible(getLocalAction(Ide.findCmdID(actionId)), showEllipses);
        }
      }
    }
  }

  /**
   * Adds the declared context-menu actions only when something is selected and focus is not in the
   * options panel, placing each section at the rank MenuSectionMapping gives its id.
   */
  private final class ContextMenuHandler implements ContextMenuListener
  {

    public void menuWillShow(ContextMenu menu)
    {
      if (menu.getContext().getSelection().length == 0 ||
          getChangeList().isFocusInOptions())
      {
        return;
      }

      SectionsInfo sections = _info.getContextMenu();
      if (sections == null)
      {
        return;
      }

      Iterator i = sections.getSections().iterator();
      while (i.hasNext())
      {
        SectionInfo sectionInfo = (SectionInfo)i.next();
        // For example, the operations group maps to rank 1, and ids not in the mapping get rank 4.
        float section = MenuSectionMapping.getSection(sectionInfo.getID());
        Iterator j = sectionInfo.getActionRefs().iterator();
        while (j.hasNext())
        {
          menu.add(menu.createMenuItem(getLocalAction(Ide.findCmdID((String)j.next()).intValue()),
                                       section));
        }
      }

      // add compare menu
      CompareViewer compareViewer = CompareViewer.get();
      if (compareViewer != null)
      {
        // The compare menu goes at rank 3, and only when a CompareViewer is available.
        menu.add(compareViewer.getContextCompareMenu(), 3.0f);
      }
    }

    public void menuWillHide(ContextMenu menu)
    {
    }

    public boolean handleDefaultAction(Context context)
    {
      // Returning false leaves the default action to other handlers.
      return false;
    }

  }
}

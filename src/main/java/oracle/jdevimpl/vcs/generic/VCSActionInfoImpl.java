/*
 * Evaluates one profile-declared action against the IDE context: which selected items it applies
 * to, whether its requirements hold, and whether a change list references it. Affects entries name
 * URL filters and status filters by ID. Each entry's IDs are resolved through the profile and
 * combined with AND, and separate entries are combined with OR. This happens either per item in
 * getFilteredSelection or as single cached filters from getSingleURLFilter and
 * getSingleStatusFilter. Change-list membership, the requirement list and the single filters are
 * computed on first use and cached in fields, so later changes to the declaration are not seen.
 */
package oracle.jdevimpl.vcs.generic;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Locatable;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.generic.ActionRequirement;
import oracle.jdeveloper.vcs.generic.VCSActionInfo;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSCommandStyle;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusFilter;
import oracle.jdeveloper.vcs.util.VCSContextUtils;
import oracle.jdeveloper.vcs.util.VCSModelUtils;
import oracle.jdeveloper.vcs.util.VCSStatusFilters;
import oracle.jdeveloper.vcs.util.VCSURLFilters;
import oracle.jdevimpl.vcs.generic.profile.AbstractActionInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionAffectsInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionRequiresInfo;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;

public class VCSActionInfoImpl implements VCSActionInfo
{
  // **************************************************************************
  // *** Instance Fields
  // **************************************************************************

  private final VCSProfile _profile;
  /**
   * Declaration being evaluated; its ID, affects entries and requires block drive every query.
   */
  private final AbstractActionInfo _info;

  /**
   * Change lists scanned by isChangeListAction; the three-argument constructor replaces the empty
   * default.
   */
  private Collection/*<ChangeListInfo>*/ _changeListInfos;
  /**
   * Null until isChangeListAction first runs, then holds its cached answer.
   */
  private Boolean _isChangeListAction;

  /**
   * Filled lazily by getRequirements and never null after the first call.
   */
  private Collection/*<ActionRequirement>*/ _requirements;

  /**
   * Lazy caches for getSingleURLFilter and getSingleStatusFilter, built once and reused.
   */
  private URLFilter _singleURLFilter;
  private VCSStatusFilter _singleStatusFilter;

  // **************************************************************************
  // *** Constants
  // **************************************************************************

  private static final URLFilter sNullURLFilter =
    VCSURLFilters.createNullFilter();
  /**
   * Accepts every status, so an affects entry that names no status filters places no limit on
   * status.
   */
  private static final VCSStatusFilter sNullStatusFilter =
    new VCSStatusFilter(){
      public boolean accept(VCSStatus status){return  true;}};

  // **************************************************************************
  // *** Public Constructors
  // **************************************************************************

  public VCSActionInfoImpl(final VCSProfile profile,
                           final AbstractActionInfo info)
  {
    super();

    _profile = profile;
    _info = info;

    // Empty default so isChangeListAction can iterate without a null check when no change lists
    // are given.
    _changeListInfos = Collections.EMPTY_LIST;
  }

  public VCSActionInfoImpl(final VCSProfile profile,
                           final AbstractActionInfo info,
                           final Collection/*<ChangeListInfo>*/ changeListInfo)
  {
    this(profile,info);
    _changeListInfos = changeListInfo;
  }

  // **************************************************************************
  // *** Interface VCSActionInfo
  // **************************************************************************

  public VCSCommandStyle getStyle()
  {
    return _info.getStyle();
  }

  public String getDialogTitle()
  {
    // No dialog title, hint or help topic is supplied here; these three getters return null.
    return null;
  }

  public String getDialogHint()
  {
    return null;
  }

  public String getHelpTopicId()
  {
    return null;
  }

  /**
   * Scans each change list's context-menu sections and then its toolbar sections for an action
   * reference equal to this action's ID. For example, if a toolbar lists this ID but the context
   * menu does not, the context-menu loop ends without a match and the toolbar loop sets TRUE.
   */
  public boolean isChangeListAction()
  {
    if (_isChangeListAction == null)
    {
      final Iterator i = _changeListInfos.iterator();
      // Set to FALSE before scanning, so finding no match, including having no change lists at
      // all, caches false.
      _isChangeListAction = Boolean.FALSE;

      l1 : while (i.hasNext()){
        final ChangeListInfo clInfo = (ChangeListInfo)i.next();

        // A change list may declare no context menu or no toolbar.
        Iterator j = clInfo.getContextMenu() != null ?
          clInfo.getContextMenu().getSections().iterator() : Collections.EMPTY_LIST.iterator();

        while (j.hasNext())
        {
          final Iterator k =
              ((SectionInfo)j.next()).getActionRefs().iterator();

          while (k.hasNext()){
            if (_info.getID().equals(k.next())){
              _isChangeListAction = Boolean.TRUE;
              // The labelled break also leaves the outer change-list loop, skipping the toolbar
              // scan and any remaining change lists.
              break l1;
            }
          }
        }

        j = clInfo.getToolbar() != null ?
          clInfo.getToolbar().getSections().iterator() : Collections.EMPTY_LIST.iterator();

        while (j.hasNext()){
          final Iterator k = ((SectionInfo)j.next()).getActionRefs().iterator();

          while (k.hasNext()){
            if (_info.getID().equals(k.next())){
              _isChangeListAction = Boolean.TRUE;
              break l1;
            }
          }
        }
      }
    }
    return _isChangeListAction.booleanValue();
  }

  /**
   * ANDs the declared requirements in order and stops at the first unsatisfied one; with no
   * requirements declared the result is true. Exceptions thrown by a requirement propagate to the
   * caller.
   */
  public boolean requirementsSatisfied(final Context context) throws Exception
  {
    boolean satisfied = true;

    for (Iterator i = getRequirements().iterator(); i.hasNext(); )
    {
      ActionRequirement requirement = (ActionRequirement) i.next();

     // The assignment inside the test records the failing result, so the loop breaks with
     // satisfied set to false.
     if (!(satisfied = requirement.isSatisfied(_profile, context, null)))
     {
       break;
     }
    }
    return satisfied;
  }

  /**
   * Returns the context's locatables that pass at least one affects entry, where an entry needs
   * all its URL filters and all its status filters to accept. The selection is first narrowed by
   * the profile's default URL filter. An empty or missing selection yields an empty list, and an
   * action declaring no affects gets the whole narrowed selection.
   */
  public Collection getFilteredSelection(final Context context) throws Exception
  {
    final Locatable[] selection =
      VCSContextUtils.getContextLocatables(context,_profile.getURLFilter(VCSProfile.URL_FILTER_ID_DEFAULT));
    if (selection != null && selection.length != 0){
      final VCSStatus[] statuses =
        _profile.getStatusCache().get(VCSModelUtils.convertNodesToURLs(selection));
      // A set, so an item matched by several affects entries appears only once.
      final Collection filteredSelection = new HashSet(selection.length);
      final Collection affectsInfos = _info.getAffects();
      if ((affectsInfos == null) || (affectsInfos.isEmpty())){
        return  Arrays.asList(selection);
      }    
      for (Iterator i = affectsInfos.iterator(); i.hasNext(); ){   
        final ActionAffectsInfo affectsInfo = (ActionAffectsInfo)i.next();
        // Filter IDs the profile does not know are dropped, and an entry that names none falls
        // back to the shared null URL filter.
        final URLFilter urlFilter =
          createIntersectionFilter(resolveURLFilterRefs(affectsInfo.getURLFilterRefs()));
        final VCSStatusFilter statusFilter =
          createIntersectionFilter(resolveStatusFilterRefs(affectsInfo.getStatusFilterRefs()));
        for (int j = 0; j < selection.length; j++){
          final URL url = selection[j].getURL();
          // Example: an entry naming URL filters f1 and f2 and no status filter keeps an item when
          // both f1 and f2 accept its URL, whatever its status.
          if (urlFilter.accept(url) && statusFilter.accept(statuses[j])){
             filteredSelection.add(selection[j]);
          }
        }        
      }
      return filteredSelection;
    }
    else{
      return Collections.EMPTY_LIST;
    } 
  }

  // **************************************************************************
  // *** Protected Methods
  // **************************************************************************

  protected URLFilter getSingleURLFilter()
  {
    // Built once as the OR of each affects entry's AND-combined URL filters. With no affects
    // entries the union falls back to the null URL filter, and a single entry's filter is used
    // directly.
    if (_singleURLFilter == null)
    {
      final Collection filters = new ArrayList(10);
      final Collection affectsInfos = _info.getAffects();

      if (affectsInfos != null && !affectsInfos.isEmpty())
      {
        for (final Iterator i = affectsInfos.iterator(); i.hasNext(); )
        {
          final ActionAffectsInfo affectsInfo = (ActionAffectsInfo) i.next();
          filters.add(
            createIntersectionFilter(
              resolveURLFilterRefs(affectsInfo.getURLFilterRefs())));
        }
      }

      _singleURLFilter = createUnionFilter(
                            (URLFilter[])filters.toArray(
                              new URLFilter[filters.size()]));
    }

    return _singleURLFilter;
  }

  protected VCSStatusFilter getSingleStatusFilter()
  {
    // Status version of getSingleURLFilter with the same combining and caching; with no affects
    // entries every status is accepted.
    if (_singleStatusFilter == null)
    {
      final Collection filters = new ArrayList(10);
      final Collection affectsInfos = _info.getAffects();

      if (affectsInfos != null && !affectsInfos.isEmpty())
      {
        for (final Iterator i = affectsInfos.iterator(); i.hasNext(); )
        {
          final ActionAffectsInfo affectsInfo = (ActionAffectsInfo) i.next();
          filters.add(
            createIntersectionFilter(
              resolveStatusFilterRefs(affectsInfo.getStatusFilterRefs())));
        }
      }

      _singleStatusFilter =
        createUnionFilter(
          (VCSStatusFilter[])filters.toArray(
              new VCSStatusFilter[filters.size()]));
    }

    return _singleStatusFilter;
  }

  // **************************************************************************
  // *** Private Methods
  // **************************************************************************

  private URLFilter createIntersectionFilter(final URLFilter[] filters)
  {
    // Null or empty input yields the shared null filter, and a single filter is returned
    // unwrapped, so a chained filter is only built for two or more.
    if (filters == null)
    {
      return sNullURLFilter;
    }

    switch (filters.length)
    {
      case 0 : return sNullURLFilter;
      case 1 : return filters[0];
      default: return VCSURLFilters.createChainedANDFilter(filters);
    }
  }

  /**
   * Same shape as the intersection helper, but chains with OR.
   */
  private URLFilter createUnionFilter(final URLFilter[] filters)
  {
    if (filters == null)
    {
      return sNullURLFilter;
    }

    switch (filters.length)
    {
      case 0 : return sNullURLFilter;
      case 1 : return filters[0];
      default: return VCSURLFilters.createChainedORFilter(filters);
    }
  }

  /**
   * Status versions of the same two helpers; here the fallback accepts every status.
   */
  private VCSStatusFilter createIntersectionFilter(
    final VCSStatusFilter[] filters)
  {
    if (filters == null)
    {
      return sNullStatusFilter;
    }

    switch (filters.length)
    {
      case 0 :  return sNullStatusFilter;
      case 1 :  return filters[0];
      default:  return VCSStatusFilters.createChainedANDFilter(filters);
    }
  }

  private VCSStatusFilter createUnionFilter(final VCSStatusFilter[] filters)
  {
    if (filters == null)
    {
      return sNullStatusFilter;
    }

    switch (filters.length)
    {
      case 0 :  return sNullStatusFilter;
      case 1 :  return filters[0];
      default:  return VCSStatusFilters.createChainedORFilter(filters);
    }
  }

  /**
   * Looks up each ID in the profile and skips IDs it does not know, so the result can be shorter
   * than the input or empty. Null or empty input gives an empty array.
   */
  private URLFilter[] resolveURLFilterRefs(final Collection urlFilterRefs)
  {
    if (urlFilterRefs != null && !urlFilterRefs.isEmpty())
    {
      final Collection filters = new ArrayList(urlFilterRefs.size());

      for (final Iterator i = urlFilterRefs.iterator(); i.hasNext(); )
      {
        final URLFilter filter = _profile.getURLFilter((String) i.next());

        if (filter != null)
        {
          filters.add(filter);
        }
      }

      return (URLFilter[]) filters.toArray(new URLFilter[filters.size()]);
    }

    return new URLFilter[0];
  }

  /**
   * Same lookup for status filter IDs, with unknown IDs skipped in the same way.
   */
  private VCSStatusFilter[] resolveStatusFilterRefs(final Collection statusFilterRefs)
  {
    if (statusFilterRefs != null && !statusFilterRefs.isEmpty())
    {
      final Collection filters = new ArrayList(statusFilterRefs.size());

      for (final Iterator i = statusFilterRefs.iterator(); i.hasNext(); )
      {
        final VCSStatusFilter statusFilter =
          _profile.getStatusFilter((String) i.next());

        if (statusFilter != null)
        {
          filters.add(statusFilter);
        }
      }

      return (VCSStatusFilter[]) filters.toArray(new VCSStatusFilter[0]);
    }

    return new VCSStatusFilter[0];
  }

  private Collection getRequirements()
  {
    // Both a missing requires block and a block returning null collapse to the empty list, which
    // makes requirementsSatisfied return true.
    if (_requirements == null)
    {
      final ActionRequiresInfo requiresInfo = _info.getRequires();
      Collection c = (requiresInfo != null) ? requiresInfo.getRequirements() :
                                              Collections.EMPTY_LIST;
      _requirements = (c != null) ? c: Collections.EMPTY_LIST;
    }

    return _requirements;
  }
}

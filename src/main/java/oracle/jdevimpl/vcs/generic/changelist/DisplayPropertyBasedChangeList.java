/*
 * A change list whose columns are the display properties declared in its ChangeListInfo. Whenever
 * rows are inserted or updated, each property value is fetched from the profile's pending-changes
 * adapter, by change-list id, property id and file URL, before the superclass handles the range.
 * The model starts empty, and the event queue comes from CLUtil.
 */
package oracle.jdevimpl.vcs.generic.changelist;

import java.net.URL;
import java.util.ArrayList;

import oracle.ide.model.Displayable;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.changelist.ChangeListEventQueue;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.util.VCSComponents;
import oracle.jdeveloper.vcs.vop.MutableVersionOperationModel;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;

public class DisplayPropertyBasedChangeList extends ChangeList
{

  private final VCSProfile _profile;

  private final ChangeListInfo _info;

  private ExtendedDisplayProperty[] _properties;

  public DisplayPropertyBasedChangeList(VCSProfile profile,
                                        ChangeListInfo info) throws ClassNotFoundException
  {
    _profile = profile;
    _info = info;
    // Columns are fixed at construction; a ClassNotFoundException from building them aborts the
    // constructor.
    _properties = CLUtil.createDisplayProperties(info.getDisplayProperties());
  }

  protected MutableVersionOperationModel createModel()
  {
    return VCSComponents.createFileListerModel(new ArrayList(), _properties);
  }

  protected ChangeListEventQueue createEventQueue()
  {
    return CLUtil.createEventQueue(_profile, this, _info);
  }

  protected void insertProperties(int firstItem, int lastItem)
  {
    // Values are resolved before delegating so the model already holds them when the superclass
    // processes the range.
    resolveProperties(firstItem, lastItem);
    super.insertProperties(firstItem, lastItem);
  }

  protected void updateProperties(int firstItem, int lastItem)
  {
    resolveProperties(firstItem, lastItem);
    super.updateProperties(firstItem, lastItem);
  }

  private void resolveProperties(int firstItem, int lastItem)
  {
    // The range is inclusive: firstItem 2 and lastItem 4 resolve rows 2, 3 and 4, with one adapter
    // call per property for each row; items that are not Locatable get no values.
    for (int i = firstItem; i <= lastItem; i++)
    {
      Displayable d = getModel().getItem(i);
      if (d instanceof Locatable)
      {
        URL url = ((Locatable)d).getURL();
        for (int j = 0; j < _properties.length; j++)
        {
          getModel().setProperty(i,
                                 _properties[j],
                                 _profile.getPendingChangesAdapter().resolvePropertyValue(_info.getID(),
                                                                                          _properties[j].getID(),
                                                                                          url));

        }
      }
    }

  }
}

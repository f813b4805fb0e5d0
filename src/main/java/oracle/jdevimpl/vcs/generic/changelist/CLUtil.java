/*
 * Static helpers shared by the change-list classes. They build a change list's event queue from a
 * configured class, falling back to a default queue, and turn status reference names into
 * VCSStatus objects through the profile. They also build ExtendedDisplayProperty columns from
 * display-property info beans. The default queue marks the change list busy around each batch it
 * processes.
 */
package oracle.jdevimpl.vcs.generic.changelist;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;

import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.changelist.ChangeListEventQueue;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;

public final class CLUtil
{

  /**
   * Any failure while loading or building the configured queue is logged as SEVERE and the default
   * queue is returned instead, so the caller always gets a queue; the configured class needs a
   * public constructor taking a ChangeList.
   */
  protected static ChangeListEventQueue createEventQueue(VCSProfile profile,
                                                         ChangeList changeList,
                                                         ChangeListInfo changeListInfo)
  {
    try
    {
      Class queueClass = changeListInfo.getEventQueueClass();
      if (queueClass != null)
      {
        // getConstructor finds only public constructors whose parameter list exactly matches
        // (ChangeList).
        Constructor constructor = queueClass.getConstructor(ChangeList.class);
        return (ChangeListEventQueue)constructor.newInstance(changeList);
      }
      return new DefaultEventQueue(changeList);
    }
    catch (ClassNotFoundException cnfe)
    {
      profile.getLogger().log(Level.SEVERE, "unable to load change list event queue class", cnfe);
    }
    catch (NoSuchMethodException nsme)
    {
      profile.getLogger().log(Level.SEVERE, "invalid change list event queue class", nsme);
    }
    catch (Exception e)
    {
      profile.getLogger().log(Level.SEVERE, "unable to instantiate change list event queue class", e);
    }
    // Reached only when one of the catch blocks above has run.
    return new DefaultEventQueue(changeList);
  }

  protected static VCSStatus[] toStatusArray(VCSProfile profile,
                                           Collection statusReferences)
  {
    // Each reference must be a String; statuses come out in the collection's iteration order, one
    // per reference.
    Collection statuses = new ArrayList(statusReferences.size() * 2);
    Iterator it = statusReferences.iterator();
    while (it.hasNext())
    {
      statuses.add(profile.getStatusInstance((String) it.next()));
    }
    return (VCSStatus[]) statuses.toArray(new VCSStatus[statuses.size()]);
  }

  /**
   * Each element must be a CLDisplayPropertyInfo; ClassNotFoundException is not caught here and
   * reaches the caller, so one bad entry fails the whole array.
   */
  protected static ExtendedDisplayProperty[] createDisplayProperties(Collection propertyBeans) throws
                                                                            ClassNotFoundException
  {
    Collection<ExtendedDisplayProperty> props = new ArrayList<ExtendedDisplayProperty>(propertyBeans.size() * 2);
    Iterator it = propertyBeans.iterator();
    while (it.hasNext())
    {
      ChangeListInfo.CLDisplayPropertyInfo propInfo = (ChangeListInfo.CLDisplayPropertyInfo)it.next();
      props.add(new ExtendedDisplayProperty(
        propInfo.getID(),
        propInfo.getShortLabel(),
        propInfo.getType(),
        propInfo.getPrototype()));
    }
    return (ExtendedDisplayProperty[])props.toArray(new ExtendedDisplayProperty[props.size()]);
  }

  /**
   * Each override sets the change list busy before delegating and clears it in finally, so the
   * flag is reset even when processing throws, while the exception still propagates.
   */
  private static final class DefaultEventQueue extends ChangeListEventQueue
  {

    private DefaultEventQueue(ChangeList changeList)
    {
      super(changeList);
    }

    protected void processObjectsAdded(Object[] objects) throws Exception
    {
      super.setChangeListBusy(true);
      try
      {
        super.processObjectsAdded(objects);
      }
      finally
      {
        super.setChangeListBusy(false);
      }
    }

    protected void processStatusDirtied(URL[] urls) throws Exception
    {
      super.setChangeListBusy(true);
      try
      {
        super.processStatusDirtied(urls);
      }
      finally
      {
        super.setChangeListBusy(false);
      }
    }

    protected void processOverlaysChanged(URL[] urls) throws Exception
    {
      super.setChangeListBusy(true);
      try
      {
        super.processOverlaysChanged(urls);
      }
      finally
      {
        super.setChangeListBusy(false);
      }
    }

    protected void processObjectsRemoved(Object[] objects) throws Exception
    {
      super.setChangeListBusy(true);
      try
      {
        super.processObjectsRemoved(objects);
      }
      finally
      {
        super.setChangeListBusy(false);
      }
    }
  }

}

/* Stand-in for the IDE: a versioning command (command style, filtered selection, availability,
   doit through doitImpl with an exception handler, structure-change notification). */
package oracle.jdeveloper.vcs.spi;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import oracle.ide.controller.Command;
import oracle.ide.model.Locatable;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.util.VCSContextUtils;
import oracle.jdeveloper.vcs.util.VCSModelUtils;

public abstract class VCSCommand extends Command
{
  /** Type of the VCS event sent for the URLs of a structure change. */
  public static final int STRUCTURE_CHANGED_EVENT = 1;

  private VCSCommandStyle _style = VCSCommandStyle.NORMAL;
  private VCSExceptionHandler _exceptionHandler;

  protected VCSCommand(int cmdId)
  {
    super(cmdId);
  }

  /** The command type and local text are IDE undo/label data this stand-in does not use. */
  protected VCSCommand(int cmdId, int type)
  {
    super(cmdId);
  }

  protected VCSCommand(int cmdId, int type, String localCmdText)
  {
    super(cmdId);
  }

  protected void initializeCommandStyle(VCSCommandStyle style)
  {
    _style = style != null ? style : VCSCommandStyle.NORMAL;
  }

  /** isAvailableImpl; an exception goes to the exception handler and means unavailable. */
  public boolean isAvailable()
  {
    try
    {
      return isAvailableImpl();
    }
    catch (Exception e)
    {
      getExceptionHandler().handleException(e);
      return false;
    }
  }

  /** Available when the filtered context selection fits the command style. */
  protected boolean isAvailableImpl() throws Exception
  {
    if (_style == VCSCommandStyle.NORMAL)
      return true;
    int n = getFilteredSelection(VCSContextUtils.getContextLocatables(getContext(), null)).size();
    return _style == VCSCommandStyle.SINGLE ? n == 1 : n >= 1;
  }

  /** doitImpl; an exception goes to the exception handler and gives CANCEL. */
  public int doit()
  {
    try
    {
      return doitImpl();
    }
    catch (Exception e)
    {
      getExceptionHandler().handleException(e);
      return CANCEL;
    }
  }

  protected abstract int doitImpl() throws Exception;

  /** The locatables whose URL passes getURLFilter and whose status passes getStatusFilter. */
  protected Collection getFilteredSelection(Locatable[] locatables) throws Exception
  {
    if (locatables == null || locatables.length == 0)
      return new ArrayList();
    URLFilter urlFilter = getURLFilter();
    List<Locatable> accepted = new ArrayList<>();
    for (Locatable l : locatables)
      if (urlFilter == null || urlFilter.accept(l.getURL()))
        accepted.add(l);
    VCSStatusFilter statusFilter = getStatusFilter();
    VCSStatusCache cache = getStatusCache();
    if (statusFilter == null || cache == null || accepted.isEmpty())
      return accepted;
    Locatable[] candidates = accepted.toArray(new Locatable[0]);
    VCSStatus[] statuses = cache.get(VCSModelUtils.convertNodesToURLs(candidates));
    List<Locatable> result = new ArrayList<>();
    for (int i = 0; i < candidates.length; i++)
      if (statusFilter.accept(statuses[i]))
        result.add(candidates[i]);
    return result;
  }

  protected URLFilter getURLFilter()
  {
    return null;
  }

  protected VCSStatusFilter getStatusFilter()
  {
    return null;
  }

  protected VCSStatusCache getStatusCache()
  {
    return null;
  }

  public VCSExceptionHandler getExceptionHandler()
  {
    if (_exceptionHandler == null)
      _exceptionHandler = new VCSExceptionHandler();
    return _exceptionHandler;
  }

  /**
   * Tells the IDE the files changed: VCS listeners hear STRUCTURE_CHANGED_EVENT for the URLs and
   * UpdateMessage observers (the navigator) a structure change.
   */
  protected void fireFileStructureChanged(URL[] urls)
  {
    if (urls == null || urls.length == 0)
      return;
    VCSFileEventSender sender = VCSFileEventSender.getFileEventSender();
    if (sender != null)
      sender.fireVCSEvent(urls, STRUCTURE_CHANGED_EVENT);
    UpdateMessage.fireStructureChanged(this, Arrays.asList(urls));
  }
}

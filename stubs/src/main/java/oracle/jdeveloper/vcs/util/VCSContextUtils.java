/* Stand-in for the IDE: reads the locatables and the view type of a context. */
package oracle.jdeveloper.vcs.util;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.net.URLFilter;
import oracle.ide.view.View;

public final class VCSContextUtils
{
  private VCSContextUtils()
  {
  }

  /** The selection's locatables (else the context node) whose URL the filter accepts (null: all). */
  public static Locatable[] getContextLocatables(Context context, URLFilter filter)
  {
    List<Locatable> result = new ArrayList<>();
    if (context != null)
    {
      Element[] selection = context.getSelection();
      if (selection.length == 0 && context.getNode() != null)
        selection = new Element[] { context.getNode() };
      for (Element e : selection)
        if (e instanceof Locatable && ((Locatable) e).getURL() != null &&
            (filter == null || filter.accept(((Locatable) e).getURL())))
          result.add((Locatable) e);
    }
    return result.toArray(new Locatable[0]);
  }

  /** The id of the context's view (its class name when it has none), or null without a view. */
  public static String getContextViewType(Context context)
  {
    View view = context != null ? context.getView() : null;
    if (view == null)
      return null;
    return view.getId() != null ? view.getId() : view.getClass().getName();
  }
}

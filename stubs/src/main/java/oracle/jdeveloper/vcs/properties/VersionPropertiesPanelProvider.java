/* Stand-in for the IDE: a properties tab for one selected file, versioned by the given status cache (if any). */
package oracle.jdeveloper.vcs.properties;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;

public abstract class VersionPropertiesPanelProvider extends PropertiesPanelProvider
{
  private final VCSStatusCache _statusCache;

  public VersionPropertiesPanelProvider()
  {
    this(null);
  }

  public VersionPropertiesPanelProvider(VCSStatusCache statusCache)
  {
    _statusCache = statusCache;
  }

  public String getTabName()
  {
    return "Versioning";
  }

  public float getTabWeight()
  {
    return 1.0f;
  }

  public boolean isDefaultTab()
  {
    return false;
  }

  /** One file selected, versioned when a status cache was given. */
  public boolean isHandled(Context context)
  {
    if (context == null || context.getSelection().length > 1)
    {
      return false;
    }
    URL url = getContextURL(context);
    if (url == null || _statusCache == null)
    {
      return url != null;
    }
    try
    {
      VCSStatus status = _statusCache.get(url);
      return status != null && status.isVersioned();
    }
    catch (Exception e)
    {
      return false;
    }
  }

  protected Element getContextElement(Context context)
  {
    Element[] selection = context.getSelection();
    return selection.length > 0 ? selection[0] : context.getNode();
  }

  protected URL getContextURL(Context context)
  {
    Element e = getContextElement(context);
    return e instanceof Locatable ? ((Locatable)e).getURL() : null;
  }
}

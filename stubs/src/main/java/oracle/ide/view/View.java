/* Stand-in for the IDE: a view (window, navigator, menu) that actions can be bound to. */
package oracle.ide.view;

import oracle.ide.Context;

public abstract class View
{
  /** The view's id; by default its class name. */
  public String getId()
  {
    return getClass().getName();
  }

  /** The context of the view's selection, or null when it has none. */
  public Context getContext()
  {
    return null;
  }
}

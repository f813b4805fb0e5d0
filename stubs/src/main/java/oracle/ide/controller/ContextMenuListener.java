/* Stand-in for the IDE: fills a context menu before it shows. */
package oracle.ide.controller;

import oracle.ide.Context;

public interface ContextMenuListener
{
  void menuWillShow(ContextMenu menu);

  void menuWillHide(ContextMenu menu);

  /** Returns true when the listener ran the default (double-click) action. */
  boolean handleDefaultAction(Context context);
}

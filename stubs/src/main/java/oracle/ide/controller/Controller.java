/* Stand-in for the IDE: decides enabling (update) and runs (handleEvent) IdeActions. */
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller
{
  /** Returns true when this controller ran the action. */
  boolean handleEvent(IdeAction action, Context context);

  /** Returns true when this controller set the action's enabling. */
  boolean update(IdeAction action, Context context);
}

/* Stand-in for the IDE: controller for versioning actions. It makes the action's command on the
   context, lets subclasses prepare it (preUpdate/preInvoke), enables the action from
   VCSCommand.isAvailable and runs it through the CommandProcessor. */
package oracle.jdeveloper.vcs.spi;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class VCSController implements Controller
{
  private final Controller _supervisor;

  /** The supervisor (may be null) is asked about actions this controller does not handle. */
  public VCSController(Controller supervisor)
  {
    _supervisor = supervisor;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (!isHandledAction(action))
      return _supervisor != null && _supervisor.update(action, context);
    Command command = createCommand(action, context);
    if (command == null)
    {
      action.setEnabled(false);
      return true;
    }
    preUpdate(action, command);
    action.setEnabled(!(command instanceof VCSCommand) || ((VCSCommand) command).isAvailable());
    return true;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (!isHandledAction(action))
      return _supervisor != null && _supervisor.handleEvent(action, context);
    Command command = createCommand(action, context);
    if (command == null)
      return false;
    preInvoke(action, command);
    CommandProcessor.getInstance().invoke(command);
    return true;
  }

  /** By default every action with a command class. */
  protected boolean isHandledAction(IdeAction action)
  {
    return action.getCommand() != null;
  }

  protected void preUpdate(IdeAction action, Command command)
  {
  }

  protected void preInvoke(IdeAction action, Command command)
  {
  }

  private Command createCommand(IdeAction action, Context context)
  {
    String className = action.getCommand();
    return className != null ?
      CommandProcessor.createCommand(className, context != null ? context : new Context()) : null;
  }
}

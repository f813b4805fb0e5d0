/* Stand-in for the IDE: a Swing action registered by command id. Controllers decide its enabling
   (updateAction) and run it (performAction); otherwise its command class runs on the context. */
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.util.ArrayResourceBundle;
import oracle.ide.view.View;
import oracle.ideri.util.BundlePropertyResolver;

public class IdeAction extends AbstractAction
{
  private static final Map<Integer, IdeAction> sActions = new HashMap<>();

  private final int _commandId;
  private String _command;
  // Shared with the local copies (newLocalAction); copy-on-write, so iterated without locking.
  private CopyOnWriteArrayList<Controller> _controllers = new CopyOnWriteArrayList<>();
  private CopyOnWriteArrayList<BundlePropertyResolver> _resolvers = new CopyOnWriteArrayList<>();
  private View _view;
  private final Map<View, WeakReference<IdeAction>> _locals = new WeakHashMap<>();

  protected IdeAction(int commandId)
  {
    _commandId = commandId;
  }

  /** The registered action of the id, created (enabled, no command) if absent. */
  public static synchronized IdeAction get(int commandId)
  {
    IdeAction action = sActions.get(commandId);
    if (action == null)
    {
      action = new IdeAction(commandId);
      sActions.put(commandId, action);
    }
    return action;
  }

  /** The registered action of the id, or a new one with these properties. */
  public static synchronized IdeAction get(int commandId, String commandClass, String name,
                                           String category, Integer mnemonic, Icon icon,
                                           Object data, boolean enabled)
  {
    IdeAction action = sActions.get(commandId);
    if (action == null)
    {
      action = get(commandId);
      action.setCommand(commandClass);
      action.putValue(NAME, name);
      action.putValue("Category", category);
      action.putValue(MNEMONIC_KEY, mnemonic);
      action.putValue(SMALL_ICON, icon);
      action.putValue("Data", data);
      action.setEnabled(enabled);
    }
    return action;
  }

  /** As above, the icon being entry iconIndex of iconBundle (none when either is null). */
  public static IdeAction get(int commandId, String commandClass, String name, String category,
                              Integer mnemonic, ArrayResourceBundle iconBundle, Integer iconIndex,
                              Object data, boolean enabled)
  {
    Icon icon = iconBundle != null && iconIndex != null ? iconBundle.getIconImpl(iconIndex) : null;
    return get(commandId, commandClass, name, category, mnemonic, icon, data, enabled);
  }

  public static synchronized IdeAction find(int commandId)
  {
    return sActions.get(commandId);
  }

  public static IdeAction find(Integer commandId)
  {
    return commandId != null ? find(commandId.intValue()) : null;
  }

  public static synchronized void remove(int commandId)
  {
    sActions.remove(commandId);
  }

  /** Stand-in only: forgets all actions (Ide.resetForBoot). */
  public static synchronized void reset()
  {
    sActions.clear();
  }

  public int getCommandId()
  {
    return _commandId;
  }

  /** The Command subclass name run when no controller handles the action. */
  public String getCommand()
  {
    return _command;
  }

  public void setCommand(String commandClass)
  {
    _command = commandClass;
  }

  /** Adds the controller last, unless it is already there. */
  public void addController(Controller controller)
  {
    _controllers.addIfAbsent(controller);
  }

  public void removeController(Controller controller)
  {
    _controllers.remove(controller);
  }

  /** Supplies values for keys not put on the action. */
  public void addPropertyResolver(BundlePropertyResolver resolver)
  {
    _resolvers.add(resolver);
  }

  public Object getValue(String key)
  {
    Object value = super.getValue(key);
    if (value == null)
    {
      for (BundlePropertyResolver r : _resolvers)
      {
        value = r.get(key);
        if (value != null)
        {
          break;
        }
      }
    }
    return value;
  }

  /** Asks each controller in order to update the action; the first returning true decides. */
  public void updateAction(Context context)
  {
    for (Controller c : _controllers)
    {
      if (c.update(this, context))
      {
        return;
      }
    }
  }

  /**
   * Asks each controller in order to handle the action; if none does and a command class is set,
   * runs a new instance of it on the context. Returns the command's result, 0 when a controller
   * handled it, -1 when nothing ran.
   */
  public int performAction(Context context)
  {
    for (Controller c : _controllers)
    {
      if (c.handleEvent(this, context))
      {
        return 0;
      }
    }
    Command command = _command != null ? CommandProcessor.createCommand(_command, context) : null;
    return command != null ? CommandProcessor.getInstance().invoke(command) : -1;
  }

  /** Runs on the context of this action's view, else the IDE's current context. */
  public void actionPerformed(ActionEvent e)
  {
    performAction(getContext());
  }

  /** The context this action runs on: its view's context, else Ide.getContext(), with the view set. */
  public Context getContext()
  {
    Context context = _view != null ? _view.getContext() : null;
    if (context == null)
    {
      context = Ide.getContext();
    }
    if (_view != null && context.getView() == null)
    {
      context = new Context(context);
      context.setView(_view);
    }
    return context;
  }

  /** The view's copy of this action (one per view); it shares the controllers and property resolvers. */
  public synchronized IdeAction newLocalAction(View view)
  {
    IdeAction local = _locals.containsKey(view) ? _locals.get(view).get() : null;
    if (local != null)
    {
      return local;
    }
    local = new IdeAction(_commandId);
    _locals.put(view, new WeakReference<>(local));
    local._controllers = _controllers;
    local._resolvers = _resolvers;
    local._command = _command;
    local._view = view;
    for (Object key : getKeys())
    {
      local.putValue((String) key, super.getValue((String) key));
    }
    local.setEnabled(isEnabled());
    return local;
  }
}

/* Stand-in for the IDE: creates commands from class names and runs them. */
package oracle.ide.controller;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.ide.Context;

public class CommandProcessor
{
  private static final CommandProcessor sInstance = new CommandProcessor();

  public static CommandProcessor getInstance()
  {
    return sInstance;
  }

  /**
   * Instantiates the named Command subclass (no-argument constructor) and gives it the context;
   * null when the class cannot be made.
   */
  public static Command createCommand(String className, Context context)
  {
    try
    {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Class<?> c = Class.forName(className, true, cl != null ? cl : CommandProcessor.class.getClassLoader());
      Command command = (Command) c.getDeclaredConstructor().newInstance();
      command.setContext(context);
      return command;
    }
    catch (Exception | LinkageError e)
    {
      Logger.getLogger(CommandProcessor.class.getName()).log(Level.WARNING, "cannot create command " + className, e);
      return null;
    }
  }

  /** Runs command.doit(); an exception is logged and gives -1. */
  public int invoke(Command command)
  {
    try
    {
      return command.doit();
    }
    catch (Exception e)
    {
      Logger.getLogger(CommandProcessor.class.getName()).log(Level.WARNING, "command failed", e);
      return -1;
    }
  }
}

/* Stand-in for the IDE: a command run by an IdeAction through the CommandProcessor. */
package oracle.ide.controller;

import oracle.ide.Context;

public abstract class Command
{
  public static final int OK = 0;
  public static final int CANCEL = 1;

  private final int _id;
  protected Context context;

  protected Command(int id)
  {
    _id = id;
  }

  /** Runs the command; OK (0) on success. */
  public abstract int doit() throws Exception;

  public int getId()
  {
    return _id;
  }

  public Context getContext()
  {
    return context;
  }

  public void setContext(Context context)
  {
    this.context = context;
  }
}

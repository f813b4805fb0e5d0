package org.example.git;

import java.awt.Component;
import java.util.Map;

import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.CommandState;
import oracle.jdeveloper.vcs.generic.VCSProfile;

/**
 * Adds the selected files to the index: <code>git add</code>.
 */
public class GitAddCommand extends ActionCommand
{
    public static final String ACTION_ID = "org.example.git.ADD";

    public GitAddCommand()
    {
        super(ACTION_ID);
    }

    protected boolean invokeCommandImpl(VCSProfile profile, CommandState commandState,
                                        Component parentUi, Map options) throws Exception
    {
        Git.run(commandState, new String[] {"add", "--"});
        return true;
    }

    /**
     * Run from a change list without a dialog: the same <code>git add</code>.
     */
    protected boolean invokeCommandSilentlyImpl(VCSProfile profile, CommandState commandState,
                                                Map options) throws Exception
    {
        return invokeCommandImpl(profile, commandState, null, options);
    }
}

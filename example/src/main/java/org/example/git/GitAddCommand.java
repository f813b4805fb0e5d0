package org.example.git;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.Map;

import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.CommandState;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.util.VCSModelUtils;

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
        run(commandState, new String[] {"add", "--"});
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

    /**
     * Runs git with the given leading arguments and the operands' paths, in their work tree, and
     * reports the operands as processed.
     */
    static void run(CommandState commandState, String[] args) throws Exception
    {
        URL[] urls = VCSModelUtils.convertNodesToURLs(commandState.getLocatables());
        File tree = Git.getWorkTree(urls[0]);
        String[] command = new String[args.length + urls.length];
        System.arraycopy(args, 0, command, 0, args.length);
        for (int i = 0; i < urls.length; i++)
        {
            command[args.length + i] = Git.relativePath(tree, urls[i]);
        }
        Git.run(tree, command);
        commandState.getInvokableState().setProcessed(true);
    }
}

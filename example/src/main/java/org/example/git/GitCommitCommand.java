/*
 * Commits the selected files with one message, taken from a dialog or, when run silently from a
 * change list, from the list's comments option. createOptionsCustomizer builds the dialog, and its
 * getOptions stores the typed text under MESSAGE. invokeCommandImpl reads the message from MESSAGE
 * and invokeCommandSilentlyImpl reads it from COMMENTS. Both hand it to commit, which runs git
 * commit through Git.run with the operands' work-tree paths.
 */
package org.example.git;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.CommandState;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSOptionsCustomizer;

/**
 * Commits the selected files with the message typed in the dialog: <code>git commit</code>.
 */
public class GitCommitCommand extends ActionCommand
{
    public static final String ACTION_ID = "org.example.git.COMMIT";
    public static final String MESSAGE = "message";
    /** The option of a change list's comments area. */
    public static final String COMMENTS = "comments";

    public GitCommitCommand()
    {
        super(ACTION_ID);
    }

    protected VCSOptionsCustomizer createOptionsCustomizer()
    {
        // One text area serves the shown component, the focus target and getOptions, so the
        // options hold exactly the text the user typed.
        final JTextArea message = new JTextArea(5, 40);
        message.setName(MESSAGE);
        return new VCSOptionsCustomizer()
        {
            public Component getComponent()
            {
                return new JScrollPane(message);
            }

            public Component getInitialFocusComponent()
            {
                return message;
            }

            public Map getOptions()
            {
                Map options = new HashMap();
                options.put(MESSAGE, message.getText());
                return options;
            }
        };
    }

    protected boolean invokeCommandImpl(VCSProfile profile, CommandState commandState,
                                        Component parentUi, Map options) throws Exception
    {
        return commit(commandState, (String)options.get(MESSAGE));
    }

    /**
     * Run from a change list without a dialog: the message is what its comments area holds.
     */
    protected boolean invokeCommandSilentlyImpl(VCSProfile profile, CommandState commandState,
                                                Map options) throws Exception
    {
        return commit(commandState, (String)options.get(COMMENTS));
    }

    private static boolean commit(CommandState commandState, String message) throws Exception
    {
        // The message is a single argument after -m, so spaces need no quoting. The "--" ends
        // git's options, so the paths Git.run appends after it are never read as options.
        Git.run(commandState, new String[] {"commit", "-m", message, "--"});
        return true;
    }
}

package org.example.git;

import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.CheckOutProvider;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;

/**
 * The automatic action CHECKOUT_NODE: checks out the context's node, before it is edited,
 * through the profile's checkout provider. It runs without a dialog.
 */
public class GitCheckOutCommand extends ActionCommand
{
    public static final String ACTION_ID = "org.example.git.CHECKOUT";

    public GitCheckOutCommand()
    {
        super(Ide.findOrCreateCmdID(ACTION_ID));
    }

    protected int doitImpl() throws Exception
    {
        Node node = getContext().getNode();
        VCSProfile profile = getProfile() != null ? getProfile()
                                                  : VCSProfiles.getInstance().getActiveProfile();
        CheckOutProvider provider = profile != null ? profile.getCheckOutProvider() : null;
        if (node == null || provider == null)
        {
            return CANCEL;
        }
        URL url = node.getURL();
        return provider.checkOut(url) ? OK : CANCEL;
    }
}

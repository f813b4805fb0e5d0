package org.example.git;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.vcs.generic.ActionRequirement;
import oracle.jdeveloper.vcs.generic.VCSProfile;

/**
 * Met when every selected file lies in a git work tree.
 */
public class GitWorkTreeRequirement implements ActionRequirement
{
    public boolean isSatisfied(VCSProfile profile, Context context, Object data)
    {
        Element[] selection = context.getSelection();
        for (int i = 0; i < selection.length; i++)
        {
            if (!(selection[i] instanceof Locatable) ||
                Git.getWorkTree(((Locatable)selection[i]).getURL()) == null)
            {
                return false;
            }
        }
        return selection.length > 0;
    }
}

/*
 * An action passes only when the selection is non-empty, every element is Locatable, and
 * Git.getWorkTrees finds a tree for each URL.
 */
package org.example.git;

import java.net.URL;
import java.util.Arrays;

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
        URL[] urls = new URL[selection.length];
        for (int i = 0; i < selection.length; i++)
        {
            if (!(selection[i] instanceof Locatable))
            {
                return false;
            }
            urls[i] = ((Locatable)selection[i]).getURL();
        }
        // An empty selection fails here, since the loop accepts it. A single null tree fails the
        // whole selection.
        return selection.length > 0 && !Arrays.asList(Git.getWorkTrees(urls)).contains(null);
    }
}

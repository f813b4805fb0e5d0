/*
 * Gives each URL a profile status by parsing git status porcelain codes, and runs git only once
 * per work tree in a call. populateStatuses takes each file's tree from Git.getWorkTrees and
 * caches the path-to-code map that readCodes builds for it. toStatusId then turns each file's code
 * into a status id.
 */
package org.example.git;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.jdeveloper.vcs.generic.StatusResolver;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;

/**
 * Statuses of files from <code>git status --porcelain</code>, run in the work tree of the files
 * asked about.
 */
public class GitStatusResolver implements StatusResolver
{
    public static final String UNMODIFIED = "org.example.git.status.UNMODIFIED";
    public static final String MODIFIED = "org.example.git.status.MODIFIED";
    public static final String ADDED = "org.example.git.status.ADDED";
    public static final String UNVERSIONED = "org.example.git.status.UNVERSIONED";
    public static final String UNRECOGNIZED = VCSProfile.STATUS_ID_UNRECOGNIZED;

    public void populateStatuses(VCSProfile profile, URL[] urls, VCSStatus[] statuses)
        throws Exception
    {
        Map codesByTree = new HashMap();
        File[] trees = Git.getWorkTrees(urls);
        for (int i = 0; i < urls.length; i++)
        {
            File tree = trees[i];
            if (tree == null)
            {
                // A file in no work tree gets the unrecognized status, and git is not run for it.
                statuses[i] = profile.getStatusInstance(UNRECOGNIZED);
                continue;
            }
            Map codes = (Map)codesByTree.get(tree);
            if (codes == null)
            {
                codes = readCodes(tree);
                codesByTree.put(tree, codes);
            }
            // The key is the path relative to the tree with '/' separators, the form porcelain
            // prints. A file missing from the output, clean and tracked, yields null.
            String code = (String)codes.get(Git.relativePath(tree, urls[i]));
            statuses[i] = profile.getStatusInstance(toStatusId(code));
        }
    }

    /**
     * The status id of a two-letter porcelain code; no code means a clean tracked file.
     */
    static String toStatusId(String code)
    {
        if (code == null)
        {
            return UNMODIFIED;
        }
        if (code.equals("??") || code.equals("!!"))
        {
            return UNVERSIONED;
        }
        // Only the index column is tested for 'A', so "AM" counts as ADDED even though it is also
        // modified.
        if (code.charAt(0) == 'A')
        {
            return ADDED;
        }
        // Either column counts here: " M" and "D " both give MODIFIED. A code such as "UU" matches
        // none of these letters and falls to UNRECOGNIZED.
        if (code.indexOf('M') >= 0 || code.indexOf('D') >= 0 || code.indexOf('R') >= 0)
        {
            return MODIFIED;
        }
        return UNRECOGNIZED;
    }

    private static Map readCodes(File tree) throws Exception
    {
        Map codes = new HashMap();
        String out = Git.run(tree, "status", "--porcelain", "-z", "--untracked-files=all", "--ignored");
        String[] entries = out.split("\0");
        for (int i = 0; i < entries.length; i++)
        {
            // An entry is two code letters, a space, then the path, so shorter pieces hold no path
            // and are skipped.
            if (entries[i].length() > 3)
            {
                String code = entries[i].substring(0, 2);
                codes.put(entries[i].substring(3), code);
                if (code.charAt(0) == 'R')
                {
                    // the original path of a rename follows
                    i++;
                }
            }
        }
        return codes;
    }
}

package org.example.git;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

import oracle.jdeveloper.history.RevisionIdentifier;
import oracle.jdeveloper.vcs.generic.VCSHistoryEntry;
import oracle.jdeveloper.vcs.generic.VCSProfile;

/**
 * One commit in a file's history; its content is read with <code>git show</code>.
 */
public class GitHistoryEntry extends VCSHistoryEntry
{
    /** The history property of the commit's author, declared in the manifest. */
    public static final String AUTHOR = "org.example.git.history.AUTHOR";

    public GitHistoryEntry(URL url, String revision, String author, Date date, String description)
    {
        super(url);
        setValue(VCSProfile.HISTORY_PROPERTY_DATE, date);
        setValue(VCSProfile.HISTORY_PROPERTY_REVISION, new RevisionIdentifier(revision));
        setValue(AUTHOR, author);
        setValue(VCSProfile.HISTORY_PROPERTY_DESCRIPTION, description);
    }

    /**
     * The file's content in the revision: <code>git show revision:path</code>.
     */
    protected InputStream getContent(URL url, RevisionIdentifier rev) throws Exception
    {
        File tree = Git.getWorkTree(url);
        String text = Git.run(tree, "show", rev.getLabel() + ":" + Git.relativePath(tree, url));
        return new ByteArrayInputStream(text.getBytes(getEncoding(url, rev)));
    }
}

package org.example.git;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.javatools.history.HistoryEntry;
import oracle.jdeveloper.vcs.generic.HistoryEntryProducer;

/**
 * The version history of a file: one entry per commit that <code>git log</code> lists for it,
 * newest first.
 */
public class GitHistoryEntryProducer implements HistoryEntryProducer
{
    /** Fields of a commit, separated by the unit separator: short hash, author, time, subject. */
    private static final String FORMAT = "--format=%h%x1f%an%x1f%at%x1f%s";

    public HistoryEntry[] produceEntries(URL url)
    {
        File tree = Git.getWorkTree(url);
        if (tree == null)
        {
            return new HistoryEntry[0];
        }
        String out;
        try
        {
            out = Git.run(tree, "log", FORMAT, "--", Git.relativePath(tree, url));
        }
        catch (IOException e)
        {
            // no commits yet
            return new HistoryEntry[0];
        }
        List entries = new ArrayList();
        String[] lines = out.split("\n");
        for (int i = 0; i < lines.length; i++)
        {
            String[] fields = lines[i].split("\u001f", 4);
            if (fields.length == 4)
            {
                Date date = new Date(Long.parseLong(fields[2]) * 1000L);
                entries.add(new GitHistoryEntry(url, fields[0], fields[1], date, fields[3]));
            }
        }
        return (HistoryEntry[])entries.toArray(new HistoryEntry[entries.size()]);
    }
}

/*
 * Shows the file's last commit as four rows of a label and a read-only field, filled by one git
 * log -1 run in the file's work tree.
 */
package org.example.git;

import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.jdeveloper.vcs.properties.PropertiesPanel;

/**
 * The "Last Commit" properties tab: the hash, author, date and subject of the file's last
 * commit, from <code>git log -1</code>.
 */
public class GitLastCommitPanel extends PropertiesPanel
{
    private static final String[] LABELS = {"Commit:", "Author:", "Date:", "Subject:"};

    public GitLastCommitPanel(URL url)
    {
        setLayout(new GridLayout(LABELS.length, 2));
        String[] fields = readLastCommit(url);
        for (int i = 0; i < LABELS.length; i++)
        {
            add(new JLabel(LABELS[i]));
            // Rows without a field stay blank. When the file is in no work tree or git log fails,
            // readLastCommit returns an empty array, so all four rows are empty.
            JTextField field = new JTextField(i < fields.length ? fields[i] : "");
            field.setName("git.lastcommit." + i);
            field.setEditable(false);
            add(field);
        }
    }

    private static String[] readLastCommit(URL url)
    {
        File tree = Git.getWorkTree(url);
        if (tree == null)
        {
            return new String[0];
        }
        try
        {
            // The output is trimmed of its trailing newline and then split on the unit separator
            // into at most four parts, so the subject keeps any later separators.
            return Git.run(tree, "log", "-1", "--format=%H%x1f%an%x1f%ad%x1f%s", "--",
                           Git.relativePath(tree, url)).trim().split("\u001f", 4);
        }
        catch (IOException e)
        {
            return new String[0];
        }
    }
}

/*
 * Supplies the profile's labels, status names, overlay icon file names and history texts as keys
 * with values.
 */
package org.example.git.res;

import java.util.ListResourceBundle;

/**
 * Texts and overlay icons of the example git profile.
 */
public class GitResource extends ListResourceBundle
{
    /**
     * Each row is a key and its value. ListResourceBundle reads this array through getContents, so
     * a new text needs only a new row here.
     */
    private static final Object[][] contents =
    {
        {"SHORT_LABEL", "Git"},
        {"LONG_LABEL", "Git (example profile)"},
        {"STATUS_UNMODIFIED", "Unmodified"},
        {"STATUS_MODIFIED", "Modified"},
        {"STATUS_ADDED", "Added"},
        {"STATUS_UNVERSIONED", "Unversioned"},
        {"OVERLAY_UNMODIFIED", "unmodified.png"},
        {"OVERLAY_MODIFIED", "modified.png"},
        {"OVERLAY_ADDED", "added.png"},
        {"OVERLAY_UNVERSIONED", "unversioned.png"},
        {"HISTORY_FILTER", "Git commits"},
        {"HISTORY_AUTHOR", "Author"},
        {"LAST_COMMIT_TAB", "Last Commit"},
    };

    protected Object[][] getContents()
    {
        return contents;
    }
}

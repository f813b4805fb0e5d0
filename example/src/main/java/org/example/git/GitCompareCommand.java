package org.example.git;

import oracle.ide.model.Locatable;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.history.HistoryEntry;
import oracle.javatools.history.HistoryProperty;
import oracle.jdeveloper.history.HistoryEntrySelector;
import oracle.jdeveloper.history.RevisionIdentifier;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdevimpl.vcs.generic.util.VCSCompareCommand;

/**
 * Compares a file with its last committed revision: the newest commit <code>git log</code>
 * lists for it.
 */
public class GitCompareCommand extends VCSCompareCommand
{
    public static final String ACTION_ID = "org.example.git.COMPARE";

    /** The file's last commit, found by getContextRevision for this run. */
    private HistoryEntry _lastEntry;

    public GitCompareCommand()
    {
        super(ACTION_ID);
    }

    /**
     * The revision of the file's last commit, or null when it has none.
     */
    protected Object getContextRevision(VCSProfile profile, Locatable source) throws Exception
    {
        _lastEntry = getLastEntry(source);
        return _lastEntry != null ? _lastEntry.getValue(getRevisionProperty(profile)) : null;
    }

    protected CompareContributor getHistoricalContributor(VCSProfile profile, Locatable source,
                                                          Object contextRevision) throws Exception
    {
        return _lastEntry != null ? _lastEntry.getCompareContributor() : null;
    }

    /**
     * Selects the history entry of the context revision.
     */
    protected HistoryEntrySelector getHistoryEntrySelector(final VCSProfile profile,
                                                           Locatable source,
                                                           final Object contextRevision)
    {
        return new HistoryEntrySelector()
        {
            public boolean isSelected(HistoryEntry entry)
            {
                RevisionIdentifier revision =
                    (RevisionIdentifier)entry.getValue(getRevisionProperty(profile));
                return revision != null && revision.equals(contextRevision);
            }
        };
    }

    private static HistoryEntry getLastEntry(Locatable source)
    {
        HistoryEntry[] entries = new GitHistoryEntryProducer().produceEntries(source.getURL());
        return entries.length > 0 ? entries[0] : null;
    }

    private static HistoryProperty getRevisionProperty(VCSProfile profile)
    {
        return profile.getHistoryProperty(VCSProfile.HISTORY_PROPERTY_REVISION);
    }
}

package oracle.jdeveloper.vcs.generic;

import java.net.URL;

import oracle.javatools.history.HistoryEntry;

/**
 * Produces the version history of a file; named by the history provider's
 * <code>entry-producer-class</code>. Implementations need a public no-argument constructor.
 */
public interface HistoryEntryProducer
{
    /**
     * The entries of the file's history, never null.
     */
    HistoryEntry[] produceEntries(URL url);
}

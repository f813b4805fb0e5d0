package oracle.jdeveloper.vcs.generic;

import java.net.URL;

import oracle.jdeveloper.vcs.spi.VCSStatus;

/**
 * Works out the statuses of files for a profile; named by the <code>resolver-class</code> of the
 * profile's statuses. Implementations need a public no-argument constructor.
 */
public interface StatusResolver
{
    /**
     * Fills <code>statuses[i]</code> with the status of <code>urls[i]</code>, typically one of
     * <code>profile.getStatusInstance(id)</code>.
     */
    void populateStatuses(VCSProfile profile, URL[] urls, VCSStatus[] statuses) throws Exception;
}

/*
 * Builds SimpleStatusFilter instances from lists of accept and reject status ids, then records
 * which of four fixed statuses each filter accepts. The expected results show that a non-empty
 * accept list lets only its statuses pass. With only a reject list, everything else passes,
 * including the unrecognized status. A status on both lists is rejected.
 */
package oracle.jdevimpl.vcs.generic.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.vcs.spi.VCSStatus;
import oracle.jdeveloper.vcs.util.VCSDefaultUtils;
import oracle.jdevimpl.vcs.generic.profile.StatusInfo;
import org.junit.jupiter.api.Test;

/** A profile's status-filter: its accept-status and reject-status lists. */
class SimpleStatusFilterTest
{
  /**
   * The fourth entry is the default unrecognized status, whose id is none of the three listed
   * here.
   */
  private static final VCSStatus[] STATUSES =
    { status("MODIFIED"), status("ADDED"), status("UNVERSIONED"), VCSDefaultUtils.createUnrecognizedStatus() };

  private static StatusInfo status(String id)
  {
    StatusInfo status = new StatusInfo();
    status.setID(id);
    return status;
  }

  /**
   * Returns one Boolean per entry of STATUSES, in that order.
   */
  private static List<Boolean> accepts(String[] accepted, String[] rejected)
  {
    SimpleStatusFilter filter = new SimpleStatusFilter();
    for (String id : accepted)
    {
      SimpleStatusFilter.StatusRef ref = new SimpleStatusFilter.StatusRef();
      ref.setID(id);
      filter.addAcceptStatus(ref);
    }
    for (String id : rejected)
    {
      SimpleStatusFilter.StatusRef ref = new SimpleStatusFilter.StatusRef();
      ref.setID(id);
      filter.addRejectStatus(ref);
    }
    List<Boolean> result = new ArrayList<>();
    for (VCSStatus status : STATUSES)
    {
      result.add(filter.accept(status));
    }
    return result;
  }

  @Test
  void acceptsListedStatusesAndRejectsRejectedOnes()
  {
    String[] none = {};
    assertEquals(List.of(true, true, false, false),
                 accepts(new String[] { "MODIFIED", "ADDED" }, none));
    // With only UNVERSIONED rejected, the other three, including the unrecognized status, are
    // accepted.
    assertEquals(List.of(true, true, false, true), accepts(none, new String[] { "UNVERSIONED" }));
    // ADDED is on both lists and comes out false, so rejecting takes precedence over accepting.
    assertEquals(List.of(true, false, false, false),
                 accepts(new String[] { "MODIFIED", "ADDED" }, new String[] { "ADDED" }));
  }
}

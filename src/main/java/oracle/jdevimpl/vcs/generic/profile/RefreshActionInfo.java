package oracle.jdevimpl.vcs.generic.profile;

/**
 * How the profile takes part in the IDE's refresh action.
 */
public final class RefreshActionInfo {
    private boolean _refreshStatuses;

    /**
     * True only for "true" in any letter case.
     */
    public void setRefreshStatuses(String trueFalse) {
      _refreshStatuses = Boolean.valueOf(trueFalse).booleanValue();
    }

    public boolean getRefreshStatuses() {
      return _refreshStatuses;
    }
}

package oracle.jdevimpl.vcs.generic.profile;

/**
 * A column of the version history: labels, type and prototype as for display properties, plus
 * its filter id and whether it shows by default.
 */
public final class HistoryPropertyInfo extends DisplayPropertyInfo {
    private String  _customFilterId;
    private boolean _visible = true;

    public void setCustomFilterId(String customFilterId) {
      _customFilterId = customFilterId;
    }

    /**
     * Falls back to the property id.
     */
    public String getCustomFilterId() {
      return (_customFilterId != null ? _customFilterId : getID());
    }

    /**
     * Visible unless "false" (any letter case) is given.
     */
    public void setVisible(String trueFalse) {
      _visible = !"false".equalsIgnoreCase(trueFalse);
    }

    public boolean getVisible() {
      return _visible;
    }
}

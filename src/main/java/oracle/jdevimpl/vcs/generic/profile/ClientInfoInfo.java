package oracle.jdevimpl.vcs.generic.profile;

/**
 * The labels of the version system.
 */
public final class ClientInfoInfo {
    private String _shortLabel;
    private String _longLabel;

    public void setShortLabel(String shortLabel) {
      _shortLabel = shortLabel;
    }

    public String getShortLabel() {
      return _shortLabel;
    }

    public void setLongLabel(String longLabel) {
      _longLabel = longLabel;
    }

    /**
     * Falls back to the short label when no long label is declared.
     */
    public String getLongLabel() {
      return (_longLabel != null ? _longLabel : _shortLabel);
    }
}

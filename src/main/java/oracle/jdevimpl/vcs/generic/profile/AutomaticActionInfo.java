package oracle.jdevimpl.vcs.generic.profile;

/**
 * An action run by the IDE itself rather than from a menu, such as CHECKOUT_NODE.
 */
public final class AutomaticActionInfo extends AbstractActionInfo {
    private String _type;
    private String _actionClassName;

    public void setType(String type) {
      _type = type;
    }

    public String getType() {
      return _type;
    }

    public void setActionClass(String actionClassName) {
      _actionClassName = actionClassName;
    }

    public String getActionClassName() {
      return _actionClassName;
    }
}

/*
 * Describes an on-demand action read from the profile. String properties for its operation class,
 * resource prefix, label, mnemonic, icon, dialog title, hint and help topic are stored and
 * returned as given. An icon can also be referenced through an IconRefInfo, of which only the ID
 * is kept.
 */
package oracle.jdevimpl.vcs.generic.profile;

import javax.ide.Identifiable;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * Contains information on an Action that fires on demand
 * also called core Actions
 */
public final class ActionInfo extends AbstractActionInfo {
    /**
     * Kept as a plain string and never resolved to a class here.
     */
    private String _opClassName;
    private String _opResourcePrefix;
    private String _label;
    private String _mnemonic;
    private String _icon;
    private String _iconRef;
    private String _dialogTitle;
    private String _dialogHint;
    private String _helpTopicId;

    public void setActionClass(String actionClassName) {
      _opClassName = actionClassName;
    }

    public String getActionClassName() {
      return _opClassName;
    }

    public void setResourcePrefix(String prefix) {
      _opResourcePrefix = prefix;
    }

    public String getResourcePrefix() {
      return _opResourcePrefix;
    }

    public void setIcon(String iconLocation) {
      _icon = iconLocation;
    }

    public String getIcon() {
      return _icon;
    }

    public void setLabel(String label) {
      _label = label;
    }

    public String getLabel() {
      return _label;
    }

    public void setMnemonic(String mnemonic) {
      _mnemonic = mnemonic;
    }

    public String getMnemonic() {
      return _mnemonic;
    }

    public void setIconRef(Object iconRef) {
      // null is refused as well, since instanceof is false for null.
      if (!(iconRef instanceof IconRefInfo)) {
        throw new IllegalArgumentException("required type: "+IconRefInfo.class.getName());
      }
      // Copies the ID as it is at this moment; a later setIconId on the same IconRefInfo does not
      // change the stored reference, so the ID has to be set before this call.
      _iconRef = ((Identifiable) iconRef).getID();
    }

    public String getIconRef() {
      return _iconRef;
    }

    public void setDialogTitle(String dialogTitle) {
      _dialogTitle = dialogTitle;
    }

    public String getDialogTitle() {
      return _dialogTitle;
    }

    public void setDialogHint(String hint) {
      _dialogHint = hint;
    }

    public String getDialogHint() {
      return _dialogHint;
    }

    public void setHelpTopicId(String helpTopicId) {
      _helpTopicId = helpTopicId;
    }

    public String getHelpTopicId() {
      return _helpTopicId;
    }

    /**
     * Each entity defines own id for its icon instance for it to
     * be referenced from different contexts.
     */
    public static final class IconRefInfo extends AbstractIdentifiable {
      /**
       * Stores the value through setID; setIconRef later copies the entry's getID.
       */
      public void setIconId(String id) {
        setID(id);
      }
    }
}

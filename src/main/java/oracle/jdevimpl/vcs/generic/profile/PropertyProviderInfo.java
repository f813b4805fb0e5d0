package oracle.jdevimpl.vcs.generic.profile;

import javax.ide.util.MetaClass;

/**
 * A versioning properties tab of the profile. Unset values are null so the tab's defaults apply;
 * its requires/affects decide the files it shows for.
 */
public final class PropertyProviderInfo extends AbstractActionInfo {
    private MetaClass _panelClass;
    private String    _shortLabel;
    private Float     _weight;
    private Boolean   _default;
    private String    _helpId;

    public void setPropertyPanelClass(String className) {
      _panelClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
    }

    /**
     * setPropertyPanelClass must have been called first.
     */
    public Class getPropertyPanelClass() throws ClassNotFoundException {
      return _panelClass.toClass();
    }

    public void setShortLabel(String shortLabel) {
      _shortLabel = shortLabel;
    }

    public String getShortLabel() {
      return _shortLabel;
    }

    /**
     * A number such as "0.5"; anything else fails with NumberFormatException.
     */
    public void setWeight(String weight) {
      _weight = Float.valueOf(weight);
    }

    public Float getWeight() {
      return _weight;
    }

    public void setDefault(String trueFalse) {
      _default = Boolean.valueOf(trueFalse);
    }

    public Boolean getDefault() {
      return _default;
    }

    public void setHelpId(String helpId) {
      _helpId = helpId;
    }

    public String getHelpId() {
      return _helpId;
    }
}

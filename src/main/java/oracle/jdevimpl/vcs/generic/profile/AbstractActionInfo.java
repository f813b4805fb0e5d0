/*
 * Base for profile action entries. It holds a command style, an optional requires entry and a list
 * of affects entries. The style arrives as a name and is mapped through a static table. The
 * constructor creates the affects list, which is only ever handed out as a read-only view.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.jdeveloper.vcs.spi.VCSCommandStyle;
import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * A common base class that handles any data that is needed by the core Actions
 * as well as the automatic Actions such as checkin on save.
 */
public abstract class AbstractActionInfo extends AbstractIdentifiable {
    /**
     * Maps style names from the profile to VCSCommandStyle constants; keys are case-sensitive, so
     * "multi" finds nothing.
     */
    private   static final Map sStyles = new HashMap(7);

    private   VCSCommandStyle _style;
    private   ActionRequiresInfo _requiresInfo;
    private   Collection         _affects;

    static {
      sStyles.put("NORMAL", VCSCommandStyle.NORMAL);
      sStyles.put("SINGLE", VCSCommandStyle.SINGLE);
      sStyles.put("MULTI", VCSCommandStyle.MULTI);
    }

    /**
     * Must run from the constructor; without the list, addAffects would throw
     * NullPointerException.
     */
    private void initialize() {
      _affects = new ArrayList(10);
    }

    public VCSCommandStyle getStyle() {
      // An unset or unmatched style reads as NORMAL.
      return (_style != null ? _style : VCSCommandStyle.NORMAL);
    }

    public void setStyle(String styleName) {
      // An unknown name such as "FOO" maps to null and is stored; getStyle then reports NORMAL.
      // Only a null name is rejected.
      VCSCommandStyle style = (VCSCommandStyle) sStyles.get(styleName);
      if (styleName == null)
        throw new IllegalArgumentException();
      _style = style;
    }

    public ActionRequiresInfo getRequires() {
      return _requiresInfo;
    }

    public void setRequires(Object requiresInfo) {
      // Any other type throws ClassCastException; null is accepted and clears the entry.
      _requiresInfo = (ActionRequiresInfo) requiresInfo;
    }

    public Collection getAffects() {
      return Collections.unmodifiableCollection(_affects);
    }

    public void addAffects(Object affectsInfo) {
      // The cast throws ClassCastException for other types before anything is added.
      _affects.add((ActionAffectsInfo) affectsInfo);
    }

    public AbstractActionInfo() {
      super();
      initialize();
    }
}

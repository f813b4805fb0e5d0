package oracle.jdeveloper.vcs.generic;

import java.util.Collection;

import oracle.ide.Context;
import oracle.jdeveloper.vcs.spi.VCSCommandStyle;

/**
 * Describes how a profile action is presented and which selection it
 * operates on.
 */
public interface VCSActionInfo
{
    VCSCommandStyle getStyle();
        
    String getDialogTitle();
    
    String getDialogHint();
    
    String getHelpTopicId();
    
    /**
     * Decides, together with the profile's change list view id, whether the action can run
     * silently.
     */
    boolean isChangeListAction();

    boolean requirementsSatisfied(Context context) throws Exception;

    /**
     * ActionCommand copies these elements into a Locatable array, so each must be a Locatable.
     */
    Collection getFilteredSelection(Context context) throws Exception;
}

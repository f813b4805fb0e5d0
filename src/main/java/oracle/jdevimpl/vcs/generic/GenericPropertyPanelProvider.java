/*
 * Adapts one property-panel declaration from a VCS profile into a tab of the version properties
 * dialog. The constructor keeps the profile, the declaration and a VCSActionInfoImpl built from
 * both, and resolves the panel class once. createPanel then builds a new panel for each call by
 * reflection. Each tab attribute (label, weight, default flag, help) comes from the declaration
 * when it is set and otherwise falls back to the superclass. isHandled hands the decision to the
 * action info, so the tab only appears for selections that the declaration's requires and affects
 * rules accept.
 */
package oracle.jdevimpl.vcs.generic;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.logging.Level;

import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.properties.PropertiesPanel;
import oracle.jdeveloper.vcs.properties.VersionPropertiesPanelProvider;
import oracle.jdevimpl.vcs.generic.profile.PropertyProviderInfo;

public class GenericPropertyPanelProvider extends VersionPropertiesPanelProvider 
{     
    private final VCSProfile _profile;
    private final PropertyProviderInfo _info;
    private final VCSActionInfoImpl _actionInfo;

    /**
     * Panel class resolved once from the declaration; every createPanel call instantiates it
     * again.
     */
    private Class _panelClass;

    public GenericPropertyPanelProvider(VCSProfile profile,
                                        PropertyProviderInfo info) throws ClassNotFoundException 
    {
        super(profile.getStatusCache());
        _profile = profile;
        _info = info;
        _actionInfo = new VCSActionInfoImpl(_profile,_info);        
       
        _panelClass = info.getPropertyPanelClass();        
    }

    public PropertiesPanel createPanel(Context context) 
    {
        PropertiesPanel panel;
        
        try {                     
            // Try first to find a suitable constructor that takes a
            // java.net.URL object as argument. If that constructor is not
            // found, the default constructor for the class is used.
            Constructor method = 
                  _panelClass.getConstructor(new Class[]{URL.class}); 
                
            // The context URL is passed as the single constructor argument. Failures other than a
            // missing constructor, such as the constructor throwing or the result not being a
            // PropertiesPanel, go to the outer catch below and do not reach the
            // default-constructor fallback.
            panel = (PropertiesPanel)method.newInstance(new URL[]{getContextURL(context)});
        } 
        catch (NoSuchMethodException nsme)
        {
            try
            {
                panel = (PropertiesPanel)_panelClass.newInstance();
            } 
            catch (Exception e) 
            {                
                _profile.getLogger().log(Level.SEVERE, 
                     "unable to instantiate " + _panelClass.getName() + 
                     " using the default constructor", e);
                
                // A null return means no panel for this context; the failure is only recorded
                // through the profile's logger.
                return null;
            }
        }
        catch (Exception e) 
        {                
            _profile.getLogger().log(Level.SEVERE, 
                     "unable to instantiate " + _panelClass.getName() + 
                     " using URL constructor", e);
            
            return null;
        }

        return panel;
    }

    public String getTabName() {
        if (_info.getShortLabel() != null) {
            return _info.getShortLabel();
        } else {
            return super.getTabName();
        }
    }

    public float getTabWeight() {
        if (_info.getWeight() != null) {
            return _info.getWeight().floatValue();
        } else {
            return super.getTabWeight();
        }
    }

    public boolean isDefaultTab() {
        if (_info.getDefault() != null) {
            return _info.getDefault().booleanValue();
        } else {
            return super.isDefaultTab();
        }
    }

    public HelpInfo getHelpInfo() {
        if (_info.getHelpId() != null) {
            return new HelpInfo(_info.getHelpId());
        } else {
            return super.getHelpInfo();
        }
    }

    public boolean isHandled(Context context) {
        // Declaring a requires block or any affects entry switches from the superclass test to the
        // profile's own rules.
        if (_info.getRequires() != null || !_info.getAffects().isEmpty())
        {
            try {
                return _actionInfo.requirementsSatisfied(context) &&
                       !_actionInfo.getFilteredSelection(context).isEmpty();
            } catch (Exception e) {
                // Any exception while checking requirements or filtering the selection hides the
                // tab instead of propagating.
                return false;
            }
        }

        return super.isHandled(context);
    }
}

/*
 * Supplies the IDE history view with entries and columns for one generic version control profile,
 * driven by its history provider configuration. Columns are built once on first request: date
 * first, then each configured property, reusing the shared date, revision and description
 * properties where ids match and creating default properties for the rest, with an id index kept
 * alongside. Entries come from a producer class named in the configuration and created lazily. A
 * URL is served only when the profile's action filter selects exactly that one item, and the type
 * filter keeps entries carrying a value for any profile-specific column.
 */
package oracle.jdevimpl.vcs.generic;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.table.DefaultTableCellRenderer;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.history.HistoryEntry;
import oracle.javatools.history.HistoryProperty;
import oracle.jdeveloper.history.DefaultHistoryProperty;
import oracle.jdeveloper.history.HistoryFilter;
import oracle.jdeveloper.history.HistoryProvider;
import oracle.jdeveloper.history.SharedProperties;
import oracle.jdeveloper.vcs.generic.HistoryEntryProducer;
import oracle.jdeveloper.vcs.generic.VCSActionInfo;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSExceptionHandler;
import oracle.jdevimpl.vcs.generic.profile.ClientInfoInfo;
import oracle.jdevimpl.vcs.generic.profile.HistoryPropertyInfo;
import oracle.jdevimpl.vcs.generic.profile.HistoryProviderInfo;

public final class GenericHistoryProvider extends HistoryProvider {
    // map of ids to SharedProperties (static) objects
    private static final Map sSharedProps = new HashMap(7);

    static {
        // These shared instances are reused as columns and also mark which columns the type filter
        // ignores.
        sSharedProps.put(VCSProfile.HISTORY_PROPERTY_DATE,
                         SharedProperties.getDateProperty());
        sSharedProps.put(VCSProfile.HISTORY_PROPERTY_REVISION,
                         SharedProperties.getRevisionProperty());
        sSharedProps.put(VCSProfile.HISTORY_PROPERTY_DESCRIPTION,
                         SharedProperties.getDescriptionProperty());
    }

    private HistoryFilter[] _predefinedFilters;
    /** Map that keys property ids to their associated History properties. */
    private Map _propIndex;
    private final VCSProfile _profile;
    private final HistoryProviderInfo _providerInfo;
    private final ClientInfoInfo _clientInfo;
    private final VCSActionInfo _actionInfo;
    private HistoryFilter _typeFilter;
    private HistoryEntryProducer _producer;
    private HistoryProperty[] _properties;
    private VCSExceptionHandler _exceptionHandler;

    private void initialize() {
        // Runs before the final fields are set; the predefined filter list stays empty because
        // nothing else assigns it.
        _predefinedFilters = new HistoryFilter[0];
        _propIndex = new HashMap(10);
    }

    public GenericHistoryProvider(VCSProfile profile, HistoryProviderInfo providerInfo,
                          ClientInfoInfo clientInfo, VCSActionInfo actionInfo) {
        initialize();
        _profile = profile;
        _providerInfo = providerInfo;
        _clientInfo = clientInfo;
        _actionInfo = actionInfo;
    }

    public HistoryFilter getTypeFilter() {
        if (_typeFilter == null) {
            _typeFilter = createTypeFilter();
        }
        return _typeFilter;
    }

    public HistoryFilter[] getPredefinedFilters() {
        return _predefinedFilters;
    }

    public HistoryProperty[] getProperties() {
        if (_properties == null) {
            _properties = createProperties();
        }
        return _properties;
    }

    public HistoryProperty getProperty(String id) {
        // Forces column creation so _propIndex is filled before the lookup; ids that were skipped
        // or failed to load give null.
        getProperties();
        return (HistoryProperty) _propIndex.get(id);
    }

    public boolean isProviderFor(URL url) {
        try {
            // Wraps the URL's node in a fresh IDE context so the action's selection filter judges
            // it as if selected; zero or several results mean this provider does not handle the
            // URL.
            Collection filtered =
                _actionInfo.getFilteredSelection(Context.newIdeContext(NodeFactory.findOrCreate(url)));
            return filtered != null && filtered.size() == 1;
        } catch (Exception e) {
            // Failures are both logged and passed to the exception handler, and the URL is then
            // treated as not handled.
            _profile.getLogger().log(Level.WARNING,
                                     "history provider could not determine status for " +
                                     URLFileSystem.getPlatformPathName(url), e);
            getExceptionHandler().handleException(e);
            return false;
        }
    }

    /**
     * The history filter argument is not used; the producer returns the URL's entries, and without
     * a producer the result is an empty array.
     */
    public HistoryEntry[] getEntries(URL url, HistoryFilter historyFilter) {
        HistoryEntryProducer producer = getEntryProducer();
        if (producer != null)
            return producer.produceEntries(url);
        else
            return new HistoryEntry[0];
    }

    private HistoryEntryProducer getEntryProducer() {
        // On failure _producer stays null, so each later call loads the class again and logs
        // again.
        if (_producer == null) {
            try {
                Class theClass = _providerInfo.getEntryProducerClass();
                _producer = (HistoryEntryProducer)theClass.newInstance();
            } catch (ClassNotFoundException cnfe) {
                _profile.getLogger().warning("unable to load history entry producer class: " +
                                             cnfe.getMessage());
            } catch (Exception e) {
                _profile.getLogger().log(Level.WARNING,
                                         "unable to instantiate history entry producer",
                                         (e instanceof InvocationTargetException) ?
                                          ((InvocationTargetException)e).getTargetException() : e);
            }
        }
        return _producer;
    }

    private HistoryProperty[] createProperties() {
        Collection propertyInfos = _providerInfo.getHistoryProperties();
        // the date history property must always appear first
        Collection properties = new ArrayList(propertyInfos.size() + 5);

        HistoryProperty dateProperty = SharedProperties.getDateProperty();
        // Weights rise by 0.1 per added column in configuration order: date gets 0.1, then
        // configured revision and a custom column get 0.2 and 0.3. A date entry in the
        // configuration is skipped, so date never appears twice.
        float weight = 0.1f;
        dateProperty.setWeight(weight);
        properties.add(dateProperty);
        _propIndex.put(VCSProfile.HISTORY_PROPERTY_DATE, dateProperty);

        for (Iterator it = propertyInfos.iterator(); it.hasNext(); ) {
            HistoryPropertyInfo propInfo = (HistoryPropertyInfo)it.next();
            String propId = propInfo.getID();
            /**
             * if the current id corresponds to the date property, continue,
             * as it is created externally to this iteration
             */
            if (VCSProfile.HISTORY_PROPERTY_DATE.equals(propId)) {
                continue;
            }

            try {
                HistoryProperty property =
                    (HistoryProperty)sSharedProps.get(propId);
                // if the property is not a shared property, create a history
                // property based on the field info gleaned from the
                // HistoryPropertyInfo instance associated with the current
                // iteration.
                if (property == null) {
                    property = new DefaultHistoryProperty(propInfo.getCustomFilterId(),
                                                          propInfo.getShortLabel(),
                                                          propInfo.getLongLabel(),
                                                          propInfo.getType(),
                                                          propInfo.getPrototype());
                } else if (VCSProfile.HISTORY_PROPERTY_DESCRIPTION.equals(propId)) {
                    // get the system's "maximum" auto size value and apply it to the
                    // shared property
                    DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
                    // The width of this sample text in a default table cell renderer caps the
                    // description column's automatic sizing, so the cap follows the renderer's
                    // font.
                    dtcr.setText("mmmmmmmmmmmmmmmmmmmmmmmm");
                    property.setAutoSizeMaximum(dtcr.getPreferredSize().width);
                }
                // Weight is raised only after the property exists, so a property whose type fails
                // to load leaves no gap in the weights.
                weight = weight + 0.1F;
                property.setWeight(weight);
                // Configured visibility sets whether the column shows by default; the date column
                // keeps its shared default.
                property.setDefault(propInfo.getVisible());
                properties.add(property);
                _propIndex.put(propId, property);
            } catch (ClassNotFoundException cnfe) {
                // Falls back to the short label so the warning still names a property that has no
                // id.
                String identifier = propInfo.getID();
                if (identifier == null)
                    identifier = propInfo.getShortLabel();
                _profile.getLogger().log(Level.WARNING, "unable to set type for history property " +
                                         identifier, cnfe);
            }
        }
        return (HistoryProperty[])properties.toArray(new HistoryProperty[properties.size()]);
    }
    
    private HistoryFilter createTypeFilter() {
        return new HistoryFilter() {
            private String _label;

            // Accepts an entry when any non-shared column has a value for it, meaning it carries
            // data specific to this profile; entries with only date, revision or description
            // values are rejected.
            public boolean accept(HistoryEntry entry) {
                HistoryProperty[] props = GenericHistoryProvider.this.getProperties();
                for (int i = 0; i < props.length; i++) {
                    if (!sSharedProps.containsValue(props[i]) && entry.getValue(props[i]) !=
                        null) {
                        return true;
                    }
                }
                return false;
            }

            public String getShortLabel() {
                if (_label == null) {
                    // The configured filter label wins unless null or empty, in which case the
                    // client's short label is used; a non-null result is cached.
                    String label = _providerInfo.getFilterLabel();
                    if (label == null || label.equals(""))
                        label = _clientInfo.getShortLabel();
                    _label = label;
                }
                return _label;
            }
        };
    }

    private VCSExceptionHandler getExceptionHandler() {
        if (_exceptionHandler == null) {
            _exceptionHandler = new VCSExceptionHandler();
        }
        return _exceptionHandler;
    }
}

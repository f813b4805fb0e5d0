/*
 * Turns VCS hook extension XML into profile objects. The constructor registers a resolver that
 * maps each element's local name to a class through sTypeMap. When start meets the vcs-hook root,
 * it registers a visitor factory so that every later element in the hook namespace is routed back
 * to this handler. For complex elements, each non-ignorable attribute is passed to a one-String
 * method looked up by the attribute's name. For simple elements, a stack records whether the
 * element carries an rskey, so that attachData can swap in the translated text. Objects that
 * implement InitializableProfileObject get pre- and post-initialize callbacks.
 */
package oracle.jdevimpl.vcs.generic.esax;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import javax.ide.extension.DynamicHook;
import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;
import javax.ide.extension.I18NStringVisitor;
import javax.ide.extension.spi.Stack;

import oracle.jdeveloper.vcs.generic.ActionRequirement;
import oracle.jdevimpl.vcs.generic.VCSGenericRegistry;
import oracle.jdevimpl.vcs.generic.profile.ActionAffectsInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionRequiresInfo;
import oracle.jdevimpl.vcs.generic.profile.ActionsInfo;
import oracle.jdevimpl.vcs.generic.profile.AutomaticActionInfo;
import oracle.jdevimpl.vcs.generic.profile.ChangeListInfo;
import oracle.jdevimpl.vcs.generic.profile.ClientInfoInfo;
import oracle.jdevimpl.vcs.generic.profile.ClientSettingInfo;
import oracle.jdevimpl.vcs.generic.profile.EventBusInfo;
import oracle.jdevimpl.vcs.generic.profile.FileSystemHelperInfo;
import oracle.jdevimpl.vcs.generic.profile.FileSystemInfo;
import oracle.jdevimpl.vcs.generic.profile.HistoryPropertyInfo;
import oracle.jdevimpl.vcs.generic.profile.HistoryProviderInfo;
import oracle.jdevimpl.vcs.generic.profile.InitializableProfileObject;
import oracle.jdevimpl.vcs.generic.profile.MenusInfo;
import oracle.jdevimpl.vcs.generic.profile.PendingChangesInfo;
import oracle.jdevimpl.vcs.generic.profile.PreferencesInfo;
import oracle.jdevimpl.vcs.generic.profile.ProfileInfo;
import oracle.jdevimpl.vcs.generic.profile.PropertyInfo;
import oracle.jdevimpl.vcs.generic.profile.PropertyProviderInfo;
import oracle.jdevimpl.vcs.generic.profile.RefreshActionInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionInfo;
import oracle.jdevimpl.vcs.generic.profile.SectionsInfo;
import oracle.jdevimpl.vcs.generic.profile.SimpleIdentifiableInfo;
import oracle.jdevimpl.vcs.generic.profile.StatusInfo;
import oracle.jdevimpl.vcs.generic.profile.StatusesInfo;
import oracle.jdevimpl.vcs.generic.profile.VCSHookInfo;
import oracle.jdevimpl.vcs.generic.util.DelegatingURLFilter;
import oracle.jdevimpl.vcs.generic.util.SimpleStatusFilter;

public class VCSHookHandler extends DynamicHook {
  // Namespace URI of the VCS Hook elements
  private static final String VCS_HOOK_NAMESPACE = "http://xmlns.oracle.com/jdeveloper/vcshook"; //WITHOUT TRAILING SLASH
  
  /* Mapping of XML element local names to the corresponding Application Class,
   * used by the element type resolver registered in the constructor.
   */
  private static final Map sTypeMap = new HashMap(10);
  /**
   * Only the keys matter, because lookups use containsKey, so the null values are enough.
   * Attributes named exactly "xmlns" or "class" are skipped in handleComplexElementStart.
   */
  private static final Map sIgnorableAttributes = new HashMap(10);
  
  /* Scope data key under which strings translated via rskey attributes are stored */
  private static final String sI18NStringKey =
    new StringBuffer().append(VCSHookHandler.class.getName())
      .append(".i18nStringKey").toString();
  /**
   * Holds one Boolean per simple element start, which attachData pops. The push in
   * handleSimpleElementStart and the pop in attachData must stay paired, or the flag would belong
   * to the wrong element, or the pop would run on an empty stack.
   */
  private Stack _rskeyElementIndicators = new Stack();
  private I18NStringVisitor _i18nHandler = new I18NStringVisitor() {
    protected void string(ElementContext context, String translatedString) {
      // The translated text is parked in the element's own scope data, where attachData reads it
      // right after calling end on this visitor.
      context.getScopeData().put(sI18NStringKey, translatedString);
    }
  };
  
  static {
    /*
     * These entries handle the Application Objects corresponding to top-level VCS Schema elements
     */
    sTypeMap.put("vcs-hook", VCSHookInfo.class);
    // Both top-level roots map to their own classes; all the entries below are nested elements.
    sTypeMap.put("vcs-profile", ProfileInfo.class);
    
    /*
     * These entries handle the Application Objects corresponding to nested VCS Schema elements
     */
    sTypeMap.put("client-info", ClientInfoInfo.class);
    sTypeMap.put("client-setting", ClientSettingInfo.class);
    sTypeMap.put("property", PropertyInfo.class);
    sTypeMap.put("preferences", PreferencesInfo.class);
    sTypeMap.put("child-panel", PreferencesInfo.ChildPanelInfo.class);
    sTypeMap.put("file-system", FileSystemInfo.class);
    sTypeMap.put("url-filter", DelegatingURLFilter.class);

    sTypeMap.put("helper", FileSystemHelperInfo.class);
    sTypeMap.put("statuses", StatusesInfo.class);
    sTypeMap.put("status", StatusInfo.class);
    sTypeMap.put("status-filter", SimpleStatusFilter.class);
    // Both accept-status and reject-status resolve to the same StatusRef class, because the
    // resolver sees only the local name.
    sTypeMap.put("accept-status", SimpleStatusFilter.StatusRef.class);
    sTypeMap.put("reject-status", SimpleStatusFilter.StatusRef.class);
    sTypeMap.put("event-bus", EventBusInfo.class);
    
    sTypeMap.put("actions", ActionsInfo.class);
    sTypeMap.put("refresh-action", RefreshActionInfo.class);
    sTypeMap.put("action", ActionInfo.class);
    sTypeMap.put("icon-ref", ActionInfo.IconRefInfo.class);
    sTypeMap.put("requires", ActionRequiresInfo.class);
    sTypeMap.put("requirement", ActionRequirement.class);
    sTypeMap.put("affects", ActionAffectsInfo.class);
    sTypeMap.put("url-filter-ref", ActionAffectsInfo.UrlFilterRef.class);
    sTypeMap.put("status-filter-ref", ActionAffectsInfo.StatusFilterRef.class);
    sTypeMap.put("automatic-action", AutomaticActionInfo.class);
    sTypeMap.put("menus", MenusInfo.class);
    // vcs-menu, toolbar and context-menu all resolve to SectionsInfo.
    sTypeMap.put("vcs-menu", SectionsInfo.class);
    sTypeMap.put("section", SectionInfo.class);
    sTypeMap.put("item", SectionInfo.ItemInfo.class);
    sTypeMap.put("history-provider", HistoryProviderInfo.class);
    sTypeMap.put("history-property", HistoryPropertyInfo.class);
    sTypeMap.put("property-provider", PropertyProviderInfo.class);
    sTypeMap.put("pending-changes", PendingChangesInfo.class);
    sTypeMap.put("change-list", ChangeListInfo.class);
    sTypeMap.put("display-property", ChangeListInfo.CLDisplayPropertyInfo.class);
    sTypeMap.put("visible-statuses", ChangeListInfo.VisibleStatusesInfo.class);
    // A status-ref resolves to the generic SimpleIdentifiableInfo rather than to a class of its
    // own.
    sTypeMap.put("status-ref", SimpleIdentifiableInfo.class);
    //Elements with the same structure
    sTypeMap.put("toolbar", SectionsInfo.class);
    sTypeMap.put("context-menu", SectionsInfo.class);
    
    sIgnorableAttributes.put("xmlns", null);
    sIgnorableAttributes.put("class", null);
  }
  
  
  /** Construct an instance of the Event Handler to parse the VCS Hook */
  public VCSHookHandler() {
    // Uses the registry singleton as the extension object handed to the base class.
    this(VCSGenericRegistry.getInstance());
  }
  
  public VCSHookHandler(Object extension) {
    super(extension);
    registerElementTypeResolver(new ElementTypeResolver() {
      public Class resolveType(ElementName elementName) {
        // Looks up the local name only, so the namespace plays no part here; a name that is not in
        // sTypeMap yields null.
        return (Class)sTypeMap.get(elementName.getLocalName());
      }
    });
  }
  
  public void start(ElementStartContext context) {
    // Only the root element in the hook namespace installs the factory; any other element passes
    // straight through to super.start.
    ElementName vcsHookRootElement =
      new ElementName(VCS_HOOK_NAMESPACE, "vcs-hook");
    if (vcsHookRootElement.equals(context.getElementName())) {
      context.registerVisitorFactory(new ElementVisitorFactory() {
        public ElementVisitor getVisitor(ElementName elementName) {
          String ns = elementName.getNamespaceURI();
          // The namespace must match exactly, so a URI with a trailing slash returns null from
          // this factory.
          if (ns != null && ns.equals(VCS_HOOK_NAMESPACE)) {
            return VCSHookHandler.this;
          }
          return null;
        }
      });
    } 
    // Runs after the factory is registered, so the base processing of the root already sees it.
    super.start(context);
  }
  
  /** @see javax.ide.extension.DynamicHook#handleComplexElementStart */
  protected void handleComplexElementStart(Object parent,
                                           ElementStartContext context) {
    /*
     * Each attribute that is not ignorable is passed as a single String
     * argument to the method found for the attribute name on the
     * Application Object.
     */
    if (parent instanceof ProfileInfo) {
      // These profile values are set before the attribute loop below, so any attribute setter runs
      // after them.
      ProfileInfo profile = (ProfileInfo)parent;
      profile.setRsbundleClass((String)context.getScopeData().get("rsbundleclass"));
      profile.setID(context.getExtension().getID());
    }
    // For example, an element with id="x" and class="y" leads to findMethod being called only for
    // "id", with the String "x".
    Collection attributeNames = context.getAttributeNames();
    Iterator attributeIterator = attributeNames.iterator();
    while (attributeIterator.hasNext()) {
      String attributeName = (String)attributeIterator.next();
      if (!isIgnorableAttribute(attributeName)) {
        String attributeValue = context.getAttributeValue(attributeName);
        Method parentMethod =
          findMethod(context, parent, attributeName,
                     new Class[] { String.class });
        // With no such method (findMethod has logged it) the attribute is skipped.
        if (parentMethod == null) {
          // Skipping lets the remaining attributes of the element still be applied.
          continue;
        }
        try {
          // The value is passed as-is, with no conversion, which matches the single String
          // parameter used in the lookup.
          parentMethod.invoke(parent, attributeValue);
        } catch (InvocationTargetException ite) {
          // Failures are logged and the loop goes on, so one bad attribute does not stop the rest
          // of the element from being processed.
          log(context, Level.SEVERE,
              new StringBuffer()
              .append("Unable to attach data '")
              .append(attributeValue)
              .append("' to ")
              .append(parent.toString())
              .append(" for attribute '")
              .append(attributeName)
              .append("' using method '")
              .append(parentMethod.getName()).toString());
          // Prints the exception thrown inside the setter itself, not the reflective wrapper
          // around it.
          ite.getTargetException().printStackTrace();
        } catch (Exception e) {
          // Catches reflective failures such as illegal access or a bad argument, and logs them
          // with the same message.
          log(context, Level.SEVERE,
              new StringBuffer()
              .append("Unable to attach data '")
              .append(attributeValue)
              .append("' to ")
              .append(parent.toString())
              .append(" for attribute '")
              .append(attributeName)
              .append("' using method '")
              .append(parentMethod.getName()).toString());
          e.printStackTrace();
        }
      }
    }
  }
  
  protected void handleSimpleElementStart(ElementStartContext context) {
    String rsAttr = context.getAttributeValue("rskey");
    // An empty rskey counts as absent, so the element's text is then used as written.
    if (rsAttr != null && rsAttr.length() > 0) {
      _rskeyElementIndicators.push(Boolean.TRUE);
      // Starting the I18N visitor here, at element start, lets its end call in attachData produce
      // the translated string.
      _i18nHandler.start(context);
    } else {
      _rskeyElementIndicators.push(Boolean.FALSE);
    }
  }
  
  protected void attachData(Object parent, String data,
                            ElementEndContext context) {
    // Pops the flag pushed at this element's start; this relies on the base class calling
    // attachData once for each simple element.
    boolean rskeyString = ((Boolean)_rskeyElementIndicators.pop()).booleanValue();
    if (rskeyString) {
      // Ending the visitor triggers the string callback, which stores the translation under
      // sI18NStringKey.
      _i18nHandler.end(context);
      // If no translation was stored, get returns null and that null is what gets attached.
      data = (String)context.getScopeData().get(sI18NStringKey);
      // Removing the entry keeps a stale translation from leaking into a later element that shares
      // this scope.
      context.getScopeData().remove(sI18NStringKey);
    }
    super.attachData(parent, data, context);
  }
  
  /**
   * Only InitializableProfileObject instances get the callback; any exception is printed and
   * swallowed, so parsing continues.
   */
  protected void invokePreInitialize(Object parent, Object targetObject) {
    if (targetObject instanceof InitializableProfileObject) {
      try {
        ((InitializableProfileObject)targetObject).preInitialize(parent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same contract as invokePreInitialize, but with no parent; failures are printed and do not stop
   * the parse.
   */
  protected void invokePostInitialize(Object targetObject) {
    if (targetObject instanceof InitializableProfileObject) {
      try {
        ((InitializableProfileObject)targetObject).postInitialize();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Determine if an attribute is one that should be ignored (e.g., a namespace
   * declaration or the internal "class" attribute) and therefore should not
   * be checked for handler methods
   *
   * @param attributeName - The Name of the Attribute being checked
   * @return boolean - Whether the attribute is one that should be ignored
   */
  private boolean isIgnorableAttribute(String attributeName) {
    // The match is exact and case-sensitive on the name as the context reports it.
    return sIgnorableAttributes.containsKey(attributeName);
  }
}

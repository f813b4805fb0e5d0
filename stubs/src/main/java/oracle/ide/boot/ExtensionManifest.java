/* Stand-in for the IDE: reads an extension manifest (META-INF/extension.xml) and feeds its hooks
   to the hook handlers. Format: /work/notes/MANIFEST_FORMAT.md. */
package oracle.ide.boot;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.Extension;
import javax.ide.extension.I18NStringVisitor;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ExtensionManifest implements Extension
{
  private static final String MANIFEST_NS = "http://jcp.org/jsr/198/extension-manifest";

  private final URL _url;
  private String _id;
  private String _rsBundleClass;
  private String _name;
  private String _version;
  private final List<String> _addins = new ArrayList<String>();
  private final Map<ElementName, String> _hookHandlers = new LinkedHashMap<ElementName, String>();

  private ExtensionManifest(URL url)
  {
    _url = url;
  }

  /** Reads the manifest's id, version, rsbundleclass, name, addins and hook handler declarations. */
  /** Manifest elements are in the manifest namespace or in none. */
  private static boolean isManifest(String uri)
  {
    return uri.length() == 0 || MANIFEST_NS.equals(uri);
  }

  public static ExtensionManifest read(URL url) throws Exception
  {
    ExtensionManifest m = new ExtensionManifest(url);
    m.parse(null);
    return m;
  }

  public String getID()
  {
    return _id;
  }

  /** The extension's name (its rskey translated from the rsbundleclass bundle), or null. */
  public String getName()
  {
    return _name;
  }

  public String getVersion()
  {
    return _version;
  }

  public List<String> getAddinClassNames()
  {
    return _addins;
  }

  /**
   * Adds an instance of each hook handler this manifest declares to handlers; one instance per
   * handler class (an instance already in the map is reused), made by its no-arg constructor.
   */
  public void addHookHandlers(Map<ElementName, ElementVisitor> handlers)
  {
    for (Map.Entry<ElementName, String> e : _hookHandlers.entrySet())
    {
      ElementVisitor handler = null;
      for (ElementVisitor v : handlers.values())
      {
        handler = v.getClass().getName().equals(e.getValue()) ? v : handler;
      }
      try
      {
        if (handler == null)
        {
          ClassLoader loader = Thread.currentThread().getContextClassLoader();
          handler = (ElementVisitor)Class.forName(e.getValue(), true,
            loader != null ? loader : ExtensionManifest.class.getClassLoader()).getConstructor().newInstance();
        }
        handlers.put(e.getKey(), handler);
      }
      catch (Exception | LinkageError ex)
      {
        Logger.getLogger(getClass().getName()).log(Level.SEVERE, _id + ": cannot create hook handler " + e.getValue(), ex);
      }
    }
  }

  /** Feeds each element directly inside <hooks> that has a handler in handlers (and its subtree) to that handler. */
  public void processHooks(Map<ElementName, ElementVisitor> handlers) throws Exception
  {
    parse(handlers);
  }

  private void parse(final Map<ElementName, ElementVisitor> handlers) throws Exception
  {
    SAXParserFactory f = SAXParserFactory.newInstance();
    f.setNamespaceAware(true);
    try (InputStream in = _url.openStream())
    {
      f.newSAXParser().parse(in, new DefaultHandler()
      {
        private ElementFrame _top;
        private int _depth;

        public void startElement(String uri, String local, String qName, Attributes atts)
        {
          Map<String, String> attributes = new LinkedHashMap<String, String>();
          for (int i = 0; i < atts.getLength(); i++)
          {
            String n = atts.getLocalName(i);
            attributes.put(n == null || n.length() == 0 ? atts.getQName(i) : n, atts.getValue(i));
          }
          ElementName name = new ElementName(uri, local);
          boolean manifestElement = isManifest(uri);
          if (_depth == 0)
          {
            _id = attributes.get("id");
            _rsBundleClass = attributes.get("rsbundleclass");
            _version = attributes.get("version");
          }
          else if (manifestElement && local.equals("hook-handler"))
          {
            _hookHandlers.put(new ElementName(attributes.get("namespace"), attributes.get("tag-name")),
                              attributes.get("handler-class"));
          }
          ElementVisitor hook = handlers != null && _depth == 2 && _top.getElementName().getLocalName().equals("hooks")
            ? handlers.get(name) : null;
          _top = new ElementFrame(_top, name, attributes, ExtensionManifest.this, hook);
          if (_depth == 0 && _rsBundleClass != null)
          {
            _top.getScopeData().put("rsbundleclass", _rsBundleClass);
          }
          _depth++;
          if (handlers != null && _top._visitor != null)
          {
            _top._visitor.start(_top);
          }
        }

        public void characters(char[] ch, int start, int length)
        {
          _top._text.append(ch, start, length);
        }

        public void endElement(String uri, String local, String qName)
        {
          if (handlers == null && local.equals("addin") && isManifest(uri))
          {
            _addins.add(_top.getText());
          }
          if (handlers == null && _depth == 2 && local.equals("name") && isManifest(uri))
          {
            _name = _top.getText();
            if (_top.getAttributeValue("rskey") != null)
            {
              I18NStringVisitor translator = new I18NStringVisitor()
              {
                protected void string(ElementContext context, String translated)
                {
                  _name = translated;
                }
              };
              translator.start(_top);
              translator.end(_top);
            }
          }
          if (handlers != null && _top._visitor != null)
          {
            _top._visitor.end(_top);
          }
          _top = _top._parent;
          _depth--;
        }
      });
    }
  }
}

package oracle.jdevimpl.vcs.generic.util;

import java.net.URL;
import java.util.logging.Logger;

import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.util.VCSURLFilters;

/**
 * DelegatingURLFilter implements the URLFilter interface by delegating to a
 * filter from VCSURLFilters, chosen by the configured type or protocol.
 */
public class DelegatingURLFilter extends AbstractIdentifiable implements URLFilter
{
   private static final Logger sLogger = Logger.getLogger(DelegatingURLFilter.class.getName());

   private static final String FILTER_TYPE_FILES_ONLY = "FILES_ONLY";
   private static final String FILTER_TYPE_FILE_PATH = "FILE_PATH";
   private static final String FILTER_TYPE_FILE_PROTOCOL = "FILE_PROTOCOL";
   private static final String FILTER_TYPE_DIRECTORIES_ONLY = "DIRECTORIES_ONLY";
   private static final String FILTER_TYPE_DIRECTORY_PATH = "DIRECTORY_PATH";
   private static final String FILTER_TYPE_HTTP_PROTOCOL = "HTTP_PROTOCOL";

   private URLFilter _delegate;
   private String _type;
   private String _protocol;

   public DelegatingURLFilter()
   {
      super();
   }

   /**
    * Type should be one of the filter type constants defined here; an
    * unrecognised type results in an accept-all filter.
    */
   public void setType(String type)
   {
      _type = type;
   }

   /**
    * Protocol of the URLs to accept.  Only used when no type has been set.
    */
   public void setProtocol(String protocol)
   {
      _protocol = protocol;
   }

   public boolean accept(URL url)
   {
      // The delegate is built on the first accept and kept. Later calls to setType or setProtocol
      // have no effect.
      if(_delegate == null)
      {
         _delegate = createDelegate();
      }
      return _delegate.accept(url);
   }

   /**
    * Type takes precedence over protocol, and type matching ignores case, so "files_only" selects
    * the files filter. When neither is set this returns null, so accept needs one of them set
    * first.
    */
   private URLFilter createDelegate()
   {
      URLFilter f = null;
      if(_type != null)
      {
         if(_type.equalsIgnoreCase(FILTER_TYPE_FILES_ONLY))
         {
            f = VCSURLFilters.createFilesFilter();
         }
         else if(_type.equalsIgnoreCase(FILTER_TYPE_FILE_PATH))
         {
            f = VCSURLFilters.createFilePathFilter();
         }
         else if(_type.equalsIgnoreCase(FILTER_TYPE_FILE_PROTOCOL))
         {
            f = VCSURLFilters.createFileProtocolFilter();
         }
         else if(_type.equalsIgnoreCase(FILTER_TYPE_DIRECTORIES_ONLY))
         {
            f = VCSURLFilters.createDirectoriesFilter();
         }
         else if(_type.equalsIgnoreCase(FILTER_TYPE_DIRECTORY_PATH))
         {
            f = VCSURLFilters.createDirectoryPathFilter();
         }
         else if(_type.equalsIgnoreCase(FILTER_TYPE_HTTP_PROTOCOL))
         {
            f = VCSURLFilters.createHttpProtocolFilter();
         }
         else
         {
            // log that the type is unrecognised, defaulting to an accept-all filter
            sLogger.severe("Unrecognised url filter type: " + _type + ". Continuing with a default 'accept-all' instance.");
            // An unknown type falls back to accepting every URL rather than failing.
            f = VCSURLFilters.createNullFilter();
         }
      }
      else if(_protocol != null)
      {
         f = VCSURLFilters.createProtocolFilter(_protocol);
      }
      return f;
   }
}

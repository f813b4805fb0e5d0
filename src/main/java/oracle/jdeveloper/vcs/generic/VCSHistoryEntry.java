/*
 * Base history entry for one URL that reads its property values through the active profile's
 * history property ids and builds, on demand, a text compare contributor for a revision.
 * getCompareContributor pulls the date and revision values, asks subclasses for content through
 * getContent and attaches a patch descriptor. It keeps the result behind a soft reference so it
 * can be rebuilt once memory pressure clears it.
 */
package oracle.jdeveloper.vcs.generic;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Date;

import oracle.ide.Ide;
import oracle.ide.controls.WaitCursor;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.history.DefaultHistoryEntry;
import oracle.javatools.history.HistoryProperty;
import oracle.jdeveloper.compare.InputStreamTextContributor;
import oracle.jdeveloper.compare.PatchCompareDescriptor;
import oracle.jdeveloper.history.RevisionIdentifier;

/**
 * Base implemetation of a <code>HistoryEntry</code> for VCS profiles.
 * Common formatting and behavior is implemented here so that specific
 * implementations can focus on the behaviors that differ.
 */
public abstract class VCSHistoryEntry extends DefaultHistoryEntry
{
    /**
     * Fixed to whichever profile is active when the entry is constructed; later profile switches
     * do not change it.
     */
    protected VCSProfile _profile =
        VCSProfiles.getInstance().getActiveProfile();
    
    protected URL _url;

    protected SoftReference _compareRef;

    public VCSHistoryEntry(URL url)
    {
        _url = url;
    }
    
    protected void setValue(String propertyId, Object value)
    {
        HistoryProperty property = _profile.getHistoryProperty(propertyId);
        // Ids the profile has no history property for are ignored rather than stored.
        if (property != null) {
            setValue(property, value);
        }
    }

    protected Object getValue(String propertyId)
    {
        return getValue(_profile.getHistoryProperty(propertyId));
    }
    
    public CompareContributor getCompareContributor() throws Exception
    {
        // Rebuilt when it was never created or the soft reference was cleared; held strongly here
        // until returned.
        Object compare = _compareRef != null ? _compareRef.get() : null;
        if (compare == null)
        {
            Date date = (Date)getValue(VCSProfile.HISTORY_PROPERTY_DATE);
            RevisionIdentifier revision = 
                (RevisionIdentifier)getValue(VCSProfile.HISTORY_PROPERTY_REVISION);        
            
            WaitCursor waitCursor = Ide.getWaitCursor();
            // Shown around the content fetch and hidden in finally, so a failing subclass call
            // still clears it.
            waitCursor.show(1000L);
            try
            {
                InputStreamTextContributor contrib = 
                    createCompareContributor(_url, revision);
                PatchCompareDescriptor patchDescriptor = 
                    createPatchDescriptor(_url, revision, date);
                // The base always builds a descriptor; the check covers subclasses that return
                // null.
                if (patchDescriptor != null) {
                    contrib.setPatchDescriptor(patchDescriptor);
                }
                _compareRef = new SoftReference(contrib);
                compare = contrib;
            }
            finally
            {
                waitCursor.hide();
            }
        }
        return (CompareContributor)compare;
    }

    protected InputStreamTextContributor createCompareContributor(final URL sourceUrl, final RevisionIdentifier revision) throws Exception
    {
        // The platform path serves as both names of the contributor, and the URL's suffix is
        // passed along as well.
        String resourceName = getResourceName(sourceUrl, revision);
        return 
            new InputStreamTextContributor(getContent(sourceUrl, revision), 
                getEncoding(sourceUrl, revision), resourceName, resourceName, 
                URLFileSystem.getSuffix(sourceUrl));
    }    
    
    protected String getResourceName(URL url, final RevisionIdentifier rev)
    {
        return URLFileSystem.getPlatformPathName(url);
    }
    
    protected String getEncoding(URL url, RevisionIdentifier rev) throws Exception
    {
        return IdeUtil.getIdeEncoding();
    }
    
    /**
     * Supplies the text of the file at the given revision; the contributor reads it with
     * getEncoding's result.
     */
    protected abstract InputStream getContent(URL url, RevisionIdentifier rev) throws Exception;
    
    protected PatchCompareDescriptor createPatchDescriptor(URL sourceUrl, RevisionIdentifier revision, Date date) throws Exception
    {
        PatchCompareDescriptor pcd = new PatchCompareDescriptor(URLFileSystem.getFileName(sourceUrl));
        pcd.setPatchParentURL(URLFileSystem.getParent(sourceUrl));
        // Example: a null date or revision leaves that field unset, so the descriptor carries just
        // the file name and parent URL.
        if (date != null) {
            pcd.setLastModified(date.getTime());
        }
        if (revision != null) {
            pcd.setRevision(revision.getLabel());
        }
        return pcd;
    }
}

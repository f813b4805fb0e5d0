package oracle.jdevimpl.vcs.generic.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.VirtualFileSystemHelper;

/**
 * A helper class for watching directories.
 */
public final class VCSDirectoryWatcher {
  /**
   * These are bit flags and can be combined with |, e.g. FILES|RECURSIVE = 1|4 = 5.
   */
  public static final int OPTION_CONSIDER_FILES = (1 << 0);
  public static final int OPTION_CONSIDER_DIRECTORIES = (1 << 1);
  public static final int OPTION_RECURSIVE = (1 << 2);
  private Collection _listings; // listings of the files in the used directory
  private Collection _newWorkspaces; // newly found workspaces
  private Collection _newProjects; // newly found projects

  /** The directory to be considered. */
  private final URL _watchedDirectory;
  /**
   * Only the flags tested by considerFiles, considerDirectories and isRecursive have any effect.
   */
  private int _options;
  // internal flag used to check if code is called in correct sequence
  private boolean _watching;

  private void initFields() {
    _listings = new ArrayList(5);
    _newWorkspaces = new ArrayList(10);
    _newProjects = new ArrayList(10);
  }

  /**
   * Constructor considering files recursively.
   * @param directory The directory to be considered.
   */
  public VCSDirectoryWatcher(URL directory) {
    initFields();
    _watchedDirectory = directory;
    _watching = false;
    // By default files are listed recursively, but directories themselves are not recorded.
    _options = OPTION_CONSIDER_FILES | OPTION_RECURSIVE;
  }

  /**
   * Constructor.
   * @param directory The directory to be considered.
   * @param options Bitmask of options. Use {@link #OPTION_CONSIDER_FILES}|
   *                {@link #OPTION_CONSIDER_DIRECTORIES}|{@link #OPTION_RECURSIVE}
   */
  public VCSDirectoryWatcher(URL directory, int options) {
    initFields();
    _watchedDirectory = directory;
    _watching = false;
    _options = options;
  }

  /**
   * Gets the directory which will be watched by this class instance.
   * @return The directory which will be watched by this class instance.
   */
  public URL getWatchedDirectory() {
    return _watchedDirectory;
  }

  /**
   * Starts to watch this class' directory.
   */
  public synchronized void beginWatch() {
    // beginWatch and endWatch must alternate; a second beginWatch without endWatch throws
    // IllegalStateException.
    if (_watching)
      throw new IllegalStateException();
    _watching = true;
    // Results from an earlier watch are discarded here, so between begin and end the getters
    // report nothing.
    _listings.clear();
    _newWorkspaces.clear();
    _newProjects.clear();
    // create snapshot
    _listings.add(createSnapshot());
  }

  /**
   * Ends to watch this class' directory.
   */
  public synchronized void endWatch() {
    if (!_watching)
      throw new IllegalStateException();
    // create second snapshot of the directory
    _listings.add(createSnapshot());
    // detect changes
    Iterator it = _listings.iterator();
    // The list holds exactly two snapshots, the one taken in beginWatch and then this one, and
    // ArrayList order gives them earliest first.
    inspectListings((Collection)it.next(), (Collection)it.next());
    _watching = false;
  }

  /**
   * Gets the value indicating if any new workspaces have been found.
   * @return <code>true</code> If any new workspaces have been found otherwise <code>false</code>.
   */
  public boolean hasNewWorkspaces() {
    return _newWorkspaces.size() > 0;
  }

  /**
   * Gets the collection of newly found workspaces.
   * @return A collection of newly found workspaces.
   */
  public Collection getNewWorkspaces() {
    // This is a read-only view of the live list, so its contents change at the next beginWatch or
    // endWatch.
    return Collections.unmodifiableCollection(_newWorkspaces);
  }

  /**
   * Gets the value indicating if any new projects have been found.
   * @return <code>true</code> If any new projects have been found otherwise <code>false</code>.
   */
  public boolean hasNewProjects() {
    return _newProjects.size() > 0;
  }

  /**
   * Gets the collection of newly found projects.
   * @return A collection of newly found projects.
   */
  public Collection getNewProjects() {
    return Collections.unmodifiableCollection(_newProjects);
  }

  /**
   * Analyzes the differences of two directory listings and adds all newly found workspaces
   * and projects to {@link #_newWorkspaces _newWorkspaces} and {@link #_newProjects
   * _newProjects}.
   * @param listing A directory listing.
   * @param laterListing A second directory listing taken at a later time.
   */
  private void inspectListings(Collection listing, Collection laterListing) {
    // only analyze the newly created urls
    Collection newUrls = laterListing;
    // The later snapshot is changed in place. Only added URLs remain, and deleted files are not
    // reported.
    newUrls.removeAll(listing);
    // seperate new workspaces from projects
    Iterator it = newUrls.iterator();
    while (it.hasNext()) {
      URL newUrl = (URL)it.next();
      String name = URLFileSystem.getPlatformPathName(newUrl);
      // The suffix match is case-sensitive, so a name ending in ".JWS" is ignored. Anything that
      // is neither .jws nor .jpr is dropped.
      if (name.endsWith(".jws")) {
        _newWorkspaces.add(newUrl);
      } else if (name.endsWith(".jpr")) {
        _newProjects.add(newUrl);
      }
    }
  }

  /**
   * Returns a string representation of this object.
   * @return A string representation of this object.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer(100);
    Iterator it;
    buff.append(super.toString())
        .append(": [base=")
        .append(URLFileSystem.getPlatformPathName(_watchedDirectory))
        .append("] ");
    if (_watching)
      buff.append(" [watch in progress]");
    else {
      if (hasNewWorkspaces()) {
        buff.append(" [workspaces=");
        for (it = _newWorkspaces.iterator(); it.hasNext();) {
          buff.append(URLFileSystem.getPlatformPathName((URL)it.next()));
          if (it.hasNext())
            buff.append(',');
        }
        buff.append(']');
      }
      if (hasNewProjects()) {
        buff.append(" [projects=");
        for (it = _newProjects.iterator(); it.hasNext();) {
          buff.append(URLFileSystem.getPlatformPathName((URL)it.next()));
          if (it.hasNext())
            buff.append(',');
        }
        buff.append(']');
      }
      if (!hasNewWorkspaces() && !hasNewProjects()) {
        buff.append(" [no new interesting urls]");
      }
    }
    return buff.toString();
  }

  /**
   * Creates a directory listing of the directory represented by {@link #_watchedDirectory this}.
   * @return A <code>Collection</code> of <code>URL</code> objects representing the directory listing.
   */
  private Collection createSnapshot() {
    // first invalidate directory to make sure we get a file system sanpshot
    if (isRecursive())
      VirtualFileSystemHelper.invalidateDirectoryTree(_watchedDirectory);
    else
      VirtualFileSystemHelper.invalidateDirectory(_watchedDirectory);
    Collection urls = new ArrayList(100);
    listFiles(_watchedDirectory, urls);
    return urls;
  }

  private void listFiles(URL directory, Collection urls) {
    // Entries matched by the global ignore list are never listed or descended into.
    URL[] listing = URLFileSystem.list(directory, GlobalIgnoreList.getURLFilter());
    if (listing == null || listing.length == 0)
      return;
    for (int i = 0; i < listing.length; i++) {
      boolean isDirectoryPath = URLFileSystem.isDirectoryPath(listing[i]);
      // Whether a directory is recorded and whether it is descended into are separate options. For
      // example, with options = OPTION_CONSIDER_DIRECTORIES (2) only the immediate subdirectories
      // are recorded.
      if (considerDirectories() && isDirectoryPath)
        urls.add(listing[i]);
      if (considerFiles() && ! isDirectoryPath)
        urls.add(listing[i]);
      if (isRecursive() && isDirectoryPath) {
        listFiles(listing[i], urls);
      }
    }
  }

  private boolean isRecursive() {
    // The test (x & flag) > 0 works because every flag is a low, positive bit.
    return (_options & OPTION_RECURSIVE) > 0;
  }

  private boolean considerFiles() {
    return (_options & OPTION_CONSIDER_FILES) > 0;
  }

  private boolean considerDirectories() {
    return (_options & OPTION_CONSIDER_DIRECTORIES) > 0;
  }
}

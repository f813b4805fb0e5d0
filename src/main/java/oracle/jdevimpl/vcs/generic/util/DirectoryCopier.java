package oracle.jdevimpl.vcs.generic.util;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.spi.VCSCancelException;
import oracle.jdeveloper.vcs.spi.VCSCancellable;

/**
 * DirectoryCopier copies files from one directory to another, recursing into all
 * subdirectories as well.
 */
public final class DirectoryCopier
{
   private final URL _sourceDirectory;
   private final URL _targetDirectory;
   private final URLFilter _filter;
   private final VCSCancellable _cancellable;

   /**
    * Construct a new DirectoryCopier object.
    *
    * @param sourceDirectory   The directory from which subdirectories and files will be
    *   copied.  Must exist.
    * @param targetDirectory   The destination directory into which files will be copied.
    *   Must exist.
    * @param filter            A filter with which source files will be filtered before
    *   being copied to the destination directory.
    * @param cancellable       A cancellable that can cancel the operation using a 
    *   VCSCancelException.
    */
   public DirectoryCopier(URL sourceDirectory, URL targetDirectory, URLFilter filter, VCSCancellable cancellable)
   {
      // Both arguments must be existing directories, with the source readable and the target
      // writable. Otherwise IllegalArgumentException is thrown carrying the offending directory's
      // path.
      if(isExistingDirectory(sourceDirectory) && URLFileSystem.canRead(sourceDirectory))
      {
         if(isExistingDirectory(targetDirectory) && URLFileSystem.canWrite(targetDirectory))
         {
            _sourceDirectory = sourceDirectory;
            _targetDirectory = targetDirectory;
            // A null filter means every file is copied.
            _filter = (filter != null ? filter : new URLFilter(){
               public boolean accept(URL url){
                  return true;
               }
            });
            _cancellable = cancellable;
         }
         else
         {
           throw new IllegalArgumentException(URLFileSystem.getPlatformPathName(targetDirectory));
         }
      }
      else
      {
         throw new IllegalArgumentException(URLFileSystem.getPlatformPathName(sourceDirectory));
      }
   }

   /**
    * Perform the operation.  Can throw a VCSCancelException when the operation is
    * cancelled.
    *
    * @throws IOException        Thrown when some IO operation fails.
    * @throws VCSCancelException Thrown when an operation is cancelled.
    */
   public void performCopy() throws IOException, VCSCancelException
   {
      // All files are gathered first and then copied. Cancellation is checked before each copy, so
      // a cancel can leave a partial copy.
      Collection copyable = getCopyableURLs();
      Iterator it = copyable.iterator();
      String srcDirPath = URLFileSystem.getPath(_sourceDirectory);
      URL source, destination;
      String relativePath;
      while(it.hasNext())
      {
         if(_cancellable.isCancelled())
         {
            throw new VCSCancelException();
         }
         source = (URL) it.next();
         // The source directory prefix is stripped and the rest is resolved against the target.
         // For example, source /a/src/ and file /a/src/x/y.txt give x/y.txt.
         relativePath = URLFileSystem.getPath(source).substring(srcDirPath.length());
         destination = URLFactory.newURL(_targetDirectory, relativePath);
         URLFileSystem.copy(source, destination);
      }
   }

   private Collection getCopyableURLs() throws VCSCancelException
   {
      // Keeps discovery order and drops any duplicate URL.
      Collection copyable = new LinkedHashSet(100);
      listFiles(_sourceDirectory, copyable);
      return copyable;
   }

   /**
    * Depth-first. Cancellation is checked on entering each directory and before adding each file.
    */
   private void listFiles(URL directory, Collection listing) throws VCSCancelException
   {
      if(_cancellable.isCancelled())
      {
         throw new VCSCancelException();
      }
      // The filter applies to subdirectories too, so a rejected directory is skipped with all its
      // contents. Empty directories are never copied.
      URL[] children = URLFileSystem.list(directory, _filter);
      for(int i = 0; i < children.length; i++)
      {
         if(URLFileSystem.isDirectory(children[i]))
         {
            listFiles(children[i], listing);
         }
         else
         {
            if(_cancellable.isCancelled())
            {
               throw new VCSCancelException();
            }
            listing.add(children[i]);
         }
      }
   }

   private boolean isExistingDirectory(URL dirUrl)
   {
      return URLFileSystem.exists(dirUrl) && URLFileSystem.isDirectory(dirUrl);
   }

}

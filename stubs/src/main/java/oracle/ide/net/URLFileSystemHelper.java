/* Stand-in for the IDE: file system operations for one URL protocol (this one: plain local files). */
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class URLFileSystemHelper
{
  public boolean exists(URL url)
  {
    File f = URLFileSystem.toFile(url);
    return f != null && f.exists();
  }

  public boolean isDirectory(URL url)
  {
    File f = URLFileSystem.toFile(url);
    return f != null && f.isDirectory();
  }

  /** Readable by the process and (where POSIX bits exist) by the owner, as canWrite. */
  public boolean canRead(URL url)
  {
    File f = URLFileSystem.toFile(url);
    return f != null && f.canRead() && ownerHas(f, PosixFilePermission.OWNER_READ);
  }

  /** Writable by the process and (where POSIX bits exist) by the owner, so read-only shows even to root. */
  public boolean canWrite(URL url)
  {
    File f = URLFileSystem.toFile(url);
    return f != null && f.canWrite() && ownerHas(f, PosixFilePermission.OWNER_WRITE);
  }

  /** Whether the file's POSIX bits grant the permission; true when they cannot be read. */
  private static boolean ownerHas(File f, PosixFilePermission permission)
  {
    try
    {
      return Files.getPosixFilePermissions(f.toPath()).contains(permission);
    }
    catch (IOException | UnsupportedOperationException e)
    {
      return true;
    }
  }

  public boolean isReadOnly(URL url)
  {
    return exists(url) && !canWrite(url);
  }

  public boolean setReadOnly(URL url, boolean readOnly)
  {
    File f = URLFileSystem.toFile(url);
    return f != null && f.setWritable(!readOnly);
  }

  /** Children sorted by name; directories as URLs ending with '/'. */
  public URL[] list(URL directory, URLFilter filter)
  {
    File dir = URLFileSystem.toFile(directory);
    File[] files = dir != null ? dir.listFiles() : null;
    if (files == null)
    {
      return new URL[0];
    }
    Arrays.sort(files);
    List<URL> result = new ArrayList<>();
    for (File f : files)
    {
      URL u = URLFactory.newFileURL(f);
      if (u != null && (filter == null || filter.accept(u)))
      {
        result.add(u);
      }
    }
    return result.toArray(new URL[0]);
  }

  public void copy(URL source, URL destination) throws IOException
  {
    File src = URLFileSystem.toFile(source);
    File dst = URLFileSystem.toFile(destination);
    if (src == null || dst == null)
    {
      throw new IOException("not a file URL: " + source + " -> " + destination);
    }
    if (dst.getParentFile() != null)
    {
      dst.getParentFile().mkdirs();
    }
    Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}

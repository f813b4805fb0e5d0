/* Stand-in for the IDE: what a historical compare side stands for (file, time, revision); shown in titles. */
package oracle.jdeveloper.compare;

import java.net.URL;
import java.util.Date;

public class PatchCompareDescriptor
{
  private final String _fileName;
  private long _lastModified;
  private String _revision;

  public PatchCompareDescriptor(String fileName)
  {
    _fileName = fileName;
  }

  /** The parent folder is not shown in titles. */
  public void setPatchParentURL(URL parent)
  {
  }

  public void setLastModified(long lastModified)
  {
    _lastModified = lastModified;
  }

  public void setRevision(String revision)
  {
    _revision = revision;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder(_fileName);
    if (_revision != null)
    {
      sb.append(" [").append(_revision).append(']');
    }
    if (_lastModified != 0)
    {
      sb.append(' ').append(new Date(_lastModified));
    }
    return sb.toString();
  }
}

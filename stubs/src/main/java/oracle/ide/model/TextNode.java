/* Stand-in for the IDE: a text document with an in-memory buffer over its file. */
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ide.net.URLFileSystem;

public class TextNode extends Node
{
  private String _text;
  private boolean _dirty;

  public TextNode(URL url)
  {
    super(url);
  }

  /** The buffer; read from the file on first use. */
  public synchronized String getText()
  {
    if (_text == null)
    {
      try
      {
        _text = readFile();
      }
      catch (IOException e)
      {
        _text = "";
      }
    }
    return _text;
  }

  /** Whether the buffer is open (read or set), as a file open in an editor. */
  public synchronized boolean isOpen()
  {
    return _text != null;
  }

  public synchronized void setText(String text)
  {
    _text = text;
    _dirty = true;
  }

  public synchronized boolean isDirty()
  {
    return _dirty;
  }

  public void save() throws IOException
  {
    synchronized (this)
    {
      File f = URLFileSystem.toFile(getURL());
      if (f.getParentFile() != null)
      {
        f.getParentFile().mkdirs();
      }
      Files.write(f.toPath(), getText().getBytes(StandardCharsets.UTF_8));
      _dirty = false;
    }
    super.save();
  }

  public void reload() throws IOException
  {
    synchronized (this)
    {
      _text = readFile();
      _dirty = false;
    }
    super.reload();
  }

  private String readFile() throws IOException
  {
    File f = URLFileSystem.toFile(getURL());
    return f != null && f.isFile() ?
      new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
  }
}

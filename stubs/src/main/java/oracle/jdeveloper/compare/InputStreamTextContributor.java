/* Stand-in for the IDE: a compare side read once from a stream in the given encoding. */
package oracle.jdeveloper.compare;

import java.io.IOException;
import java.io.InputStream;

import oracle.javatools.compare.CompareContributor;

public class InputStreamTextContributor implements CompareContributor
{
  private InputStream _in;
  private final String _encoding;
  private final String _name;
  private String _text;
  private PatchCompareDescriptor _patchDescriptor;

  public InputStreamTextContributor(InputStream in, String encoding, String name, String shortName, String suffix)
  {
    _in = in;
    _encoding = encoding != null ? encoding : "UTF-8";
    _name = name;
  }

  public void setPatchDescriptor(PatchCompareDescriptor descriptor)
  {
    _patchDescriptor = descriptor;
  }

  public String getName()
  {
    return _patchDescriptor != null ? _patchDescriptor.toString() : _name;
  }

  public synchronized String getText() throws IOException
  {
    if (_text == null)
    {
      try (InputStream in = _in)
      {
        _text = in == null ? "" : new String(in.readAllBytes(), _encoding);
      }
      _in = null;
    }
    return _text;
  }
}

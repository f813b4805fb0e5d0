/* Stand-in for the IDE: an unsynchronized string buffer. */
package oracle.ide.util;

public final class FastStringBuffer
{
  private final StringBuilder _sb;

  public FastStringBuffer(int capacity)
  {
    _sb = new StringBuilder(capacity);
  }

  public FastStringBuffer append(String s)
  {
    _sb.append(s);
    return this;
  }

  public FastStringBuffer append(char c)
  {
    _sb.append(c);
    return this;
  }

  public String toString()
  {
    return _sb.toString();
  }
}

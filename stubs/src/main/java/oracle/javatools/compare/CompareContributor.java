/* Stand-in for the IDE: one side of a compare (a named text). */
package oracle.javatools.compare;

import java.io.IOException;

public interface CompareContributor
{
  String getName();

  String getText() throws IOException;
}

/* Stand-in for the IDE: the extension whose manifest is being processed. */
package javax.ide.extension;

import javax.ide.Identifiable;

public interface Extension extends Identifiable
{
}

/* Stand-in for the IDE: receives the start and end of manifest elements. */
package javax.ide.extension;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ElementVisitor
{
  private static final Logger LOG = Logger.getLogger("javax.ide.extension");

  public void start(ElementStartContext context)
  {
  }

  public void end(ElementEndContext context)
  {
  }

  protected void log(ElementContext context, Level level, String message)
  {
    Extension ext = context.getExtension();
    LOG.log(level, (ext != null ? ext.getID() + ": " : "") + "<" + context.getElementName() + "> " + message);
  }
}

/* Stand-in for the IDE: runs an operation when its dialog's OK is pressed and vetoes closing when it fails. */
package oracle.jdeveloper.vcs.spi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.ewt.dialog.JEWTDialog;

public abstract class VCSDialogCommitter implements VetoableChangeListener
{
  private final VCSOptionsCustomizer _customizer;

  public VCSDialogCommitter(VCSOptionsCustomizer customizer)
  {
    _customizer = customizer;
  }

  /** Runs the operation with the customizer's options; false (or an exception) keeps the dialog open. */
  protected abstract boolean doCommitOperation(Map options) throws Exception;

  public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException
  {
    if (!JEWTDialog.PROPERTY_COMMIT.equals(e.getPropertyName()))
      return;
    boolean ok;
    try
    {
      ok = doCommitOperation(_customizer != null ? _customizer.getOptions() : new HashMap());
    }
    catch (Exception ex)
    {
      new VCSExceptionHandler().handleException(ex);
      ok = false;
    }
    if (!ok)
      throw new PropertyVetoException("operation not committed", e);
  }
}

/* Stand-in for the IDE: a modal dialog with OK/Cancel buttons around a content component; OK is vetoable. */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JEWTDialog extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_DEFAULT = BUTTON_OK | BUTTON_CANCEL;

  /** Name of the vetoable property fired when OK is pressed. */
  public static final String PROPERTY_COMMIT = "commit";

  // Stand-in only: null shows the dialog, TRUE presses OK, FALSE presses Cancel without showing.
  private static volatile Boolean sAutoAnswer;

  private final List<VetoableChangeListener> _vetoListeners = new CopyOnWriteArrayList<>();
  private final JButton _okButton = new JButton("OK");
  private final JButton _cancelButton = new JButton("Cancel");
  private Component _initialFocus;
  private String _helpTopic;
  private boolean _ok;

  public JEWTDialog(Window parent, Component content, int buttonMask)
  {
    super(parent, ModalityType.APPLICATION_MODAL);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if ((buttonMask & BUTTON_OK) != 0)
      buttons.add(_okButton);
    if ((buttonMask & BUTTON_CANCEL) != 0)
      buttons.add(_cancelButton);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    _okButton.addActionListener(e -> {
      if (commit())
      {
        _ok = true;
        setVisible(false);
      }
    });
    _cancelButton.addActionListener(e -> setVisible(false));
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent we)
      {
        if (_initialFocus != null)
          _initialFocus.requestFocusInWindow();
      }
    });
    if (content != null)
      getContentPane().add(content, BorderLayout.CENTER);
    getRootPane().setDefaultButton(_okButton);
  }

  public static void setAutoAnswer(Boolean answer)
  {
    sAutoAnswer = answer;
  }

  public static Boolean getAutoAnswer()
  {
    return sAutoAnswer;
  }

  public void setInitialFocus(Component c)
  {
    _initialFocus = c;
  }

  public void setHelpTopic(String topic)
  {
    _helpTopic = topic;
  }

  public String getHelpTopic()
  {
    return _helpTopic;
  }

  public void addVetoableChangeListener(VetoableChangeListener l)
  {
    _vetoListeners.add(l);
  }

  /** Shows the dialog modally (or answers automatically); true when OK was pressed and not vetoed. */
  public boolean runDialog()
  {
    _ok = false;
    Boolean auto = sAutoAnswer;
    if (auto != null)
    {
      _ok = auto.booleanValue() && commit();
      return _ok;
    }
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    dispose();
    return _ok;
  }

  private boolean commit()
  {
    try
    {
      // The first veto stops the commit; listeners are not told of a revert.
      PropertyChangeEvent pce = new PropertyChangeEvent(this, PROPERTY_COMMIT, null, Boolean.TRUE);
      for (VetoableChangeListener l : _vetoListeners)
      {
        l.vetoableChange(pce);
      }
      return true;
    }
    catch (PropertyVetoException e)
    {
      return false;
    }
  }
}

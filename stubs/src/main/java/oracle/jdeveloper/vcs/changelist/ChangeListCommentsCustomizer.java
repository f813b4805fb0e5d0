/* Stand-in for the IDE: the comments area of a change list; its text is the "comments" option. */
package oracle.jdeveloper.vcs.changelist;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.jdeveloper.vcs.spi.VCSOptionsCustomizer;

public class ChangeListCommentsCustomizer extends VCSOptionsCustomizer
{
  private final JTextArea _text = new JTextArea(4, 40);
  private JScrollPane _component;

  public Component getComponent()
  {
    if (_component == null)
    {
      _text.setName("changelist.comments");
      _component = new JScrollPane(_text);
      _component.setBorder(BorderFactory.createTitledBorder("Comments"));
    }
    return _component;
  }

  public Component getInitialFocusComponent()
  {
    return _text;
  }

  public Map getOptions()
  {
    Map<String, String> options = new HashMap<String, String>();
    options.put("comments", _text.getText());
    return options;
  }
}

/* Stand-in for the IDE: a settings map whose change listeners hear fireChangeEvent. */
package oracle.jdeveloper.vcs.spi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VCSPropertyMap
{
  private Map _map = new HashMap();
  private final List<ChangeListener> _listeners = new CopyOnWriteArrayList<>();

  public Map getMap()
  {
    return _map;
  }

  public void setMap(Map map)
  {
    _map = map != null ? map : new HashMap();
  }

  public void addChangeListener(ChangeListener l)
  {
    _listeners.add(l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    _listeners.remove(l);
  }

  public void fireChangeEvent()
  {
    ChangeEvent e = new ChangeEvent(this);
    for (ChangeListener l : _listeners)
      l.stateChanged(e);
  }
}

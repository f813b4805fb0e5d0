/*
 * Collects a profile's action entries. On-demand actions are kept both in a list, in the order
 * added, and in a map by ID. Automatic actions are kept in a map by type. A refresh action and an
 * optional controller class complete the set. The controller class name is stored with the context
 * class loader of the thread that sets it and is resolved only when getControllerClass is called.
 */
package oracle.jdevimpl.vcs.generic.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ide.util.MetaClass;

public final class ActionsInfo {
    private MetaClass _controllerClass;                  // controller of action generation policy
    private RefreshActionInfo _refreshAction;
    private List              _ops;
    private Map               _opsMap;
    private Map               _autoOpsMap;


    private void initialize() {
      _ops = new ArrayList(10);
      _opsMap = new HashMap(20);
      _autoOpsMap = new HashMap(7);
    }

    public void setControllerClass(String className) {
      _controllerClass = new MetaClass(Thread.currentThread().getContextClassLoader(), className);
    }

    /**
     * Returns null if no controller class was set; ClassNotFoundException surfaces only here, not
     * in the setter.
     */
    public Class getControllerClass() throws ClassNotFoundException {
      return (_controllerClass != null ? _controllerClass.toClass() : null);
    }

    public void setRefreshAction(Object refreshAction) {
      if (!(refreshAction instanceof RefreshActionInfo)) {
        throw new IllegalArgumentException("required type: "+RefreshActionInfo.class.getName());
      }
      _refreshAction = (RefreshActionInfo) refreshAction;
    }

    public RefreshActionInfo getRefreshAction() {
      return _refreshAction;
    }

    /**
     * Add and index action by its id.
     */
    public void addAction(Object opInfo) {
      if (!(opInfo instanceof ActionInfo)) {
        throw new IllegalArgumentException();
      }
      // A second action with the same ID is appended to the list again but replaces the first in
      // the map, so getAction returns the later one.
      _ops.add(opInfo);
      _opsMap.put(((ActionInfo) opInfo).getID(), opInfo);
    }

    public ActionInfo getAction(String opId) {
      return (ActionInfo) _opsMap.get(opId);
    }

    public List getActions() {
      // Returns the live list; entries added through it are missing from the ID map.
      return _ops;
    }

    public void addAutomaticAction(Object autoOpInfo) {
      if (!(autoOpInfo instanceof AutomaticActionInfo)) {
        throw new IllegalArgumentException();
      }
      // A later automatic action of the same type replaces the earlier one.
      _autoOpsMap.put(((AutomaticActionInfo) autoOpInfo).getType(), autoOpInfo);
    }

    public AutomaticActionInfo getAutomaticAction(String type) {
      return (AutomaticActionInfo) _autoOpsMap.get(type);
    }

    public ActionsInfo() {
      super();
      initialize();
    }
}

/*
 * Routes IDE action events and enablement checks for one generic version control profile. Each
 * action is first offered to an optional delegate controller, whose class is named in the
 * profile's action configuration and created on first use. Actions the delegate does not claim go
 * to refresh handling, which can clear the profile's status cache in navigator views, and then to
 * the inherited VCSController logic. That logic uses the hooks here: an action counts as handled
 * when the profile has action info for its command name, and ActionCommand instances get the
 * profile attached before update or invocation.
 */
package oracle.jdevimpl.vcs.generic;

import java.lang.reflect.InvocationTargetException;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.navigator.NavigatorWindow;
import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.VCSActionInfo;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSController;
import oracle.jdevimpl.vcs.generic.profile.ProfileInfo;
import oracle.jdevimpl.vcs.generic.profile.RefreshActionInfo;

public class GenericController extends VCSController {
    private final VCSProfile _profileBean;
    private final ProfileInfo _profileInfo;
    private VCSController _delegateController;
    private boolean _noDelegate;

    public GenericController(VCSProfile profileBean, ProfileInfo profileInfo) {
        super(null);
        _profileBean = profileBean;
        _profileInfo = profileInfo;
    }

    /**
     * The delegate wins only when it returns true; when it returns false or could not be created,
     * handling continues below.
     */
    public boolean handleEvent(IdeAction action, Context context) {
        Controller delegate = getDelegateController();
        if (delegate != null && delegate.handleEvent(action, context)) {
            return true;
        }
        // refresh command
        if (action.getCommandId() == 51) {
            RefreshActionInfo ri = _profileInfo.getActions().getRefreshAction();
            // Both branches return false, so refresh is never reported as handled here; the only
            // effect is clearing cached statuses when the refresh info asks for it and the view is
            // a navigator.
            if (ri != null && context.getView() instanceof NavigatorWindow) {
                if (ri.getRefreshStatuses()) {
                    _profileBean.getStatusCache().clear();
                }
                return false;
            }
            else {
                return false;
            }
        }
        else {
            return super.handleEvent(action, context);
        }
    }

    public boolean update(IdeAction action, Context context) {
        Controller delegate = getDelegateController();
        if (delegate != null && delegate.update(action, context)) {
            return true;
        }
        // refresh command
        if (action.getCommandId() == 51) {
            RefreshActionInfo ri = _profileInfo.getActions().getRefreshAction();
            // Refresh is enabled and claimed only for navigator views of profiles that define a
            // refresh action; otherwise the action's state is left untouched here.
            if (ri != null && context.getView() instanceof NavigatorWindow) {
                action.setEnabled(true);
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return super.update(action, context);
        }
    }

    protected boolean isHandledAction(IdeAction action) {
        // Actions are matched to the profile by their registered command name, not by numeric id.
        String actionId = Ide.findCmdName(action.getCommandId());
        VCSActionInfo actionInfo = _profileBean.getActionInfo(actionId);
        return (actionInfo != null);
    }

    protected void preUpdate(IdeAction action, Command command) {
        // Gives the command this controller's profile before it computes its state.
        if (command instanceof ActionCommand)
            ((ActionCommand) command).setProfile(_profileBean);
    }

    protected void preInvoke(IdeAction action, Command command) {
        if (command instanceof ActionCommand)
            ((ActionCommand) command).setProfile(_profileBean);
    }

    /**
     * Synchronized so concurrent callers create at most one delegate. _noDelegate records that no
     * class is configured and stops later lookups; after a load or instantiation failure both
     * fields stay unset, so the next call tries again and logs again.
     */
    private synchronized VCSController getDelegateController() {
        if (_delegateController == null && !_noDelegate) {
            try {
                Class theClass =
                    _profileInfo.getActions().getControllerClass();
                if (theClass == null) {
                    _noDelegate = true;
                    return null;
                }
                _delegateController = (VCSController)theClass.newInstance();
            } catch (ClassNotFoundException cnfe) {
                _profileBean.getLogger().severe("Unable to load operation controller " +
                                                "class: " + cnfe.getMessage());
            } catch (Exception e) {
                // Reflection failures wrapped in InvocationTargetException are unwrapped so the
                // log shows the underlying message.
                Throwable cause = e;
                if (e instanceof InvocationTargetException)
                    cause = ((InvocationTargetException)e).getTargetException();
                _profileBean.getLogger().severe("Error instantiating operation controller " +
                                                "class: " + cause.getMessage());
            }
        }
        return _delegateController;
    }
}

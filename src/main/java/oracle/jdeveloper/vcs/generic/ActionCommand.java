/*
 * Runs a version-control action whose presentation and operand rules come from the VCSProfile set
 * through setProfile, looked up by the command's own id. Availability needs the action info's
 * requirements to pass and the filtered selection to fit the command style. doitImpl gathers the
 * operands, saves dirty nodes and records their URLs and buffer timestamps in a CommandState. It
 * then either opens an options dialog or, for change list views that need no dialog, runs on a
 * worker thread. Both routes finish in postInvoke, which reloads buffers, fires a structure change
 * and clears status cache entries for the processed URLs.
 */
package oracle.jdeveloper.vcs.generic;

import java.awt.Component;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.net.URLFilter;
import oracle.ide.view.View;
import oracle.jdeveloper.vcs.changelist.ChangeList;
import oracle.jdeveloper.vcs.changelist.ChangeListWindow;
import oracle.jdeveloper.vcs.changelist.MultiChangeListWindow;
import oracle.jdeveloper.vcs.spi.VCSCommand;
import oracle.jdeveloper.vcs.spi.VCSCommandStyle;
import oracle.jdeveloper.vcs.spi.VCSDialogCommitter;
import oracle.jdeveloper.vcs.spi.VCSDirectoryInvokableState;
import oracle.jdeveloper.vcs.spi.VCSOptionsCustomizer;
import oracle.jdeveloper.vcs.spi.VCSStatusCache;
import oracle.jdeveloper.vcs.util.VCSBufferUtils;
import oracle.jdeveloper.vcs.util.VCSCommandUtils;
import oracle.jdeveloper.vcs.util.VCSComponents;
import oracle.jdeveloper.vcs.util.VCSDialogRunner;
import oracle.jdeveloper.vcs.util.VCSModelUtils;
import oracle.jdeveloper.vcs.util.VCSURLFilters;
import oracle.jdeveloper.vcs.util.VCSWindowUtils;

/**
 * Implementation of a VCS Command; an action command driven by the
 * action info of a <code>VCSProfile</code>.
 */
public abstract class ActionCommand extends VCSCommand
{
    /**
     * Profile this command acts for; every action info, status cache and URL filter lookup goes
     * through it, so setProfile must be called before availability is checked or the command runs.
     */
    private VCSProfile _profile;

    // !! Reminder !!
    // Don't add any new instance-specific members!  Prefer the <code>Context</code> instead
    
    protected ActionCommand(int cmdId)
    {
        super(cmdId);
    }

    protected ActionCommand(int cmdId, int style)
    {
        super(cmdId, style);
    }

    protected ActionCommand(int cmdId, int style, String localCmdText)
    {
        super(cmdId, style, localCmdText);
    }

    protected ActionCommand(String commandId)
    {
        // The string id is resolved to the registered numeric command id, and getActionId maps it
        // back to a name.
        this(Ide.findCmdID(commandId).intValue());
    }

    protected ActionCommand(String commandId, int style)
    {
        this(Ide.findCmdID(commandId).intValue(), style);
    }

    protected ActionCommand(String commandId, int style, String localCmdText)
    {
        this(Ide.findCmdID(commandId).intValue(), style, localCmdText);
    }

    public void setProfile(VCSProfile profile)
    {
        _profile = profile;
    }

    protected String getActionId()
    {
        // The command's registered name is the key for both the profile's action info and the
        // change list silence check.
        return Ide.findCmdName(getId());
    }

    protected VCSProfile getProfile()
    {
        return _profile;
    }

    protected VCSActionInfo getActionInfo()
    {
        // Looked up on each call rather than cached, so it reflects the profile's current mapping
        // for this action id.
        return getProfile().getActionInfo(getActionId());
    }

    protected VCSStatusCache getStatusCache()
    {
        return getProfile().getStatusCache();
    }

    protected URLFilter getURLFilter()
    {
        return getProfile().getURLFilter(VCSProfile.URL_FILTER_ID_DEFAULT);
    }

    protected boolean isAvailableImpl() throws Exception
    {
        return isAvailableImpl(getProfile());
    }
    
    protected boolean isAvailableImpl(VCSProfile profile) throws Exception
    {
        // Short-circuits, so the selection is only examined once the action's requirements pass.
        return requirementsSatisfied(profile) && locatablesValid(profile);
    }

    protected boolean requirementsSatisfied(VCSProfile profile) throws Exception 
    {
        // The decision rests on the action info and the command's context.
        return getActionInfo().requirementsSatisfied(context);
    }
    
    protected boolean locatablesValid(VCSProfile profile)
    {
        // Validate the <code>Context</code> operands
        VCSCommandStyle style = getActionInfo().getStyle();
        // Always available if no operands required
        if (style == VCSCommandStyle.NORMAL) {
            return true;
        }
        try {
            // Time to really deal with the selection
            Collection filtered = 
                Arrays.asList(getOperands(profile));
            // Example: with style MULTI, three operands give true; with any style other than
            // NORMAL or MULTI, three operands give false and only exactly one gives true; no
            // operands always gives false.
            switch (filtered.size()) {
                case 0:
                    return false;
                case 1:
                    return true;
                default:
                    return style == VCSCommandStyle.MULTI;
            }
        } catch (Exception e) {
            // A failure while filtering the selection is reported and makes the command
            // unavailable instead of propagating.
            getExceptionHandler().handleException(e);
            return false;
        }
    }

    protected int doitImpl() throws Exception
    {
        return doitImpl(getProfile());
    }

    /**
     * Operands are read once and reused for saving, building state and invoking, so the selection
     * is not filtered again mid-run.
     */
    protected int doitImpl(VCSProfile profile) throws Exception
    {
        // Cache the URLs
        Locatable[] locatables = 
            getOperands(profile);
        // Save off dirty content
        if (!saveDirtyNodes(locatables)) {
            // User cancelled
            return 1;            
        }
        // Contains inputs and caches related to comand execution
        CommandState commandState = 
            getCommandState(profile, locatables);
        // Returns 9 when getCommandState gives null, which the base implementation does for a null
        // or empty operand array.
        if (commandState == null) {
            // Operands unsupported
            return 9;
        }        
        
        // Silent operation? If invoked from Change List window BUT
        // on a change list whose Ask for options
        // on Some or all of the operands are unchecked
        if (isSilent(getContext(), profile)) {
            // Ensure GUI updated AFTER invocation complete 
            invokeCommandSilently(profile, commandState);
            // Returns 1 at once while the worker thread is still running; postInvoke is called by
            // that thread, not here.
            return 1;
        } 

        boolean success = invokeCommand(profile, commandState);
        // Clean up cache state, tell the World
        postInvoke(profile, commandState);
        // 0 only when the dialog route reports success; postInvoke runs first whichever way the
        // dialog ended.
        return success ? 0 : 1;
    }

    protected Locatable[] getOperands(VCSProfile profile) throws Exception
    {
        Collection c = 
            getActionInfo().getFilteredSelection(getContext());
        // Every element of the filtered selection must be a Locatable, or storing it into the
        // array fails.
        return (Locatable[])c.toArray(new Locatable[c.size()]);
    }

    protected boolean saveDirtyNodes(Locatable[] locatables) throws Exception
    {
        return VCSCommandUtils.saveDirtyNodes(locatables);
    }

    // Silent when invoked from the change list view and no dialog is required
    protected boolean isSilent(Context context, VCSProfile profile)
    {
        View view = context.getView();
        // Silent needs both: the current view is this profile's change list view for a change list
        // action, and the pending changes adapter marks the action silent for that view's change
        // list.
        return isChangeListAction(view, profile) &&
            !isDialogRequired(view instanceof ChangeListWindow ? (ChangeListWindow)view : null, 
                              profile);
    }

    protected boolean isChangeListAction(View view, VCSProfile profile)
    {
        String clViewId = profile.getChangeListViewID();
        // No change list view id on the profile, no view, or a different view all mean the action
        // was not invoked from the change list.
        if (clViewId == null || 
            view == null ||
            !(view instanceof ChangeListWindow) || 
            !clViewId.equals(view.getId())) { 
            return false;
        }
        return getActionInfo().isChangeListAction();
    }
    
    protected boolean isDialogRequired(ChangeListWindow changeListWindow, VCSProfile profile)
    {
        if (changeListWindow == null) {
            // Without a change list window there is nothing to read silence settings from, so a
            // dialog is assumed.
            return true;
        }        
        // For a MultiChangeListWindow the change list in context is asked for; other windows
        // supply their one change list.
        ChangeList changeList = 
            changeListWindow instanceof MultiChangeListWindow ?
                ((MultiChangeListWindow)changeListWindow).getContextChangeList() : 
                changeListWindow.getChangeList();
        return !profile.getPendingChangesAdapter().isActionSilent(changeList, getActionId());
    }

    protected CommandState getCommandState(VCSProfile profile, 
                                           Locatable[] operands) throws Exception
    {
        // A null result makes doitImpl return 9 without running anything.
        if (operands == null || operands.length == 0) {
            return null;
        }
        // URLs of contextual nodes
        URL[] urls = VCSModelUtils.convertNodesToURLs(operands);        
        // Children of nodes in context
        Node[] affectedNodes = 
            VCSModelUtils.findCachedNodes(VCSURLFilters.createBaseURLContentsFilter(urls));
        // Timestamps of the affected nodes
        Map timestampMap = VCSBufferUtils.storeTimestamps(Arrays.asList(affectedNodes));
        // Callback for notifying success/failure
        VCSDirectoryInvokableState invokableState =
            new VCSDirectoryInvokableState(urls);        
        // The timestamps are taken before the command touches any files so postInvoke can use them
        // when reloading buffers; the invokable state collects the URLs reported as processed.
        CommandState commandState = new CommandState();
        commandState.setInvokableState(invokableState);
        commandState.setTimestampMap(timestampMap);
        commandState.setLocatables(operands);
        
        return commandState;
    }

    protected boolean invokeCommand(final VCSProfile profile, final CommandState commandState) 
        throws Exception
    {
        // The base returns null, giving a dialog with only the file list and no options panel or
        // initial focus component.
        final VCSOptionsCustomizer customizer = createOptionsCustomizer();        
        JEWTDialog dialog = 
            createOperationDialog(Arrays.asList(commandState.getLocatables()), customizer);
        // invokeCommandImpl runs from the dialog's commit handling with the options map and the
        // dialog itself as the parent component.
        dialog.addVetoableChangeListener(new VCSDialogCommitter(customizer) {
            protected boolean doCommitOperation(Map options) throws Exception {
                // OK to notify callback and exit dialog?                
                return invokeCommandImpl(profile, commandState, dialog, options);
            }});
        // The runner's result becomes the success flag that doitImpl turns into 0 or 1.
        return VCSDialogRunner.runDialog(dialog);
    }
    
    protected VCSOptionsCustomizer createOptionsCustomizer()
    {
        return null;
    }

    protected JEWTDialog createOperationDialog(Collection nodes, 
                                               VCSOptionsCustomizer customizer)
    {
        return 
            VCSComponents.createOperationDialog(VCSWindowUtils.getCurrentWindow(), 
                                                getDialogTitle(), 
                                                getDialogHint(),
                                                VCSComponents.createFileListerComponent(nodes), 
                                                customizer != null ? customizer.getComponent() : null, 
                                                getHelpTopicId(),
                                                customizer != null ? customizer.getInitialFocusComponent() 
                                                                   : null);
    }

    protected String getDialogTitle()
    {        
        String title = getActionInfo().getDialogTitle();
        // Example: an action info title of null or "" yields "VCS Operation"; any other text is
        // used unchanged.
        if (title == null || title.equals("")) {
            title = "VCS Operation";
        }
        return title;
    }

    protected String getDialogHint()
    {
        return getActionInfo().getDialogHint();
    }

    protected String getHelpTopicId()
    {
        return getActionInfo().getHelpTopicId();
    }

    protected boolean invokeCommandSilently(final VCSProfile profile, 
                                            final CommandState commandState) throws Exception
    {
        // Set the WaitCursor on the EVT; worker thread responsible for unsetting
        Ide.getWaitCursor().show();        
        // The context's change list is taken when the command is invoked, before the worker
        // thread starts.
        View view = getContext().getView();
        ChangeList changeList = null;
        if (view instanceof MultiChangeListWindow) {
            changeList = ((MultiChangeListWindow)view).getContextChangeList();
        } else if (view instanceof ChangeListWindow) {
            changeList = ((ChangeListWindow)view).getChangeList();
        }
        final ChangeList contextChangeList = changeList;
        // Work leaves the event thread; the profile, the command state and the change list are
        // captured as finals for the worker.
        Thread runner = new Thread("vcs-silent-operation-thread") {
            public void run() {
                try
                {
                    // Empty for file, or if CL doesn't have a customizer
                    Map options = 
                        contextChangeList != null && contextChangeList.getOptionsCustomizer() != null ? 
                            contextChangeList.getOptionsCustomizer().getOptions() : 
                                                     Collections.EMPTY_MAP;
                    invokeCommandSilentlyImpl(profile, commandState, options);
                }
                catch (Exception e) {
                    getExceptionHandler().handleException(e);
                    // On failure the return still passes through finally, so postInvoke runs and
                    // the cursor is cleared.
                    return; 
                } finally {
                    try {
                        // Errors from postInvoke are reported separately so the cursor reset below
                        // is never skipped.
                        postInvoke(profile, commandState);
                    } catch (Exception e) {
                        getExceptionHandler().handleException(e);
                    }
                    // Cursor always un-set on the EVT
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            Ide.getWaitCursor().hide();
                        }});
                }
            }
        };
        runner.start();
        // True means only that the worker was started, not that the operation succeeded.
        return true;
    }
    
    protected boolean invokeCommandImpl(VCSProfile profile, 
                                        CommandState commandState, 
                                        Component parentUi, 
                                        Map options) throws Exception 
    {
        // Base implementation does nothing and reports success; subclasses put the dialog-driven
        // operation here.
        return true;
    }
    
    protected boolean invokeCommandSilentlyImpl(VCSProfile profile, 
                                                CommandState commandState, 
                                                Map options) throws Exception
    {
        // Base implementation does nothing and reports success; subclasses put the dialog-free
        // operation here.
        return true;
    }
    
    protected void postInvoke(VCSProfile profile, CommandState commandState) 
        throws Exception
    {
        Collection processed = commandState.getInvokableState().getProcessedURLs();
        // Buffers are reloaded only when the operation reported at least one processed URL.
        if (processed.size() > 0) {
            // Before hacking at the files...
            VCSBufferUtils.reloadBuffers(commandState.getTimestampMap());
        }
        // With nothing processed the array is empty, and the structure change and cache clearing
        // still run with it.
        URL[] urls = (URL[])processed.toArray(new URL[processed.size()]);
        // Reset Document model, update Navigator
        fireFileStructureChanged(urls);
        // Invalidate StatusCache records so they're reloaded
        URLFilter filter = VCSURLFilters.createSpecificURLFilter(urls);
        profile.getStatusCache().clear(filter);
    }
}

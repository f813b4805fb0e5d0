package oracle.jdevimpl.vcs.generic.util;

import java.net.URL;
import java.util.Collection;

import javax.swing.SwingUtilities;

import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareModel;
import oracle.jdeveloper.compare.CompareViewer;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.compare.URLContributor;
import oracle.jdeveloper.history.HistoryContext;
import oracle.jdeveloper.history.HistoryEntrySelector;
import oracle.jdeveloper.history.HistoryManager;
import oracle.jdeveloper.vcs.generic.ActionCommand;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSCommandStyle;
import oracle.jdevimpl.compare.CompareUtil;
import oracle.jdevimpl.history.HistoryAddin;

/**
 * A compare command for a single selected file.<p>
 * If the file has a history editor tab, the history is shown in that tab with
 * the historical revision selected on the left. Otherwise the compare viewer is
 * opened with the historical contributor on the left and the current contributor
 * on the right.<p>
 * The current contributor is the unsaved buffer if the file is a dirty text node,
 * otherwise the file on disk.
 */
public abstract class VCSCompareCommand extends ActionCommand {
  //
  // constructor
  //
  /**
   * Create a new version control compare command with the given identifier.
   * @param commandId The identifier of the compare command to create.
   */
  public VCSCompareCommand(String commandId) {
    // The string identifier is resolved to the IDE's integer command id before the superclass is
    // constructed.
    super(Ide.findCmdID(commandId).intValue());
    // The SINGLE style marks this as a command on one selected item, matching the single-operand
    // check in locatablesValid.
    initializeCommandStyle(VCSCommandStyle.SINGLE);
  }

  // ==================== Implementation methods ====================
  /** @see oracle.jdeveloper.vcs.generic.ActionCommand#locatablesValid(VCSProfile) */
  protected boolean locatablesValid(VCSProfile profile) {
    // compare viewer must be available
    if (CompareViewer.get() == null)
      return false;
    // single file command
    try {
      // The command is enabled only when the filtered selection holds exactly one locatable; an
      // empty, null or multiple selection disables it.
      Collection locatables = getFilteredSelection(getOperands(profile));
      if (locatables == null || locatables.size() != 1) {
        return false;
      }

      // The size is known to be 1 here, so the supplied one-element array is filled and returned
      // as is.
      Locatable[] operands = (Locatable[])locatables.toArray(new Locatable[1]);
      URL url = operands[0].getURL();
      // The file must exist and have content the compare viewer can handle, or the command stays
      // disabled.
      return URLFileSystem.exists(url) && CompareViewer.isContentComparable(url);
      }
    catch (Exception ex) {
      // Any failure is reported and the command is left disabled.
      getExceptionHandler().handleException(ex);
    }

    return false;
  }

  /**
   * Display either a HistoryTab or a CompareViewer.  The former if the target
   * Locatable has an editor tab (as with .java files for example), and the
   * latter if it is unopened (as with .jar files).
   */
  protected int doitImpl(VCSProfile profile) throws Exception {
    Collection locatables = getFilteredSelection(getOperands(profile));
    // This relies on locatablesValid having ensured exactly one operand, so operands[0] is the
    // whole selection.
    Locatable[] operands = (Locatable[])locatables.toArray(new Locatable[locatables.size()]);
    // The revision is resolved once and used by whichever view is chosen below.
    Object contextRevision = getContextRevision(profile, operands[0]);
    if (hasHistoryEditorTab(operands[0])) {
      return showHistoryTab(profile, operands[0], contextRevision);
    }
    else {
      return showCompareViewer(profile, operands[0], contextRevision);
    }
  }

  protected int showHistoryTab(final VCSProfile profile, Locatable source, final Object contextRevision) throws Exception {
    // A copy of the context is used and installed, so setting the node does not change the context
    // it was copied from.
    Context newContext = new Context(getContext());
    setContext(newContext);
    if (source instanceof Node)
      newContext.setNode((Node)source);
    CompareContributor historicalContrib = getHistoricalContributor(profile, source, contextRevision);
    // Check the contributors are different before proceeding
    if (historicalContrib != null) {
      CompareContributor currentContrib = getCurrentContributor(source);
      if (contributorsIdentical(historicalContrib, currentContrib) && !CompareUtil.confirmIdenticalCompare()) {
        // The user declined to compare identical contents, so no history is shown.
        return 1;
      }
    }
    HistoryEntrySelector entrySelector = getHistoryEntrySelector(profile, source, contextRevision);
    HistoryContext.setHistoryEntrySelectorLHS(newContext, entrySelector);
    HistoryManager.getHistoryManager().showHistory(newContext);
    return 0;
  }

  protected int showCompareViewer(final VCSProfile profile, Locatable source, final Object contextRevision) throws Exception {
    final CompareContributor currentContrib = getCurrentContributor(source);
    final CompareContributor historicalContrib = getHistoricalContributor(profile, source, contextRevision);
    // Both contributors are built on the calling thread; only showing the viewer is deferred to
    // the Swing event thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        CompareViewer.get().show(historicalContrib, currentContrib);
      }
    });
    return 0;
  }

  protected CompareContributor getCurrentContributor(Locatable source) throws Exception {
    // A dirty text node is compared through its unsaved buffer, so edits not yet written to disk
    // appear in the compare.
    if (source instanceof TextNode && ((TextNode)source).isDirty()) {
      return new TextNodeContributor((TextNode)source);
    }
    else {
      return new URLContributor(source.getURL());
    }
  }

  protected abstract Object getContextRevision(VCSProfile profile, Locatable source) throws Exception;

  protected abstract CompareContributor getHistoricalContributor(VCSProfile profile, Locatable source, Object contextRevision) throws Exception;

  protected abstract HistoryEntrySelector getHistoryEntrySelector(VCSProfile profile, Locatable source, Object contextRevision) throws Exception;

  /**
   * Answer whether the specified locatable has an editor tab showing its contents
   * 
   * @param source the locatable to check
   * @return true if the source has a history editor tab, false otherwise
   */
  protected boolean hasHistoryEditorTab(Locatable source) {
    AddinManager addinManager = AddinManager.getAddinManager();
    HistoryAddin historyAddin = (HistoryAddin)addinManager.getAddin(HistoryAddin.class);
    // Sources that are not Elements are always treated as having a history tab.
    if (source instanceof Element) {
      float historyTabWeightHint = historyAddin.getEditorWeight((Element)source);
      // A NaN editor weight means the history editor does not apply to this element.
      if (Float.isNaN(historyTabWeightHint)) {
        return false;
      }
    }
    return true;
  }

  private boolean contributorsIdentical(CompareContributor historical, CompareContributor current) {
    CompareModel model = CompareUtil.createCompareModel(historical, current);
    // A null model counts as different, so the compare goes ahead.
    return model != null && model.getDifferences().length == 0;
  }
}

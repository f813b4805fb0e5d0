/* Stand-in for the IDE: a status as a change list shows it in its status column. */
package oracle.jdeveloper.vcs.changelist;

public interface MultiChangeListStatus
{
  String getChangeListLabel();

  boolean isChangeListCellHighlighted();
}

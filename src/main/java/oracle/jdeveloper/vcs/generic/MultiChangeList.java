/*
 * Abstract change list keyed by a change type id; toolbar actions are passed unchanged to the
 * changelist package's MultiChangeList, leaving subclasses a point to override.
 */
package oracle.jdeveloper.vcs.generic;

import oracle.ide.controls.Toolbar;
import oracle.jdeveloper.vcs.changelist.MultiChangeListWindow;

public abstract class MultiChangeList 
    extends oracle.jdeveloper.vcs.changelist.MultiChangeList
{
    public MultiChangeList(Object changeTypeId)
    {
        super(changeTypeId);
    }

    public void addToolbarActions(MultiChangeListWindow window, Toolbar toolbar)
    {
        super.addToolbarActions(window, toolbar);
    }
}

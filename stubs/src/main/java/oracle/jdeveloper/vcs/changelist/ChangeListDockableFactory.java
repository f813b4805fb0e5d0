/* Stand-in for the IDE: registers a view id whose view is a change-list window class, made by name
   with its (ChangeList, String viewId) constructor. */
package oracle.jdeveloper.vcs.changelist;

import java.awt.Component;

import oracle.jdeveloper.vcs.spi.VCSDockableViewRegistry;

public class ChangeListDockableFactory implements VCSDockableViewRegistry.Factory
{
  private final ChangeList _list;
  private final String _windowClassName;

  public ChangeListDockableFactory(String viewId, ChangeList list, String windowClassName)
  {
    _list = list;
    _windowClassName = windowClassName;
    VCSDockableViewRegistry.register(viewId, this);
  }

  public Component createView(String viewId)
  {
    try
    {
      return ((ChangeListWindow)Class.forName(_windowClassName).getConstructor(ChangeList.class, String.class)
        .newInstance(_list, viewId)).getGUI();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot create " + _windowClassName, e);
    }
  }
}

/* Stand-in for the IDE: registers a view id whose view is a multi change-list window class, made by
   name with its (String viewId) constructor. */
package oracle.jdeveloper.vcs.changelist;

import java.awt.Component;

import oracle.jdeveloper.vcs.spi.VCSDockableViewRegistry;

public class MultiChangeListDockableFactory implements VCSDockableViewRegistry.Factory
{
  private final String _windowClassName;

  public MultiChangeListDockableFactory(String viewId, String windowClassName)
  {
    _windowClassName = windowClassName;
    VCSDockableViewRegistry.register(viewId, this);
  }

  public Component createView(String viewId)
  {
    try
    {
      return ((ChangeListWindow)Class.forName(_windowClassName).getConstructor(String.class)
        .newInstance(viewId)).getGUI();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot create " + _windowClassName, e);
    }
  }
}

/* Stand-in for the IDE: menu weights (order in the menubar). */
package oracle.ide.controller;

public final class MenuConstants
{
  public static final float WEIGHT_ADDITIONAL_MENU = 90.0f;

  private MenuConstants()
  {
  }
}

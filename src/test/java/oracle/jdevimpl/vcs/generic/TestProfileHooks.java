/*
 * Listener and action requirement of the test profile, steered by three static switches that tests
 * set before booting. The fields are volatile so that a value written on the test thread is seen
 * by the IDE's threads. A test that sets a switch has to reset it afterwards.
 */
package oracle.jdevimpl.vcs.generic;

import oracle.ide.Context;
import oracle.jdeveloper.vcs.generic.AbstractProfileListener;
import oracle.jdeveloper.vcs.generic.ActionRequirement;
import oracle.jdeveloper.vcs.generic.VCSProfile;

/** The test profile's listener and action requirement; the switches make it fail or refuse. */
public class TestProfileHooks extends AbstractProfileListener implements ActionRequirement
{
  public static volatile boolean failInitialization;
  public static volatile boolean refuseDeactivation;
  public static volatile boolean refuseActivation;

  public void profileInitialized(VCSProfile profile)
  {
    if (failInitialization)
    {
      // Makes profile initialization fail; the boot tests expect the profile then cannot be
      // activated.
      throw new IllegalStateException("test profile fails to initialize");
    }
  }

  public boolean canActivate(VCSProfile profile)
  {
    return !refuseActivation;
  }

  public boolean canDeactivate(VCSProfile profile)
  {
    return !refuseDeactivation;
  }

  public boolean isSatisfied(VCSProfile profile, Context context, Object data)
  {
    // Satisfied for any input.
    return true;
  }
}

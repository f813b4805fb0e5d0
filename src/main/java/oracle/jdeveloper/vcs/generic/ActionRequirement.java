package oracle.jdeveloper.vcs.generic;

import oracle.ide.Context;

/**
 * A condition a profile action needs before it is enabled, declared as
 * <code>&lt;requirement class="..."/&gt;</code> inside the action's <code>requires</code>.
 * Implementations need a public no-argument constructor.
 */
public interface ActionRequirement
{
    /**
     * True if the action may run on the given context.
     *
     * @param profile the profile declaring the action
     * @param context the IDE context the action would run on
     * @param data extra data for the check; null when there is none
     */
    boolean isSatisfied(VCSProfile profile, Context context, Object data) throws Exception;
}

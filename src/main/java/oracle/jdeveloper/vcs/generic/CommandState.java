package oracle.jdeveloper.vcs.generic;

import java.util.Map;

import oracle.ide.model.Locatable;
import oracle.jdeveloper.vcs.spi.VCSDirectoryInvokableState;

/**
 * Inputs and caches of one run of an {@link ActionCommand}: the operands, the timestamps of the
 * affected nodes taken before the run, and the state recording the processed URLs.
 */
public class CommandState
{
    private Locatable[] _locatables;
    private Map _timestampMap;
    private VCSDirectoryInvokableState _invokableState;

    public void setLocatables(Locatable[] locatables)
    {
        _locatables = locatables;
    }

    public Locatable[] getLocatables()
    {
        return _locatables;
    }

    public void setTimestampMap(Map timestampMap)
    {
        _timestampMap = timestampMap;
    }

    public Map getTimestampMap()
    {
        return _timestampMap;
    }

    public void setInvokableState(VCSDirectoryInvokableState invokableState)
    {
        _invokableState = invokableState;
    }

    public VCSDirectoryInvokableState getInvokableState()
    {
        return _invokableState;
    }
}

/* Stand-in for the IDE: the line differences between two texts, computed by java-diff-utils. */
package oracle.javatools.compare;

import java.util.List;

import com.github.difflib.DiffUtils;
import com.github.difflib.patch.AbstractDelta;

public class CompareModel
{
  private final List<AbstractDelta<String>> _deltas;

  public CompareModel(List<String> left, List<String> right)
  {
    _deltas = DiffUtils.diff(left, right).getDeltas();
  }

  /** Each difference gives its lines on the left (getSource) and on the right (getTarget). */
  public AbstractDelta[] getDifferences()
  {
    return _deltas.toArray(new AbstractDelta[_deltas.size()]);
  }
}

/* Stand-in for the IDE: a help topic reference (no help system). */
package oracle.ide.help;

public class HelpInfo
{
  private final String _topicId;

  public HelpInfo(String topicId)
  {
    _topicId = topicId;
  }

  public String getTopicId()
  {
    return _topicId;
  }
}

// Stand-in for the host IDE's HelpInfo: a help topic id.
package oracle.ide.help;

public class HelpInfo
{
  private final String _topicId;

  public HelpInfo(String topicId)
  {
    _topicId = topicId;
  }
}

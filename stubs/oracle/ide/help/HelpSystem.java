// Stand-in for the host IDE's HelpSystem: remembers the help topic of each component.
package oracle.ide.help;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

public class HelpSystem
{
  private static final HelpSystem _instance = new HelpSystem();

  private final Map<Component, String> _topics = new WeakHashMap<Component, String>();

  public static HelpSystem getHelpSystem()
  {
    return _instance;
  }

  public synchronized void registerTopic(Component component, String topicId)
  {
    _topics.put(component, topicId);
  }
}

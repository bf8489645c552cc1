// Stand-in for the host IDE's CommandProcessor. The stand-in runs commands at once, so none are
// ever pending for a node.
package oracle.ide.controller;

import oracle.ide.model.Node;

public class CommandProcessor
{
  private static final CommandProcessor _instance = new CommandProcessor();

  public static CommandProcessor getInstance()
  {
    return _instance;
  }

  public void flush(Node node)
  {
  }
}

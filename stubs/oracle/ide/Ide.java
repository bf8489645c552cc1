// Stand-in for the host IDE's Ide: command ids and the main menu bar.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.controller.Menubar;

public final class Ide
{
  private static final Map<String, Integer> _cmdIds = new HashMap<String, Integer>();
  private static Menubar _menubar;

  private Ide()
  {
  }

  /** One stable id per command name. */
  public static synchronized int findOrCreateCmdID(String name)
  {
    Integer id = _cmdIds.get(name);
    if (id == null)
    {
      id = _cmdIds.size() + 1;
      _cmdIds.put(name, id);
    }
    return id;
  }

  public static synchronized Menubar getMenubar()
  {
    if (_menubar == null)
    {
      _menubar = new Menubar();
    }
    return _menubar;
  }
}

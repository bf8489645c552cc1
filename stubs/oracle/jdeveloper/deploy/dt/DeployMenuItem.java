// Stand-in for the host IDE's DeployMenuItem: a menu item over an IdeAction of a named command.
package oracle.jdeveloper.deploy.dt;

import javax.swing.JMenuItem;

import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class DeployMenuItem
{
  public final JMenuItem menuItem;
  public final int id;

  public DeployMenuItem(String commandName, String text, Controller controller)
  {
    id = Ide.findOrCreateCmdID(commandName);
    IdeAction action = IdeAction.get(id, commandName, text, null, null, null, null, true);
    action.addController(controller);
    menuItem = new JMenuItem(action);
  }
}

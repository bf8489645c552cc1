// Stand-in for the host IDE's DeployDesignTime: base of the deployment menu controllers.
package oracle.jdeveloper.deploy.dt;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;

public abstract class DeployDesignTime
{
  protected abstract String getDefaultCommand();

  protected abstract String getLabelForCommand(String commandName);

  /** True for the navigator's context menu. */
  protected boolean isInSupportedNavigator(ContextMenu popup)
  {
    return popup == ContextMenu.getNavigatorContextMenu();
  }

  public boolean update(IdeAction action, Context context)
  {
    action.setEnabled(true);
    return true;
  }
}

// Stand-in for the host IDE's IdeAction: one action per command id, run by its controllers.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.ide.Context;

public class IdeAction extends AbstractAction
{
  private static final Map<Integer, IdeAction> _actions = new HashMap<Integer, IdeAction>();

  private final int _cmdId;
  private final List<Controller> _controllers = new ArrayList<Controller>();

  private IdeAction(int cmdId)
  {
    _cmdId = cmdId;
  }

  /** The action of the command id, made on first use with the given values. */
  public static synchronized IdeAction get(int cmdId, String name, String text, String shortDesc,
                                           Integer mnemonic, Icon icon, Object key, boolean forMenu)
  {
    IdeAction action = _actions.get(cmdId);
    if (action == null)
    {
      action = new IdeAction(cmdId);
      action.putValue(Action.NAME, text != null ? text : name);
      action.putValue(Action.SHORT_DESCRIPTION, shortDesc);
      action.putValue(Action.MNEMONIC_KEY, mnemonic);
      action.putValue(Action.SMALL_ICON, icon);
      _actions.put(cmdId, action);
    }
    return action;
  }

  public int getCommandId()
  {
    return _cmdId;
  }

  public void addController(Controller controller)
  {
    if (!_controllers.contains(controller))
    {
      _controllers.add(controller);
    }
  }

  /** A component that carries a Context client property (a context menu item) gives it. */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e != null ? e.getSource() : null;
    Object context = source instanceof JComponent ?
      ((JComponent) source).getClientProperty(Context.class) : null;
    performAction(context instanceof Context ? (Context) context : Context.newIdeContext());
  }

  /** Asks each controller in turn to handle the action, until one does. */
  public void performAction(Context context)
  {
    for (Controller controller : new ArrayList<Controller>(_controllers))
    {
      if (controller.handleEvent(this, context))
      {
        return;
      }
    }
  }

  /** Asks each controller in turn to update the action, until one does. */
  public void updateAction(Context context)
  {
    for (Controller controller : new ArrayList<Controller>(_controllers))
    {
      if (controller.update(this, context))
      {
        return;
      }
    }
  }
}

// Stand-in for the host IDE's ActionMenuToolButton: a button whose click shows a popup menu.
package oracle.ide.controls;

import java.awt.GraphicsEnvironment;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that shows {@link #_popup} below itself when clicked. The action given to the
 * constructor is only kept (see {@link #getAction()}); clicking never performs it.
 */
public class ActionMenuToolButton extends JButton {
  private final Action _action;
  protected JPopupMenu _popup;

  public ActionMenuToolButton(Action action) {
    _action = action;
    addActionListener(e -> showPopup());
  }

  /** The action given to the constructor. */
  @Override
  public Action getAction() {
    return _action;
  }

  /** Makes a new, empty {@link #_popup}. */
  protected void createPopupMenu() {
    _popup = new JPopupMenu();
  }

  /** Makes a new {@link #_popup} holding one menu item per action. */
  protected void setMenuActions(Action[] actions) {
    createPopupMenu();
    for (Action a : actions) {
      _popup.add(a);
    }
  }

  private void showPopup() {
    if (_popup != null && !GraphicsEnvironment.isHeadless() && isShowing()) {
      _popup.show(this, 0, getHeight());
    }
  }
}

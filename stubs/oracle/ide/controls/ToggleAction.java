// Stand-in for the host IDE's ToggleAction: an AbstractAction with a settable name.
package oracle.ide.controls;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ToggleAction extends AbstractAction {
  public ToggleAction(String name, Icon icon) {
    super(name, icon);
  }

  /** Sets {@link javax.swing.Action#NAME}. */
  public void setName(String name) {
    putValue(NAME, name);
  }
}

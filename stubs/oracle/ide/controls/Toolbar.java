// Stand-in for the host IDE's Toolbar: a plain JToolBar.
package oracle.ide.controls;

import javax.swing.JToolBar;

/** A toolbar embedded in a panel; it does not float. */
public class Toolbar extends JToolBar {
  public Toolbar() {
    setFloatable(false);
  }
}

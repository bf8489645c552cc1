// Stand-in for the host IDE's main menu bar.
package oracle.ide.controller;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Menubar extends JMenuBar
{
  public JMenuItem createMenuItem(IdeAction action)
  {
    return new JMenuItem(action);
  }
}

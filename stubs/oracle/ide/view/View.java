// Stand-in for the host IDE's View: something that shows a GUI.
package oracle.ide.view;

import java.awt.Component;

public abstract class View
{
  public abstract Component getGUI();
}

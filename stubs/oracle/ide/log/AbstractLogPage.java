// Stand-in for the host IDE's AbstractLogPage: a log page whose GUI is built when it is made.
package oracle.ide.log;

import javax.swing.Icon;

import oracle.ide.layout.ViewId;

public abstract class AbstractLogPage extends LogPage
{
  private final Icon _icon;

  protected AbstractLogPage(ViewId viewId, Icon icon)
  {
    _icon = icon;
    getGUI();
  }

  public Icon getTabIcon()
  {
    return _icon;
  }
}

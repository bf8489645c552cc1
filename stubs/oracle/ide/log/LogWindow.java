// Stand-in for the host IDE's log window: a tabbed pane of log pages.
package oracle.ide.log;

import java.awt.Component;

import oracle.ide.view.View;
import oracle.ideimpl.log.TabbedPage;

public class LogWindow extends View
{
  private final TabbedPage _tabs = new TabbedPage();

  /** The selected page, or null when there is none. */
  public LogPage getPage()
  {
    return _tabs.getSelectedPage();
  }

  public Component getGUI()
  {
    return _tabs.getGUI();
  }

  TabbedPage getTabbedPage()
  {
    return _tabs;
  }
}

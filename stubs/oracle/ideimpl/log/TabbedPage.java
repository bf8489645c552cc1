// Stand-in for the host IDE's TabbedPage: the tabbed view that holds the log pages.
package oracle.ideimpl.log;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import oracle.ide.log.LogPage;
import oracle.ide.view.View;

public class TabbedPage extends View
{
  private final JTabbedPane _tabs = new JTabbedPane();
  private final List<LogPage> _pages = new ArrayList<LogPage>();

  public Component getGUI()
  {
    return _tabs;
  }

  /** The pages in tab order. */
  public LogPage[] getPages()
  {
    return _pages.toArray(new LogPage[0]);
  }

  public LogPage getSelectedPage()
  {
    int index = _tabs.getSelectedIndex();
    return index < 0 ? null : _pages.get(index);
  }

  public void showPage(LogPage page)
  {
    if (!_pages.contains(page))
    {
      _pages.add(page);
      _tabs.addTab(page.getTabName(), page.getTabIcon(), page.getGUI());
    }
    _tabs.setSelectedIndex(_pages.indexOf(page));
  }

  public void retitle(LogPage page)
  {
    int index = _pages.indexOf(page);
    if (index >= 0)
    {
      _tabs.setTitleAt(index, page.getTabName());
    }
  }
}

// Stand-in for the host IDE's LogPage: one tab of the log window.
package oracle.ide.log;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.help.HelpInfo;

public abstract class LogPage
{
  public abstract Component getGUI();

  public abstract String getTabName();

  public abstract Icon getTabIcon();

  public HelpInfo getHelpInfo()
  {
    return null;
  }

  /** Adds the page to the log window as a tab (once) and selects it. */
  public void show()
  {
    LogManager.getIdeLogWindow().getTabbedPage().showPage(this);
  }

  /** Retitles this page's tab from getTabName(). */
  public void tabNameUpdated()
  {
    LogManager.getIdeLogWindow().getTabbedPage().retitle(this);
  }

  public LogPageView getLogPageView()
  {
    return new LogPageView(LogManager.getIdeLogWindow().getTabbedPage());
  }

  /** The IDE's current context. */
  public Context getContext()
  {
    return Context.newIdeContext();
  }
}

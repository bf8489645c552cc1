package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.ide.controller.IdeAction;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogPage;

/** Finds components in the page and waits for the page's query threads. */
final class Ui
{
  private Ui()
  {
  }

  /** The first component under the container that is of the class and matches. */
  static <T> T find(Container container, Class<T> type, Predicate<T> test)
  {
    for (Component child : container.getComponents())
    {
      if (type.isInstance(child) && test.test(type.cast(child)))
      {
        return type.cast(child);
      }
      if (child instanceof Container)
      {
        T found = find((Container) child, type, test);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  static <T extends JComponent> T byTip(Container container, Class<T> type, String tip)
  {
    return find(container, type, c -> tip.equals(c.getToolTipText()));
  }

  /** Chooses Search > XPath Search, as the menu item does, and answers the selected page. */
  static XPathSearchLogPage chooseXPathSearch() throws Exception
  {
    ensureAddin();
    SwingUtilities.invokeAndWait(() -> XPath.searchAction.actionPerformed(null));
    return (XPathSearchLogPage) LogManager.getIdeLogWindow().getPage();
  }

  /** Freezes every XPath Search page, so the next search opens a new one. */
  static void freezeAllPages()
  {
    LogPage page = LogManager.getIdeLogWindow().getPage();
    for (LogPage p : page == null ? new LogPage[0] :
         ((oracle.ideimpl.log.TabbedPage) page.getLogPageView().owner()).getPages())
    {
      if (p instanceof XPathSearchLogPage)
      {
        ((XPathSearchLogPage) p).setFreezePage(true);
      }
    }
  }

  /** Waits until no query thread runs and the event thread has shown the results. */
  static void awaitQueries() throws Exception
  {
    for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream()
           .anyMatch(t -> t.getName().startsWith("XPath Search") && t.isAlive()); i++)
    {
      Thread.sleep(10);
    }
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
  }

  static void ensureAddin()
  {
    if (XPath.searchAction == null)
    {
      new XPath().initialize();
    }
  }
}

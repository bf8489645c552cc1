/*
 * Checks how the XPath Search add-in plugs into the IDE: its Search menu item, how choosing it
 * opens, reuses and freezes result pages in the log window, and the query panel's disclosure
 * arrow. Most tests call Ui.ensureAddin first, and those that count or reuse pages freeze every
 * existing XPath Search page so that pages left by earlier tests are not picked up. Page counts
 * are read from the tabbed container that owns the current log page.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import oracle.ide.controller.MenuManager;
import oracle.ide.log.LogManager;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

import org.junit.jupiter.api.Test;

class XPathAddinTest
{
  @Test
  void searchMenuHoldsTheEnabledItemWithItsIcon() throws Exception
  {
    Ui.ensureAddin();
    JMenu menu = MenuManager.getJMenu("Search");
    JMenuItem item = null;
    // There is no break, so if several items carry that text the last one is kept.
    for (int i = 0; i < menu.getItemCount(); i++)
    {
      if (XdkExtensionsArb.getString(52).equals(menu.getItem(i).getText()))
      {
        item = menu.getItem(i);
      }
    }
    assertNotNull(item);
    // Clears the enabled flag and the icon so that the checks below pass only if selecting the
    // menu sets them again.
    item.getAction().setEnabled(false);
    item.getAction().putValue(Action.SMALL_ICON, null);

    final JMenu opened = menu;
    SwingUtilities.invokeAndWait(() -> opened.setSelected(true));
    SwingUtilities.invokeAndWait(() -> opened.setSelected(false));

    assertTrue(item.isEnabled());
    assertNotNull(item.getAction().getValue(Action.SMALL_ICON));
  }

  @Test
  void choosingTheItemOpensReusesThenFreezesIntoNewPages() throws Exception
  {
    Ui.ensureAddin();
    Ui.freezeAllPages();

    XPathSearchLogPage page = Ui.chooseXPathSearch();
    XPathSearchLogPanel panel = (XPathSearchLogPanel) page.getGUI();
    assertNotNull(panel.getSearchQueryPanel());
    assertNotNull(panel.getResultPanel());
    assertEquals(XdkExtensionsArb.getString(53), page.getTabName());
    int pages = pageCount();

    // An unfrozen page is reused: choosing again answers the same page and adds no tab.
    assertSame(page, Ui.chooseXPathSearch());
    assertEquals(pages, pageCount());

    JToggleButton pin = Ui.byTip(panel, JToggleButton.class, XdkExtensionsArb.getString(56));
    SwingUtilities.invokeAndWait(() -> pin.doClick());
    assertTrue(page.getPageModel().isFreezePage());
    // Once the toggle has frozen the first page, choosing opens a second one, which is one more
    // tab.
    XPathSearchLogPage second = Ui.chooseXPathSearch();
    assertNotSame(page, second);
    assertEquals(pages + 1, pageCount());

    JButton newPage = Ui.byTip((XPathSearchLogPanel) second.getGUI(), JButton.class,
      XdkExtensionsArb.getString(57));
    SwingUtilities.invokeAndWait(() -> newPage.doClick());
    assertNotSame(second, LogManager.getIdeLogWindow().getPage());
    assertEquals(pages + 2, pageCount());
  }

  @Test
  void pageOpenedWithoutAContextHasAModelAndTheNextCommandReusesIt() throws Exception
  {
    Ui.ensureAddin();
    Ui.freezeAllPages();
    XPathSearchLogPage page = new XPathSearchManager().newXPathSearchPage(null);
    assertNotNull(page.getPageModel());
    assertSame(page, Ui.chooseXPathSearch());
  }

  @Test
  void disclosureArrowHidesAndShowsTheFileRow() throws Exception
  {
    XPathSearchQueryPanel query =
      ((XPathSearchLogPanel) new XPathSearchLogPage(null).getGUI()).getSearchQueryPanel();
    JLabel arrow = (JLabel) query.getToolbar().getComponent(0);
    // Relies on the arrow being the toolbar's first component and the file row being the query
    // panel's second child.
    JPanel fileRow = (JPanel) query.getComponent(1);

    click(arrow);
    assertFalse(fileRow.isVisible());
    click(arrow);
    assertTrue(fileRow.isVisible());
  }

  private static void click(JLabel label)
  {
    // Calls each listener directly on this thread with a one-click event at (1, 1), so no event
    // queue or shown window is needed.
    MouseEvent click = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
    for (MouseListener listener : label.getMouseListeners())
    {
      listener.mouseClicked(click);
    }
  }

  private static int pageCount()
  {
    // Needs a current log page, because its view's owner is cast to the tabbed container.
    return ((oracle.ideimpl.log.TabbedPage) LogManager.getIdeLogWindow().getPage()
            .getLogPageView().owner()).getPages().length;
  }
}

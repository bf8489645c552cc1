package oracle.jdevimpl.xml.xdk.xpath;

import oracle.ide.Context;
import oracle.ide.layout.ViewId;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogPage;
import oracle.ide.view.View;
import oracle.ideimpl.log.TabbedPage;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

/**
 * Opens XPath Search pages in the IDE log window, reusing an unfrozen one when it can so repeated
 * searches do not pile up new tabs.
 */
public class XPathSearchManager {

  final static String VIEW_ID = XdkExtensionsArb.getString(53);

  public XPathSearchManager() {
    super();
  }

  /** Reuse an existing unfrozen log page for XPath Search or create a new XPath Search Window. */
  public boolean handleEvent(Context context) {
    XPathSearchLogPage pageToActivate = getUnfrozenLogPage();
    if (pageToActivate == null) {
      pageToActivate = newXPathSearchPage(context);
    } else {
      pageToActivate.show();
    }

    return true;
  }

  /** Return an existing XPath Search page that is not frozen, or null if there is none. */
  private XPathSearchLogPage getUnfrozenLogPage() {
    // Only the log window's current page and the tabs beside it are searched. With no current
    // page, null is returned and a new page is created.
    LogPage page = LogManager.getIdeLogWindow().getPage();

    if (page != null) {
      if (page instanceof XPathSearchLogPage) {
        XPathSearchLogPage xpSearchPage = (XPathSearchLogPage)page;
        if (!xpSearchPage.getPageModel().isFreezePage()) {
          return xpSearchPage;
        }
      }
      // When the current page is not a reusable XPath Search page, check its sibling tabs. The
      // first unfrozen XPath Search page in tab order wins.
      View view = page.getLogPageView().owner();
      if (view instanceof TabbedPage) {
        TabbedPage tabs = (TabbedPage)view;
        LogPage[] pages = tabs.getPages();
        for (int i = 0; i < pages.length; i++) {
          if (pages[i] instanceof XPathSearchLogPage) {
            XPathSearchLogPage xpSearchPage = (XPathSearchLogPage)pages[i];
            if (!xpSearchPage.getPageModel().isFreezePage()) {
              return xpSearchPage;
            }
          }
        }
      }
    }
    return null;
  }

  /** Create a new XPath Search page and show it. */
  public XPathSearchLogPage newXPathSearchPage(Context context) {
    XPathSearchLogPage page = new XPathSearchLogPage(new ViewId(VIEW_ID));
    page.setManager(this);
    page.setContext(context);
    page.show();
    return page;
  }


}

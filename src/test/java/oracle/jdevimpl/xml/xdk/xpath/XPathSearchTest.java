/*
 * Drives XPath queries end to end, both through a page's fields and through XPathSearchPageModel
 * directly: typed and Enter-run searches, the result tree table, the message for each kind of
 * failure, and the query history with its menu and dialog. XML files are written to a JUnit
 * temporary directory. Field changes run on the event thread with invokeAndWait, and
 * Ui.awaitQueries waits for the query threads before anything is checked, while model tests call
 * executeQuery and read its results at once. search is also used by XPathSourceTest.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.ide.controls.ActionMenuToolButton;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.javatools.controls.FileField;
import oracle.javatools.ui.search.SearchCategory;
import oracle.javatools.ui.search.SearchField;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XPathSearchTest
{
  /**
   * Two books, the first with four attributes, a title and a comment, and a processing instruction
   * between them. The XML declaration is not a processing instruction node.
   */
  static final String BOOKS = "<?xml version=\"1.0\"?><catalog><book id=\"1\" lang=\"en\" " +
    "year=\"2001\" pages=\"300\"><title>XML</title><!--note--></book><?pi data?>" +
    "<book id=\"2\"/></catalog>";

  @TempDir
  Path dir;

  @Test
  void typedQueryShowsTheMatchesAsATreeAndRenamesTheTab() throws Exception
  {
    Path xml = write("books.xml", BOOKS);
    Ui.freezeAllPages();
    XPathSearchLogPage page = Ui.chooseXPathSearch();
    XPathSearchLogPanel panel = (XPathSearchLogPanel) page.getGUI();
    SearchField field = Ui.find(panel, SearchField.class, f -> true);
    JTextField text = Ui.find(field, JTextField.class, f -> true);
    // Matches six nodes: the two books, one lang attribute (only the first book has one), the
    // title's text, the comment and the processing instruction. They are listed below in document
    // order.
    String expression = "//book | //@lang | //title/text() | //comment() | //processing-instruction()";
    SwingUtilities.invokeAndWait(() ->
    {
      Ui.find(panel, FileField.class, f -> true).setText(xml.toString());
      Ui.find(panel, JComboBox.class, c -> true).setSelectedItem("1.0");
      try
      {
        // Inserting into the field's document, with no action event posted, must be enough to
        // start the query under the default category.
        text.getDocument().insertString(0, expression, null);
      }
      catch (Exception e)
      {
        // The lambda is a Runnable, so the checked exception from insertString is rethrown
        // unchecked.
        throw new IllegalStateException(e);
      }
    });
    Ui.awaitQueries();

    assertTrue(hasLabel(panel, MessageFormat.format(XdkExtensionsArb.getString(63), 6)));
    XPathSearchTreeTable table = Ui.find(panel, XPathSearchTreeTable.class, t -> true);
    List<String> rows = new ArrayList<String>();
    for (int row = 0; row < table.getRowCount(); row++)
    {
      rows.add(table.getValueAt(row, 0) + "=" + table.getValueAt(row, 1));
    }
    assertEquals(Arrays.asList("book=id=1, lang=en, pages=300", "lang=en",
      XdkExtensionsArb.getString(89) + "=XML", XdkExtensionsArb.getString(92) + "=note",
      XdkExtensionsArb.getString(93) + "=data", "book=id=2"), rows);
    // The tab name takes the first 17 characters, "//book | //@lang ", followed by "...".
    assertEquals(MessageFormat.format(XdkExtensionsArb.getString(64),
      expression.substring(0, 17) + "..."), page.getTabName());

    Rectangle first = table.getTree().getRowBounds(0);
    // A single press in the middle of the first row expands the first book. Two child rows appear,
    // so the count goes from 6 to 8, and the title is the first of them.
    SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table,
      MouseEvent.MOUSE_PRESSED, 0, 0, first.x + first.width / 2, first.y + 2, 1, false,
      MouseEvent.NOBUTTON)));
    assertEquals(8, table.getRowCount());
    assertEquals("title", table.getValueAt(1, 0).toString());

    // The manual category runs on Enter; an invalid expression shows its message instead.
    SwingUtilities.invokeAndWait(() ->
    {
      field.setSelectedCategory(new SearchCategory(XdkExtensionsArb.getString(79)));
      // "//book[" leaves the predicate unclosed, so it can't be parsed.
      field.setText("//book[");
      text.postActionEvent();
    });
    Ui.awaitQueries();
    assertEquals(SearchField.Style.SEARCH, field.getStyle());
    assertTrue(hasLabel(panel, XdkExtensionsArb.getString(72)));
    // The results' scroll pane is hidden while the message shows.
    assertFalse(Ui.find(panel, JScrollPane.class, s -> s.getViewport().getView() == table)
                .isVisible());
  }

  @Test
  void xpath20FunctionsWorkOnlyUnderVersion20AndRefreshRunsAgain() throws Exception
  {
    Path xml = write("v2.xml", BOOKS);
    // upper-case exists only in XPath 2.0. Here it matches the first book alone, the only one with
    // a lang attribute.
    XPathSearchLogPage page = search(xml, "2.0", "//book[upper-case(@lang) = 'EN']");
    assertEquals(1, page.getPageModel().getMatchingNodesCount());
    assertEquals("", page.getPageModel().getCurrentError());

    // This changes the IDE's text buffer, not the file on disk, so the second count of 2 shows
    // that refresh reads the buffer's current text.
    TextNode node = (TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(xml.toString()));
    char[] more = BOOKS.replace("<book id=\"2\"/>", "<book id=\"2\" lang=\"en\"/>").toCharArray();
    node.acquireTextBuffer().removeToEnd(0);
    node.acquireTextBuffer().insert(0, more);
    XPathSearchLogPanel panel = (XPathSearchLogPanel) page.getGUI();
    JButton refresh = Ui.byTip(panel, JButton.class, XdkExtensionsArb.getString(61));
    SwingUtilities.invokeAndWait(() -> refresh.doClick());
    Ui.awaitQueries();
    assertEquals(2, page.getPageModel().getMatchingNodesCount());

    // Under 1.0 the same expression fails with the message that is also used for a syntax error.
    page.getPageModel().getSearchDefinition().setXpathVersion("1.0");
    page.getPageModel().executeQuery();
    assertEquals(XdkExtensionsArb.getString(72), page.getPageModel().getCurrentError());
  }

  @Test
  void typedQueryOnAMalformedFileUnder20ShowsAMessageAndEnablesTheControls() throws Exception
  {
    Path xml = write("broken.xml", "<catalog><book></catalog>");
    Ui.freezeAllPages();
    XPathSearchLogPanel panel = (XPathSearchLogPanel) Ui.chooseXPathSearch().getGUI();
    JComboBox<?> version = Ui.find(panel, JComboBox.class, c -> true);
    SwingUtilities.invokeAndWait(() ->
    {
      Ui.find(panel, FileField.class, f -> true).setText(xml.toString());
      version.setSelectedItem("2.0");
      JTextField text = Ui.find(Ui.find(panel, SearchField.class, f -> true), JTextField.class,
        f -> true);
      text.replaceSelection("//book");
    });
    Ui.awaitQueries();

    assertTrue(hasLabel(panel, XdkExtensionsArb.getString(72)));
    // The version box must be enabled again after the failed query.
    assertTrue(version.isEnabled());
  }

  @Test
  void eachFailureGivesItsOwnMessage() throws Exception
  {
    XPathSearchPageModel model = new XPathSearchPageModel();
    XPathSearchDefinition definition = new XPathSearchDefinition();
    model.setSearchDefinition(definition);
    // Each step fixes the previous failure and exposes the next, so the order of checks is tested
    // too: an empty expression gives 67, no file 69, a missing file 68, a file not named .xml
    // (though its text is valid XML) 70, no match 71, and an unparsable expression 72.
    definition.setXpathExpression("");
    assertError(model, 67);
    definition.setXpathExpression("//book");
    assertError(model, 69);
    definition.setXmlFileUrl(URLFactory.newFileURL(dir.resolve("missing.xml").toString()));
    assertError(model, 68);
    definition.setXmlFileUrl(URLFactory.newFileURL(write("notes.txt", BOOKS).toString()));
    assertError(model, 70);
    definition.setXmlFileUrl(URLFactory.newFileURL(write("errors.xml", BOOKS).toString()));
    definition.setXpathExpression("//magazine");
    assertError(model, 71);
    definition.setXpathExpression("//book[");
    assertError(model, 72);
    // None of these runs is added to the history, the no-match run included.
    assertTrue(model.getHistory().isEmpty());
  }

  @Test
  void historyPutsNewestFirstDropsTheOlderDuplicateAndKeepsTheMaximum() throws Exception
  {
    XPathSearchPageModel model = new XPathSearchPageModel();
    XPathSearchDefinition definition = new XPathSearchDefinition();
    definition.setXmlFileUrl(URLFactory.newFileURL(write("history.xml", BOOKS).toString()));
    model.setSearchDefinition(definition);
    // Trace: [//book], then [//title, //book]. The repeated //book moves to the front and its
    // older entry goes, giving [//book, //title]. //nothing matches nothing and is not recorded.
    for (String expression : new String[] { "//book", "//title", "//book", "//nothing" })
    {
      definition.setXpathExpression(expression);
      model.executeQuery();
    }
    assertEquals("[//book, //title]", model.getHistory().toString());

    definition.setXpathExpression("/catalog");
    model.executeQuery();
    // With /catalog in front the list held three entries; a maximum of 2 drops the oldest,
    // //title, and a maximum of 1 drops //book too.
    model.setMaxHistorySize(2);
    assertEquals("[/catalog, //book]", model.getHistory().toString());
    model.setMaxHistorySize(1);
    assertEquals("[/catalog]", model.getHistory().toString());
    // An entry prints as its expression but equals neither an empty definition nor that string.
    assertFalse(new XPathSearchDefinition().equals(model.getHistory().get(0)));
    assertFalse(model.getHistory().get(0).equals("/catalog"));
  }

  @Test
  void historyMenuListsTheLastFiveAndRunsTheChosenOne() throws Exception
  {
    Path xml = write("menu.xml", BOOKS);
    XPathSearchLogPage page = null;
    // search reuses the current unfrozen page, so all six runs build one page's history.
    for (String expression : new String[] { "/catalog", "//book", "//title", "//@id", "//@lang",
                                            "//comment()" })
    {
      page = search(xml, "2.0", expression);
    }
    ActionMenuToolButton button = Ui.byTip((XPathSearchLogPanel) page.getGUI(),
      ActionMenuToolButton.class, XdkExtensionsArb.getString(55));
    // The popup is only reachable through the button's private _popup field.
    Field popupField = ActionMenuToolButton.class.getDeclaredField("_popup");
    popupField.setAccessible(true);
    JPopupMenu popup = (JPopupMenu) popupField.get(button);
    List<String> items = new ArrayList<String>();
    for (Component item : popup.getComponents())
    {
      items.add(item instanceof JMenuItem ? ((JMenuItem) item).getText() : "-");
    }
    assertTrue(button.isEnabled());
    // Only the five newest are listed, so /catalog is missing. They are followed by a separator,
    // shown as "-", and one more item.
    assertEquals(Arrays.asList("//comment()", "//@lang", "//@id", "//title", "//book", "-",
      XdkExtensionsArb.getString(87)), items);

    // Index 3 is //title. Choosing it sets the expression, reruns it and moves it to the front of
    // the history, with one match.
    SwingUtilities.invokeAndWait(() -> ((JMenuItem) popup.getComponent(3)).doClick());
    Ui.awaitQueries();
    assertEquals("//title", page.getPageModel().getSearchDefinition().getXpathExpression());
    assertEquals("//title", page.getPageModel().getHistory().get(0).getXpathExpression());
    assertEquals(1, page.getPageModel().getMatchingNodesCount());
  }

  @Test
  void historyDialogDeletesEntriesAndSetsTheMaximum() throws Exception
  {
    List<XPathSearchDefinition> history = new ArrayList<XPathSearchDefinition>();
    for (String expression : new String[] { "//a", "//b", "//c" })
    {
      XPathSearchDefinition definition = new XPathSearchDefinition();
      definition.setXpathExpression(expression);
      // h.xml is never written; these entries are only listed and deleted here, never run.
      definition.setXmlFileUrl(URLFactory.newFileURL(dir.resolve("h.xml").toString()));
      history.add(definition);
    }
    XPathSearchHistoryDialog dialog = new XPathSearchHistoryDialog(history, 10);
    JButton delete = Ui.find(dialog, JButton.class, b -> "Delete".equals(b.getText()));

    // The first entry starts selected, and deleting it selects the one that took its place, //b.
    assertEquals("//a", dialog.getSelectedQuery().toString());
    delete.doClick();
    assertEquals("[//b, //c]", dialog.getQueries().toString());
    assertEquals("//b", dialog.getSelectedQuery().toString());
    ((javax.swing.JList) dialog.getFocusComponent()).setSelectedIndex(1);
    delete.doClick();
    assertEquals("//b", dialog.getSelectedQuery().toString());
    delete.doClick();
    assertTrue(dialog.getQueries().isEmpty());
    assertFalse(delete.isEnabled());

    Ui.find(dialog, JSpinner.class, s -> true).setValue(5);
    assertEquals(5, dialog.getMaxHistory());
  }

  /** Runs the expression on the file through a new page's fields, with Enter. */
  static XPathSearchLogPage search(Path xml, String version, String expression) throws Exception
  {
    XPathSearchLogPage page = (XPathSearchLogPage) oracle.ide.log.LogManager.getIdeLogWindow()
      .getPage();
    // Reuses the current page unless it isn't an XPath Search page or is frozen. In that case
    // every page is frozen, so choosing opens a new one.
    if (!(page instanceof XPathSearchLogPage) || page.getPageModel().isFreezePage())
    {
      Ui.freezeAllPages();
      page = Ui.chooseXPathSearch();
    }
    XPathSearchLogPanel panel = (XPathSearchLogPanel) page.getGUI();
    SwingUtilities.invokeAndWait(() ->
    {
      Ui.find(panel, FileField.class, f -> true).setText(xml.toString());
      Ui.find(panel, JComboBox.class, c -> true).setSelectedItem(version);
      SearchField field = Ui.find(panel, SearchField.class, f -> true);
      field.setText(expression);
      // Posting the action event acts as Enter, which also runs queries under the manual category.
      Ui.find(field, JTextField.class, f -> true).postActionEvent();
    });
    Ui.awaitQueries();
    return page;
  }

  private Path write(String name, String content) throws Exception
  {
    return Files.writeString(dir.resolve(name), content);
  }

  private static void assertError(XPathSearchPageModel model, int message)
  {
    // The query runs synchronously, so the message and the zero match count can be read straight
    // after.
    model.executeQuery();
    assertEquals(XdkExtensionsArb.getString(message), model.getCurrentError());
    assertEquals(0, model.getMatchingNodesCount());
  }

  private static boolean hasLabel(java.awt.Container panel, String text)
  {
    // Only the label's own visible flag is checked, not its ancestors'.
    return Ui.find(panel, JLabel.class, l -> text.equals(l.getText()) && l.isVisible()) != null;
  }
}

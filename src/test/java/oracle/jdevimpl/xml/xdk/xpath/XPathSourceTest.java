/*
 * Covers the XPath Search page's ties to the XML source editor: building an XPath from the
 * editor's selection, the message for each reason that fails, and opening a result row in a code
 * editor with its node selected. XML files are copies of XPathSearchTest.BOOKS in a temporary
 * directory, opened through the IDE's editor APIs. doubleClick presses twice on a result row and
 * then reads the XmlModel of whichever editor is current, so its result depends on the click
 * having opened or focused an editor.
 */
package oracle.jdevimpl.xml.xdk.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.clipboard.AWTClipboardManager;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.javatools.ui.search.SearchField;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class XPathSourceTest
{
  @TempDir
  Path dir;

  @Test
  void copyPutsTheSelectedNodesPathInTheFieldAndOnTheClipboard() throws Exception
  {
    Node node = open("copy.xml");
    XmlModel model = XMLSourceNode.getXmlContext(
      EditorManager.getEditorManager().getCurrentEditor().getContext()).getModel();
    // Selects the first title in the model of the editor just opened, which is what the copy
    // action reads.
    org.w3c.dom.Node title = model.getDocument().getElementsByTagName("title").item(0);
    model.getSelection().set(title);
    Ui.freezeAllPages();
    XPathSearchLogPage page = Ui.chooseXPathSearch();
    XPathSearchLogPanel panel = (XPathSearchLogPanel) page.getGUI();

    JButton copy = Ui.byTip(panel, JButton.class, XdkExtensionsArb.getString(54));
    SwingUtilities.invokeAndWait(() -> copy.doClick());
    String path = Ui.find(panel, SearchField.class, f -> true).getText();
    // Each step of the path carries its position, which is [1] at every level here.
    assertEquals("/catalog[1]/book[1]/title[1]", path);
    assertEquals(path, AWTClipboardManager.getClipboardManager().getContents()
                 .getTransferData(DataFlavor.stringFlavor));
    // Copying also points the search at the editor's file.
    assertEquals(node.getURL(), page.getPageModel().getSearchDefinition().getXmlFileUrl());

    page.getPageModel().executeQuery();
    assertEquals(1, page.getPageModel().getMatchingNodesCount());
    // The match is the editor model's own node object, not a copy from a new parse.
    assertSame(title, page.getPageModel().getMatchingNodes().item(0));
  }

  @Test
  void copySaysWhyNoPathCanBeMade() throws Exception
  {
    XPathSearchPageModel model = new XPathSearchPageModel();
    model.setSearchDefinition(new XPathSearchDefinition());
    // Clears EditorManager's private _current field so that there is no current editor at all.
    Field current = EditorManager.class.getDeclaredField("_current");
    current.setAccessible(true);
    current.set(EditorManager.getEditorManager(), null);
    assertCopyError(model, 75);

    Files.writeString(dir.resolve("plain.txt"), "text");
    EditorUtil.openDefaultEditorInFrame(
      NodeFactory.findOrCreate(URLFactory.newFileURL(dir.resolve("plain.txt").toString())));
    // A plain-text file's editor is now current.
    assertCopyError(model, 76);

    Node node = open("select.xml");
    XmlModel xml = ((XMLSourceNode) node).getModel(null);
    xml.getSelection().clear();
    assertCopyError(model, 73);
    // Two selected nodes, the root and its first child, give 74 instead of a path.
    xml.getSelection().set(xml.getDocument().getDocumentElement(),
      xml.getDocument().getDocumentElement().getFirstChild());
    assertCopyError(model, 74);
  }

  @Test
  void doubleClickOpensACodeEditorAndSelectsTheNodeOrTheAttributesElement() throws Exception
  {
    Path xml = Files.writeString(dir.resolve("open.xml"), XPathSearchTest.BOOKS);
    // Document order puts the lang attribute at row 0 and the title at row 1.
    XPathSearchLogPage page = XPathSearchTest.search(xml, "1.0", "//@lang | //title");
    org.w3c.dom.Node title = page.getPageModel().getMatchingNodes().item(1);

    XmlModel model = doubleClick(page, 1);
    assertTrue(EditorManager.getEditorManager().getCurrentEditor() instanceof CodeEditor);
    assertSame(title, model.getSelection().getFirstSelectedNode());

    // An attribute row selects its element instead. The lang attribute belongs to the title's
    // parent, the first book.
    model = doubleClick(page, 0);
    assertSame(title.getParentNode(), model.getSelection().getFirstSelectedNode());
  }

  @Test
  void openAfterTheTextChangedSelectsTheNodeAtTheSamePath() throws Exception
  {
    Path xml = Files.writeString(dir.resolve("changed.xml"), XPathSearchTest.BOOKS);
    XPathSearchLogPage page = XPathSearchTest.search(xml, "2.0", "//title");
    org.w3c.dom.Node title = page.getPageModel().getMatchingNodes().item(0);
    TextNode node = (TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(xml.toString()));
    // Only the buffer changes; the title text becomes XSL.
    node.acquireTextBuffer().removeToEnd(0);
    node.acquireTextBuffer().insert(0, XPathSearchTest.BOOKS.replace(">XML<", ">XSL<").toCharArray());

    // The match found before the edit is stale, so the row selects a new node at the same path,
    // whose text is now XSL.
    org.w3c.dom.Node selected = doubleClick(page, 0).getSelection().getFirstSelectedNode();
    assertNotSame(title, selected);
    assertEquals("XSL", selected.getTextContent());

    // With no node at that path any more, the selection's transaction is rolled back, so the
    // model reparses its text.
    node.acquireTextBuffer().replaceAll("<catalog/>".toCharArray());
    XmlModel model = ((XMLSourceNode) node).getModel(null);
    Document document = model.getDocument();
    // The same model is answered, but with a new document.
    assertSame(model, doubleClick(page, 0));
    assertNotSame(document, model.getDocument());
  }

  /** Double-clicks the result row and answers the model of the editor it opened. */
  private static XmlModel doubleClick(XPathSearchLogPage page, int row) throws Exception
  {
    XPathSearchTreeTable table =
      Ui.find((XPathSearchLogPanel) page.getGUI(), XPathSearchTreeTable.class, t -> true);
    Rectangle bounds = table.getTree().getRowBounds(row);
    // A press with click count 2 in the middle of the row, 2 pixels below its top, acts as the
    // double-click.
    SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table,
      MouseEvent.MOUSE_PRESSED, 0, 0, bounds.x + bounds.width / 2, bounds.y + 2, 2, false,
      MouseEvent.NOBUTTON)));
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    return XMLSourceNode.getXmlContext(editor.getContext()).getModel();
  }

  private Node open(String name) throws Exception
  {
    Path xml = Files.writeString(dir.resolve(name), XPathSearchTest.BOOKS);
    Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(xml.toString()));
    EditorUtil.openDefaultEditorInFrame(node);
    return node;
  }

  private static void assertCopyError(XPathSearchPageModel model, int message)
  {
    // Calls the model directly; after each failure the expression stays empty.
    model.copyXPathFromSource();
    assertEquals(XdkExtensionsArb.getString(message), model.getCurrentError());
    assertEquals("", model.getSearchDefinition().getXpathExpression());
  }
}

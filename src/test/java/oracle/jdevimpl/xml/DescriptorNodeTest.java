/*
 * Tests the XML DescriptorNode on real files: the descriptor is the file's DOM document, kept per
 * thread until the text changes, committed back into the text with the surrounding content kept,
 * and dropped by rollback. WebXmlNode adds nothing, so the default BindingIO is exercised. text
 * reads a node's whole buffer and is shared with DescriptorFilesTest.
 */
package oracle.jdevimpl.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.javatools.buffer.TextBuffer;
import oracle.xml.parser.v2.XMLParseException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class DescriptorNodeTest
{
  /** A schema-bound descriptor type, as an extension declares one. */
  static class WebXmlNode extends DescriptorNode
  {
  }

  @TempDir
  Path dir;

  @Test
  void descriptorIsTheFilesDocumentAndCommitWritesItsEditsIntoTheText() throws Exception
  {
    // The comment and the existing element must survive commit: the new description element is
    // expected right after display-name, with the comment still present.
    Path file = Files.writeString(dir.resolve("web.xml"), "<?xml version=\"1.0\"?>\n" +
      "<!-- keep -->\n<web-app>\n  <display-name>shop</display-name>\n</web-app>\n");
    WebXmlNode node = node(file);
    Document descriptor = (Document) node.getDescriptor();
    assertEquals("web-app", descriptor.getDocumentElement().getTagName());
    assertSame(descriptor, node.getDescriptor());

    Element description = descriptor.createElement("description");
    description.setTextContent("edited");
    descriptor.getDocumentElement().appendChild(description);
    assertTrue(node.commit());
    String text = text(node);
    assertTrue(text.contains("<!-- keep -->"), text);
    assertTrue(text.contains("<display-name>shop</display-name>\n<description>edited</description>"),
      text);
    // save writes the buffer to the file, so the file then equals the committed text.
    node.save();
    assertEquals(text, Files.readString(file));

    // commitImpl removes the kept document even on success, so this call loads a new one.
    Document reloaded = (Document) node.getDescriptor();
    assertNotSame(descriptor, reloaded);
    reloaded.getDocumentElement().setAttribute("version", "9");
    // rollback drops the edited document and the text is unchanged, so the reloaded document has
    // no version attribute.
    assertTrue(node.rollback());
    assertFalse(((Document) node.getDescriptor()).getDocumentElement().hasAttribute("version"));
    assertEquals(text, text(node));

    TextBuffer buffer = node.acquireTextBuffer();
    // Replacing the text moves its change id, so the next getDescriptor parses the new text and
    // sees version 3.
    buffer.removeToEnd(0);
    buffer.insert(0, "<web-app version=\"3\"/>".toCharArray());
    assertEquals("3", ((Document) node.getDescriptor()).getDocumentElement().getAttribute("version"));
  }

  @Test
  void textThatDoesNotParseFailsWithTheParseErrorAndItsLine() throws Exception
  {
    WebXmlNode node = node(Files.writeString(dir.resolve("bad.xml"), "<a>\n<b>\n</a>\n"));
    IOException failure = assertThrows(IOException.class, node::getDescriptor);
    XMLParseException cause = (XMLParseException) failure.getCause();
    assertEquals(3, cause.getLineNumber(0));
  }

  @Test
  void eachThreadCommitsItsOwnEditedDescriptor() throws Exception
  {
    WebXmlNode node = node(Files.writeString(dir.resolve("threads.xml"), "<web-app/>"));
    Document mine = (Document) node.getDescriptor();
    // This thread edits its document before another thread loads its own; since descriptors are
    // kept per thread, the other load does not replace this one, and commit here writes version 4.
    mine.getDocumentElement().setAttribute("version", "4");
    Thread other = new Thread(() ->
    {
      try
      {
        node.getDescriptor();
      }
      catch (IOException e)
      {
        throw new IllegalStateException(e);
      }
    });
    other.start();
    other.join();
    assertTrue(node.commit());
    assertTrue(text(node).contains("version=\"4\""), text(node));
  }

  private static WebXmlNode node(Path file) throws Exception
  {
    return (WebXmlNode) NodeFactory.findOrCreate(WebXmlNode.class,
      URLFactory.newFileURL(file.toString()));
  }

  static String text(oracle.ide.model.TextNode node)
  {
    TextBuffer buffer = node.acquireTextBuffer();
    return new String(buffer.getChars(0, buffer.getLength()));
  }
}

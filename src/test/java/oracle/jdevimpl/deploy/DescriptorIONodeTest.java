/*
 * Tests a deploy-side descriptor node that reads and writes its descriptor through a DescriptorIO.
 * EntriesIO turns entry elements into an Entries list and back, EntriesNode hands it out and
 * counts buffer acquires, and each test builds a node on its own temp file with node(). The tests
 * expect the descriptor to be kept until the text's change id moves, commit to write indented XML
 * only for a dirty descriptor with new content, rollback and close to drop edits, and every
 * writeToBuffer to leave the acquire count balanced.
 */
package oracle.jdevimpl.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Dirtyable;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.jdeveloper.deploy.common.DescriptorIO;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DescriptorIONodeTest
{
  /** A descriptor: entries that know whether they changed. */
  public static class Entries extends ArrayList<String> implements Dirtyable
  {
    /**
     * Changed only through markDirty; the second test clears it after an edit and expects commit
     * to return false.
     */
    private boolean _dirty;

    public boolean isDirty()
    {
      return _dirty;
    }

    public void markDirty(boolean dirty)
    {
      _dirty = dirty;
    }
  }

  /** Reads entries from, and writes them to, entry elements. */
  public static class EntriesIO implements DescriptorIO
  {
    /**
     * Records the encoding last passed to getXMLDocument, so the first test can check that the
     * text's declared ISO-8859-1 reached the writer.
     */
    String encoding;

    public Object load(Reader reader, URL url, int flags, Object context) throws IOException
    {
      // Parses the whole text, then collects the text content of every entry element in document
      // order, however deeply nested; a parse error is rethrown as an IOException with the parse
      // error as its cause.
      DOMParser parser = new DOMParser();
      try
      {
        parser.parse(reader);
      }
      catch (XMLParseException e)
      {
        throw new IOException(e);
      }
      Entries entries = new Entries();
      NodeList elements = parser.getDocument().getElementsByTagName("entry");
      for (int i = 0; i < elements.getLength(); i++)
      {
        entries.add(elements.item(i).getTextContent());
      }
      return entries;
    }

    public XMLDocument getXMLDocument(Object descriptor, String encoding)
    {
      this.encoding = encoding;
      XMLDocument document = new XMLDocument();
      // The encoding is set on the new document; the first test expects the written declaration to
      // carry ISO-8859-1, and the writeToBuffer case expects UTF-8.
      document.setXmlEncoding(encoding);
      Element root = (Element) document.appendChild(document.createElement("entries"));
      // The descriptor must be a list of strings; each string becomes one entry element under a
      // single entries root, in list order.
      for (String entry : (List<String>) descriptor)
      {
        root.appendChild(document.createElement("entry")).setTextContent(entry);
      }
      return document;
    }
  }

  public static class EntriesNode extends DescriptorNode
  {
    /**
     * One EntriesIO per node, reachable from the tests so they can read the encoding it was given.
     */
    final EntriesIO io = new EntriesIO();
    // how many acquires of the node's own buffer are not yet released
    int held;

    protected DescriptorIO getDescriptorIO()
    {
      return io;
    }

    public TextBuffer acquireTextBuffer()
    {
      // Counting before delegating makes held track calls rather than successful acquires; the
      // last test compares it before and after writes to check that each acquire is paired with a
      // release.
      held++;
      return super.acquireTextBuffer();
    }

    public void releaseTextBuffer()
    {
      held--;
      super.releaseTextBuffer();
    }
  }

  @TempDir
  Path dir;

  @Test
  void descriptorIsKeptUntilTheTextChangesAndCommitWritesItIndented() throws Exception
  {
    // The text is on one line and declares ISO-8859-1; after commit the expected text puts each
    // element on its own line, children indented two spaces, and the declaration keeps ISO-8859-1.
    EntriesNode node = node("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><entries>" +
      "<entry>a</entry></entries>");
    Entries entries = (Entries) node.getDescriptor();
    assertEquals(List.of("a"), entries);
    // The same object comes back because the change id has not moved, so nothing is parsed again.
    assertSame(entries, node.getDescriptor());

    entries.add("b");
    entries.markDirty(true);
    assertTrue(node.commit());
    assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<entries>\n  <entry>a</entry>\n" +
      "  <entry>b</entry>\n</entries>\n", text(node.acquireTextBuffer()));
    assertEquals("ISO-8859-1", node.io.encoding);
    // Committing into its own text does not make the next call reload: the same Entries is
    // expected after commit.
    assertSame(entries, node.getDescriptor());

    // Appending one space moves the buffer's change id, so getDescriptor must parse again and
    // return a new object.
    node.acquireTextBuffer().append(" ".toCharArray());
    assertNotSame(entries, node.getDescriptor());
  }

  @Test
  void commitWritesNothingForEqualContentOrACleanDescriptor() throws Exception
  {
    EntriesNode node = node("<entries><entry>a</entry></entries>");
    Entries entries = (Entries) node.getDescriptor();
    // Change id taken before commit; finding it equal afterwards shows that committing a dirty
    // descriptor whose content, the single entry a, matches the text writes nothing, even though
    // commit returns true.
    int changeId = node.acquireTextBuffer().getChangeId();

    entries.markDirty(true);
    assertTrue(node.commit());
    assertEquals(changeId, node.acquireTextBuffer().getChangeId());

    // An added entry with the dirty flag cleared: commit is expected to return false and leave the
    // text as it was.
    entries.add("b");
    entries.markDirty(false);
    assertFalse(node.commit());
    assertEquals("<entries><entry>a</entry></entries>", text(node.acquireTextBuffer()));
  }

  @Test
  void rollbackAndCloseDropEditsAndWriteToBufferReplacesAnotherBuffer() throws Exception
  {
    EntriesNode node = node("<entries><entry>a</entry></entries>");
    Entries entries = (Entries) node.getDescriptor();
    entries.add("unsaved");
    entries.markDirty(true);
    // Rollback of an edited descriptor returns true, and the next getDescriptor parses the
    // unchanged text, giving just a.
    assertTrue(node.rollback());
    Entries reloaded = (Entries) node.getDescriptor();
    assertEquals(List.of("a"), reloaded);

    // An edit made before closing is not committed after it.
    reloaded.add("b");
    reloaded.markDirty(true);
    // Closing drops the kept descriptor, so the following commit has nothing to save and the text
    // keeps only a; the next getDescriptor then loads a new object.
    node.close();
    node.commit();
    assertEquals("<entries><entry>a</entry></entries>", text(node.acquireTextBuffer()));
    assertNotSame(reloaded, node.getDescriptor());

    // The node's text declares no encoding, yet the other buffer is expected to hold a UTF-8
    // declaration and only the new entry x, its earlier content old replaced entirely.
    TextBuffer other = TextBufferFactory.createGapTextBuffer();
    other.append("old".toCharArray());
    node.writeToBuffer(List.of("x"), other);
    assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entries>\n  <entry>x</entry>\n" +
      "</entries>\n", text(other));
  }

  @Test
  void writeToBufferOfAnotherDescriptorOrBufferLeavesTheCacheToReload() throws Exception
  {
    // Writing a new descriptor to the node's own buffer makes the next getDescriptor return the
    // written content q rather than the kept a, b, c.
    EntriesNode node = node("<entries><entry>a</entry><entry>b</entry><entry>c</entry></entries>");
    node.getDescriptor();
    node.writeToBuffer(List.of("q"));
    assertEquals(List.of("q"), node.getDescriptor());

    node.getDescriptor();
    // The text is replaced by hand with a single entry b, then a descriptor is written only to an
    // unrelated buffer; the node is expected to reload b from its own text rather than keep x or
    // the old list.
    TextBuffer text = node.acquireTextBuffer();
    text.removeToEnd(0);
    text.insert(0, "<entries><entry>b</entry></entries>".toCharArray());
    node.writeToBuffer(List.of("x"), TextBufferFactory.createGapTextBuffer());
    assertEquals(List.of("b"), node.getDescriptor());
  }

  @Test
  void everyWriteReleasesTheNodesOwnBufferOnlyWhenItAcquiredIt() throws Exception
  {
    // held is sampled after the first load so the baseline includes whatever getDescriptor leaves
    // held; writes of null, of equal content, of new content and to another buffer must each bring
    // it back to that baseline.
    EntriesNode node = node("<entries><entry>a</entry></entries>");
    node.getDescriptor();
    int held = node.held;
    node.writeToBuffer(null);
    assertEquals(held, node.held);
    node.writeToBuffer(List.of("a"));
    assertEquals(held, node.held);
    node.writeToBuffer(List.of("b"));
    assertEquals(held, node.held);
    node.writeToBuffer(List.of("c"), TextBufferFactory.createGapTextBuffer());
    assertEquals(held, node.held);
  }

  private EntriesNode node(String text) throws Exception
  {
    // Each call makes a uniquely named temp file, so every node gets its own URL.
    Path file = Files.writeString(Files.createTempFile(dir, "entries", ".xml"), text);
    return (EntriesNode) NodeFactory.findOrCreate(EntriesNode.class,
      URLFactory.newFileURL(file.toString()));
  }

  static String text(TextBuffer buffer)
  {
    // Copies the whole buffer, from offset 0 to its length, into a String.
    return new String(buffer.getChars(0, buffer.getLength()));
  }
}

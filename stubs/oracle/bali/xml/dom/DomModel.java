// Stand-in for the host IDE's DomModel: a DOM document kept in step with one TextBuffer.
package oracle.bali.xml.dom;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.event.UndoableEditListener;

import oracle.ide.xml.XMLUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.style.CodingStyleManager;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DomModel
{
  private final TextBuffer _buffer;
  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
  private final List<UndoableEditListener> _listeners = new ArrayList<UndoableEditListener>();
  private Document _document;
  // the buffer's change id the document was parsed at; -1, which no buffer has, forces a parse
  private int _documentChangeId = -1;
  private String _transactionStart;

  public DomModel(TextBuffer buffer)
  {
    _buffer = buffer;
  }

  /** The buffer's document, reparsed only when the buffer changed; null when it does not parse. */
  public synchronized Document getDocument()
  {
    int changeId = _buffer.getChangeId();
    if (changeId != _documentChangeId)
    {
      _documentChangeId = changeId;
      try
      {
        DOMParser parser = new DOMParser();
        parser.parse(new CharArrayReader(_buffer.getChars(0, _buffer.getLength())));
        _document = parser.getDocument();
      }
      catch (XMLParseException | IOException e)
      {
        _document = null;
      }
    }
    return _document;
  }

  public void acquireReadLock()
  {
    _lock.readLock().lock();
  }

  public void releaseReadLock()
  {
    _lock.readLock().unlock();
  }

  public void acquireWriteLock()
  {
    _lock.writeLock().lock();
  }

  public void releaseWriteLock()
  {
    _lock.writeLock().unlock();
  }

  /** The stand-in records no edits, so its listeners are kept but never called. */
  public void addUndoableEditListener(UndoableEditListener listener)
  {
    _listeners.add(listener);
  }

  public synchronized void startTransaction(String name)
  {
    Document document = getDocument();
    _transactionStart = document != null ? serialize(document, 0) : "";
  }

  /** Writes the document into the buffer when its text changed since the transaction began. */
  public synchronized void commitTransaction()
  {
    if (_transactionStart != null && _document != null)
    {
      String text = serialize(_document, 0);
      if (!text.equals(_transactionStart))
      {
        write(text);
      }
    }
    _transactionStart = null;
  }

  /** Drops the edits: the next getDocument reparses the buffer. */
  public synchronized void rollbackTransaction()
  {
    _transactionStart = null;
    _documentChangeId = -1;
  }

  /** Rewrites the buffer from the document, indented. */
  public synchronized void reformatSubtree(String name, Node node)
  {
    Document document = getDocument();
    if (document != null)
    {
      write(serialize(document,
        CodingStyleManager.getCodingStyleManager().getCodingStyleOptions().getIndentSize()));
    }
  }

  private void write(String text)
  {
    _buffer.replaceAll(text.toCharArray());
    _documentChangeId = _buffer.getChangeId();
  }

  private static String serialize(Document document, int indent)
  {
    StringWriter writer = new StringWriter();
    try
    {
      XMLUtil.writeXML(document, writer, indent);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
    return writer.toString();
  }
}

// Stand-in for the host IDE's TextBufferDomIO: a DomIO over a text buffer.
package oracle.jdeveloper.xml;

import java.io.CharArrayReader;
import java.io.IOException;
import java.net.URL;

import oracle.javatools.buffer.TextBuffer;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;

public class TextBufferDomIO extends DomIO
{
  private final TextBuffer _buffer;
  private final URL _url;

  public TextBufferDomIO(TextBuffer buffer, URL url)
  {
    _buffer = buffer;
    _url = url;
  }

  /** Parses the buffer; a parse failure is an IOException whose cause is the XMLParseException. */
  public Document load() throws IOException
  {
    char[] text;
    _buffer.readLock();
    try
    {
      text = _buffer.getChars(0, _buffer.getLength());
    }
    finally
    {
      _buffer.readUnlock();
    }
    try
    {
      DOMParser parser = new DOMParser();
      parser.parse(new CharArrayReader(text));
      return parser.getDocument();
    }
    catch (XMLParseException e)
    {
      throw new IOException(_url + ": " + e.getMessage(), e);
    }
  }

  public void save(Document document) throws IOException
  {
    _buffer.replaceAll(getCharArrayWriter(document).toCharArray());
  }
}

// Stand-in for the host IDE's DOM parser: Xerces, making XMLDocuments, namespaces on.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class DOMParser
{
  private XMLDocument _document;

  /** Host parser options; Xerces needs none of them. */
  public void setAttribute(String name, Object value)
  {
  }

  /** Xerces keeps whitespace text, which is what this asks for. */
  public void setPreserveWhitespace(boolean preserve)
  {
  }

  public void parse(Reader reader) throws XMLParseException, IOException
  {
    try
    {
      org.apache.xerces.parsers.DOMParser parser = new org.apache.xerces.parsers.DOMParser();
      parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
        XMLDocument.class.getName());
      parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      parser.setErrorHandler(new DefaultHandler());
      parser.parse(new InputSource(reader));
      _document = (XMLDocument) parser.getDocument();
    }
    catch (SAXParseException e)
    {
      throw new XMLParseException(e);
    }
    catch (SAXException e)
    {
      throw new XMLParseException(e.getMessage(), -1, e);
    }
  }

  public XMLDocument getDocument()
  {
    return _document;
  }
}

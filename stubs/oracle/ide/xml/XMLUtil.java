// Stand-in for the host IDE's XMLUtil: reads a root element and writes documents as text.
package oracle.ide.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.dom.whitespace.WhitespaceUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public final class XMLUtil
{
  private XMLUtil()
  {
  }

  /** Reads up to the first start tag; null when the text has none. */
  public static StartElementPacket getXMLRootElement(Reader reader) throws IOException, SAXException
  {
    final StartElementPacket packet = new StartElementPacket();
    final SAXException found = new SAXException("root element read");
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.newSAXParser().parse(new InputSource(reader), new DefaultHandler()
      {
        public void startElement(String uri, String localName, String qName, Attributes atts)
          throws SAXException
        {
          packet.namespaceURI = uri;
          packet.attributes = new AttributesImpl(atts);
          throw found;
        }
      });
    }
    catch (SAXException e)
    {
      if (e != found)
      {
        throw e;
      }
    }
    catch (javax.xml.parsers.ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
    return packet.attributes != null ? packet : null;
  }

  /**
   * Writes the document as text under an XML declaration of its encoding. An indent above 0
   * indents the elements by that many spaces, in place of the document's white-space-only text;
   * 0 keeps the document's own white space.
   */
  public static void writeXML(Document document, Writer writer, int indent) throws IOException
  {
    try
    {
      Transformer transformer = TransformerFactory.newDefaultInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      if (indent > 0)
      {
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
          String.valueOf(indent));
      }
      if (document.getDoctype() != null && document.getDoctype().getSystemId() != null)
      {
        transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype().getSystemId());
        if (document.getDoctype().getPublicId() != null)
        {
          transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, document.getDoctype().getPublicId());
        }
      }
      String encoding = document.getXmlEncoding() != null ? document.getXmlEncoding() : "UTF-8";
      Node source = document;
      if (indent > 0)
      {
        source = document.cloneNode(true);
        WhitespaceUtils.applyWhitespaceRulesToSubtree(null, null, source);
      }
      StringWriter text = new StringWriter();
      transformer.transform(new DOMSource(source), new StreamResult(text));
      writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
      writer.write(text.toString().trim());
      writer.write("\n");
      writer.flush();
    }
    catch (TransformerException e)
    {
      throw new IOException(e);
    }
  }
}

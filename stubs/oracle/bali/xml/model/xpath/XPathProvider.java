// Stand-in for the host IDE's XPathProvider: XPath 1.0 with the JDK, 2.0 with Saxon-HE.
package oracle.bali.xml.model.xpath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XPathProvider
{
  private final Document _document;
  private final String _version;
  private final Map<String, String> _prefixes = new HashMap<String, String>();

  XPathProvider(Document document, String version)
  {
    _document = document;
    _version = version;
  }

  /** Puts the document's xmlns:p declarations into the namespace context. */
  public void loadNSPrefixesInDoc()
  {
    if (_document != null)
    {
      loadPrefixes(_document.getDocumentElement());
    }
  }

  private void loadPrefixes(Node node)
  {
    NamedNodeMap attributes = node.getAttributes();
    for (int i = 0; attributes != null && i < attributes.getLength(); i++)
    {
      Node attr = attributes.item(i);
      if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attr.getNamespaceURI()) &&
          attr.getPrefix() != null)
      {
        _prefixes.putIfAbsent(attr.getLocalName(), attr.getNodeValue());
      }
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (child.getNodeType() == Node.ELEMENT_NODE)
      {
        loadPrefixes(child);
      }
    }
  }

  public Object evaluateXPath(String expression, QName returnType) throws XPathExpressionException
  {
    if (_document == null && "2.0".equals(_version))
    {
      // Saxon-HE fails on a null document; report it as the JDK does under 1.0.
      throw new XPathExpressionException("The document does not parse: " + expression);
    }
    XPathFactory factory = "2.0".equals(_version) ? new net.sf.saxon.xpath.XPathFactoryImpl() :
      XPathFactory.newDefaultInstance();
    XPath xpath = factory.newXPath();
    xpath.setNamespaceContext(new NamespaceContext()
    {
      public String getNamespaceURI(String prefix)
      {
        String uri = _prefixes.get(prefix);
        return uri != null ? uri : XMLConstants.NULL_NS_URI;
      }

      public String getPrefix(String uri)
      {
        return prefixOf(uri);
      }

      public Iterator<String> getPrefixes(String uri)
      {
        String prefix = getPrefix(uri);
        return java.util.Collections.singletonList(prefix).iterator();
      }
    });
    return xpath.evaluate(expression, _document, returnType);
  }

  /** An absolute path that selects exactly this node. */
  public String getCanonicalXPathForNode(Node node)
  {
    if (node == null || node.getNodeType() == Node.DOCUMENT_NODE)
    {
      return node == null ? null : "/";
    }
    if (node.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      return getCanonicalXPathForNode(((Attr) node).getOwnerElement()) + "/@" + step(node);
    }
    int position = 1;
    for (Node s = node.getPreviousSibling(); s != null; s = s.getPreviousSibling())
    {
      if (step(s).equals(step(node)))
      {
        position++;
      }
    }
    String parent = getCanonicalXPathForNode(node.getParentNode());
    return ("/".equals(parent) ? "" : parent) + "/" + step(node) + "[" + position + "]";
  }

  /** A prefix the document declares for the namespace, or null. */
  private String prefixOf(String uri)
  {
    for (Map.Entry<String, String> entry : _prefixes.entrySet())
    {
      if (entry.getValue().equals(uri))
      {
        return entry.getKey();
      }
    }
    return null;
  }

  /** The node test of one step: a prefixed name where the prefix is known. */
  private String step(Node node)
  {
    switch (node.getNodeType())
    {
      case Node.TEXT_NODE:
      case Node.CDATA_SECTION_NODE:
        return "text()";
      case Node.COMMENT_NODE:
        return "comment()";
      case Node.PROCESSING_INSTRUCTION_NODE:
        return "processing-instruction('" + node.getNodeName() + "')";
      case Node.ELEMENT_NODE:
      case Node.ATTRIBUTE_NODE:
        String uri = node.getNamespaceURI();
        String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        if (uri == null || uri.isEmpty())
        {
          return local;
        }
        String prefix = prefixOf(uri);
        return prefix != null ? prefix + ":" + local :
          "*[local-name()='" + local + "' and namespace-uri()='" + uri + "']";
      default:
        return node.getNodeName();
    }
  }
}

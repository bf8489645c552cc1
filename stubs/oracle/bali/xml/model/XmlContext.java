// Stand-in for the host IDE's XmlContext: owns the XML model of one text buffer.
package oracle.bali.xml.model;

import java.util.Locale;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlContext
{
  private final XmlModel _model;

  public XmlContext(TextBuffer buffer, Object whitespaceHandler)
  {
    _model = new XmlModel(this, buffer, whitespaceHandler);
  }

  public XmlModel getModel()
  {
    return _model;
  }

  public String getTranslatedString(String s)
  {
    return s;
  }

  public Locale getLocale()
  {
    return Locale.getDefault();
  }

  /** The node at the same place in the target document. */
  public Node remapNode(Document targetDocument, Node node)
  {
    return DomUtils.getNodeFromPath(targetDocument, DomUtils.getPathToNode(node));
  }
}

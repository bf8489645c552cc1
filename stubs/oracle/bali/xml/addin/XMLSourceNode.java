// Stand-in for the host IDE's XMLSourceNode: a text node holding XML, with its one XML context.
package oracle.bali.xml.addin;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.DOMImplementation;

public class XMLSourceNode extends TextNode
{
  private final Object _whitespaceHandler = new Object();
  private JDevXmlContext _xmlContext;

  public synchronized JDevXmlContext getXmlContext(Project project)
  {
    if (_xmlContext == null)
    {
      _xmlContext = new JDevXmlContext(this);
    }
    return _xmlContext;
  }

  /** The XML context of the context's node, or null when that node holds no XML. */
  public static JDevXmlContext getXmlContext(Context context)
  {
    Node node = context.getNode();
    return node instanceof XMLSourceNode ?
      ((XMLSourceNode) node).getXmlContext(context.getProject()) : null;
  }

  public XmlModel getModel(Project project)
  {
    return getXmlContext(project).getModel();
  }

  /** The rules for white space; the stand-in's rule is to drop white-space-only text. */
  public Object getWhitespaceHandler()
  {
    return _whitespaceHandler;
  }

  public DOMImplementation getDOMImplementation()
  {
    return new XMLDocument().getImplementation();
  }

  /** The host's parser setup for a private model copy; the stand-in parser needs none. */
  public Object createDomModelCopyParserConfiguration()
  {
    return new Object();
  }

  public Object createDomModelCopyDocumentScannerFactory()
  {
    return new Object();
  }
}

// Stand-in for the host IDE's Selection: the nodes selected in an XML model.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Selection
{
  private final XmlModel _model;
  private final List<Node> _nodes = new ArrayList<Node>();

  Selection(XmlModel model)
  {
    _model = model;
  }

  public synchronized void clear()
  {
    _nodes.clear();
  }

  /** Selects exactly these nodes. */
  public synchronized void set(Node... nodes)
  {
    _nodes.clear();
    for (Node node : nodes)
    {
      _nodes.add(node);
    }
  }

  /** Throws when the node is not in the model's current document. */
  public void checkValidNode(Node node)
  {
    Document document = _model.getDocument();
    Node n = node;
    while (n != null && n != document)
    {
      n = n.getNodeType() == Node.ATTRIBUTE_NODE ? ((org.w3c.dom.Attr) n).getOwnerElement() :
        n.getParentNode();
    }
    if (n == null)
    {
      throw new DOMException(DOMException.NOT_FOUND_ERR, "The node is not in the model's document");
    }
  }

  public synchronized int getSelectedNodesCount()
  {
    return _nodes.size();
  }

  public synchronized Node getFirstSelectedNode()
  {
    return _nodes.isEmpty() ? null : _nodes.get(0);
  }
}

// Stand-in for the host IDE's DomUtils: paths of child indexes and node names.
package oracle.bali.xml.dom.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class DomUtils
{
  private DomUtils()
  {
  }

  /** The child indexes from the document down to the node. */
  public static int[] getPathToNode(Node node)
  {
    int depth = 0;
    for (Node n = node; n.getParentNode() != null; n = n.getParentNode())
    {
      depth++;
    }
    int[] path = new int[depth];
    for (Node n = node; n.getParentNode() != null; n = n.getParentNode())
    {
      int index = 0;
      for (Node s = n.getPreviousSibling(); s != null; s = s.getPreviousSibling())
      {
        index++;
      }
      path[--depth] = index;
    }
    return path;
  }

  /** The node at the path, or null when the document has none there. */
  public static Node getNodeFromPath(Document document, int[] path)
  {
    Node node = document;
    for (int i = 0; node != null && path != null && i < path.length; i++)
    {
      node = node.getChildNodes().item(path[i]);
    }
    return node;
  }

  public static String getLocalName(Node node)
  {
    return node.getLocalName() != null ? node.getLocalName() :
      (node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.ATTRIBUTE_NODE ?
       node.getNodeName() : null);
  }

  public static boolean isDocument(Node node)
  {
    return node.getNodeType() == Node.DOCUMENT_NODE;
  }
}

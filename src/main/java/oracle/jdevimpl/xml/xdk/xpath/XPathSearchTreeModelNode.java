package oracle.jdevimpl.xml.xdk.xpath;

import javax.swing.Icon;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.javatools.icons.OracleIcons;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents a node in the search results tree.
 */
public class XPathSearchTreeModelNode 
{
  /**
   * _node is null for the root that the model builds with null, and every method checks it before
   * use. For that root, _name stays "" and _pathToNode stays null.
   */
  private Node _node;
  private String _name = "";
  private int[] _pathToNode;


  /**
   * Constructor
   * 
   * @param node Associated node
   */
  public XPathSearchTreeModelNode (Node node)
  {
    _node = node;
    if (_node != null)
    {
      // For Attribute nodes, get path to containing Element
      if (_node.getNodeType() == Node.ATTRIBUTE_NODE)
      {
        // An Attr is not a child of its element in the DOM, so the path is computed to the owner
        // element and never to the attribute itself.
        _pathToNode = DomUtils.getPathToNode
                                    ((((Attr)node).getOwnerElement()));
      }
      else
      {
        _pathToNode = DomUtils.getPathToNode(node);
      }
      // The name is fixed once here and toString returns it, so the tree label does not follow
      // later DOM edits.
      _name = getNodeName(_node);
    }
  }


  /**
   * Overide toString() method to return the displayed name.
   * 
   * @return The name depeiced in the tree item
   */
  public String toString() 
  {
    return _name;
  }


  /**
   * Get the associated node
   * 
   * @return Node object associated wih this tree node
   */
  public Node getNode() 
  {
    return _node;
  }


  /**
   * Return details associted with a node.  
   * 
   * <UL>
   *   <LI>Attribute - get value</LI>
   *   <LI>Text, Comment, PI - get value from Node.getTextContent()</LI>
   *   <LI>Other (Element, Document) - get attributes (up to 3)</LI>
   * </UL>
   * 
   * @return Details associated with a node.
   */
  public String getNodeDetails() 
  {
    String details = "";
    if (_node != null)
    {
      short nodeType = _node.getNodeType();

      if ((nodeType == Node.TEXT_NODE) ||
          (nodeType == Node.COMMENT_NODE) ||
          (nodeType == Node.PROCESSING_INSTRUCTION_NODE))
      {
        details = _node.getTextContent();
      }

      else if (nodeType == Node.ATTRIBUTE_NODE)
      {
        details = _node.getNodeValue();
      }
      else
      {
        NamedNodeMap attributes = _node.getAttributes();
        if (attributes != null)
        {
          int n = attributes.getLength();
          // At most the first three attributes are listed. Five attributes a..e give "a=1, b=2,
          // c=3", with the separator added only before the second and third entries.
          n = n > XPathConstants.TREE_NODE_DETAILS_ATTR_COUNT ?
              XPathConstants.TREE_NODE_DETAILS_ATTR_COUNT : n;
          for (int i = 0; i <  n; i++)
          {
            if (!details.isEmpty())
            {
              details += ", ";
            }
            Attr node = (Attr)attributes.item(i);
            details += node.getLocalName() + "=" + node.getNodeValue();
          }
        }
      }
    }

    return details;
  }


  /**
   * Return node name / type
   * 
   * @param node Node to query
   * 
   * @return Name of the node
   */
  private String getNodeName(Node node)
  {
    // When the local name is null or empty, a label from XdkExtensionsArb is chosen by node type.
    // Types not listed keep the value returned here.
    String name = DomUtils.getLocalName(node);

    if ((name == null) || (name.isEmpty()))
    {
      if (DomUtils.isDocument(node))
      {
        name = XdkExtensionsArb.getString(88);
      }
      else
      {
        short nodeType = _node.getNodeType();
        if (nodeType == Node.TEXT_NODE)
        {
          name = XdkExtensionsArb.getString(89);
        }
        else if (nodeType == Node.COMMENT_NODE)
        {
          name = XdkExtensionsArb.getString(92);
        }
        else if (nodeType == Node.PROCESSING_INSTRUCTION_NODE)
        {
          name = XdkExtensionsArb.getString(93);
        }
      }
    }

    return name;
  }


  /**
   * Return the icon for the associated XML file item.
   * 
   * @return Icon for this node
   */
  public Icon getTreeIconForNode() 
  {
    // The element icon is the default for the root, documents, elements and any type not listed
    // below.
    Icon icon = OracleIcons.getIcon("element.png");

    if (_node != null)
    {
      short nodeType = _node.getNodeType();
      if (nodeType == Node.TEXT_NODE)
      {
        icon = OracleIcons.getIcon("text.png");
      }
      
      if (nodeType == Node.COMMENT_NODE)
      {
        icon = OracleIcons.getIcon("comment.png");
      }
      else if (nodeType == Node.PROCESSING_INSTRUCTION_NODE)
      {
        icon = OracleIcons.getIcon("processing_instruction.png");
      }
      else if (nodeType == Node.ATTRIBUTE_NODE)
      {
        icon = OracleIcons.getIcon("attribute.png");
      }
    }
    return icon;
  }


  /**
   * Get number of children of the Node.
   * 
   * @return Child count of the node
   */
  public int getChildCount() 
  {
    int childCount = 0;

    // Child count of attribute node is non-existent,
    if ((_node != null) && 
        (_node.getNodeType() != Node.ATTRIBUTE_NODE))
    {
      // Attributes are always reported with zero children, even though a DOM Attr can hold child
      // nodes, so attribute rows never expand.
      NodeList nodeList = _node.getChildNodes();
      if (nodeList != null)
      {
        childCount = nodeList.getLength();
      }
    }
    return childCount;
  }


  /**
   * Return the path
   * @return Path to the node (for attributes, to the owning element)
   */
  public final int[] getPathToNode()
  {
    // Returns the stored array itself rather than a copy. It is null for the root.
    return _pathToNode;
  }
}

package oracle.jdevimpl.xml.xdk.xpath;

import oracle.ide.controls.AbstractTreeTableModel;
import oracle.ide.controls.TreeTableModel;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The root wraps no DOM node. Its children are the XPath matches, and below them the tree follows
 * the DOM children of each match.
 */
public class XPathSearchTreeTableModel extends AbstractTreeTableModel
          implements TreeTableModel 
{


  /* Table column headers */
  private static String[] cNames = {
    XdkExtensionsArb.getString(90),
    XdkExtensionsArb.getString(91)};

  /* Types of objects in the table columns */
  private static Class[] cTypes = 
            {TreeTableModel.class, String.class};


   /* Node list vof matching nodes from the XPath query */
   NodeList _matchingNodes;


  /* Model entry point - the root node of the tree */
  XPathSearchTreeModelNode _rootNode = null;


  /**
   * Constructor
   */
  public XPathSearchTreeTableModel() 
  {
    // The root wraps null and is kept with its own type for the root checks in getChild and
    // getChildCount.
    super(new XPathSearchTreeModelNode(null)); 
     _rootNode = (XPathSearchTreeModelNode)root; 
  }    
    

     
  /**
   * Get column count
   * 
   * @return Number of table columns
   */
  public int getColumnCount() 
  {
     return cNames.length;
  }

  
  /**
   * Get name of table column at position given by index.
   * 
   * @param column Column index
   * 
   * @return Column name
   */
  public String getColumnName(int column) 
  {
    return cNames[column];
  }

  
  /**
   * Get class of object in the column.
   * 
   * @param column Column index
   * 
   * @return Class of the item in the column
   */
  public Class getColumnClass(int column) 
  {
    return cTypes[column];
  }


  /**
   * Get value of item in the table given by the node and column.
   * 
   * @param node Tree node 
   * @param column Column number for which to get value
   * 
   * @return Value of item at specified node / column.
   */
  public Object getValueAt(Object node, int column) 
  {
    // Value column is column 1
    if (column == 1)
    {
      return ((XPathSearchTreeModelNode)node).getNodeDetails();
    }
    else
    {
      // The tree column returns "" because the tree renderer draws the node itself.
      return "";
    }
  }


  /**
   * Get the child at index for the parent node
   * 
   * @param parent Parent tree node
   * @param index Index of child to be returns
   * 
   * @return Child of parent at index
   */
  public Object getChild(Object parent, int index) 
  {
    // For root node, the first level of items are from the original
    // query result set.
    if (parent.equals(_rootNode))
    {
      // XPathSearchTreeModelNode does not override equals, so the root test is by identity.
      if (_matchingNodes != null)
      {
        // A new wrapper is made on every call, so the same DOM node yields distinct objects.
        // NodeList.item returns null past the end.
        return new XPathSearchTreeModelNode(_matchingNodes.item(index));
      }
      else
      {
        return null;
      }
    }
    else
    {
      // Otherwise, tree navigation follows the XML DOM
      Node xmlNode = ((XPathSearchTreeModelNode)parent).getNode();
      // The parent is not the root here, so getNode returns its DOM node.
      NodeList nodeList = xmlNode.getChildNodes();
      return new XPathSearchTreeModelNode(nodeList.item(index));
    }
  }


  /**
   * Get number of children of the parent node.
   * 
   * @param parent Parent tree node
   * 
   * @return Number of children of parent
   */
  public int getChildCount(Object parent) 
  {
    // For root node, return the number of nodes matching the query.
    if (parent.equals(_rootNode))
    {
      if (_matchingNodes != null)
      {
        // setMatchingNodes only stores the list and fires no model event. The count reflects
        // whatever list is current.
        return _matchingNodes.getLength();
      }
      else
      {
        return 0;
      }
    }
    else
    {
      // Otherwise, navigate along XML DOM
      return ((XPathSearchTreeModelNode)parent).getChildCount();
    }
  }


  /**
   * Set the matching nodes for populating the tree table.
   * 
   * @param nodeList NodeList of results of an XPath query.
   */
  public void setMatchingNodes(NodeList nodeList)
  {
    // Keep the reference
    _matchingNodes = nodeList;
  }
}

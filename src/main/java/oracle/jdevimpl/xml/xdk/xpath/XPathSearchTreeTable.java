package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import oracle.ide.controls.JFastTreeTable;
import oracle.ide.controls.TreeTableModel;

/**
 * Tree table showing XPath search results. Double-clicking a row passes its model node to the
 * parent panel.
 */
public class XPathSearchTreeTable extends JFastTreeTable
{  
  
  /* Reference to parent panel */
  private XPathSearchResultsPanel _parentPanel; 


  /**
   * Constructor
   * 
   * @param treeModel Search results model
   */  
  public XPathSearchTreeTable(TreeTableModel treeModel) 
  {
    super(treeModel);     
    addMouseListener(new DoubleClickListener());
    tree.setCellRenderer(new XPathTreeTableCellRenderer());
    // The root wraps no DOM node, so it is hidden. Matches show as top-level rows, and root
    // handles let them expand.
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);

    tree.setScrollsOnExpand(true);

  }


  /**
   * Set reference to the parent XPathSearchResultsPanel object
   * 
   * @param parentPanel Reference to search results panel
   */
  public void setParentPanel(XPathSearchResultsPanel parentPanel)
  {
    // Must be set before the user double-clicks a result, because the listener calls the panel
    // without a null check.
    _parentPanel = parentPanel;
  }
  
  

  /**
   * Private class for handling double click events
   */
  private class DoubleClickListener extends MouseAdapter
  {
    public void mousePressed(MouseEvent e) 
    {
      // Only handle double click
      if (e.getClickCount() >= 2) 
      {
        TreePath selectedPath = getTree().getPathForLocation
                                                     (e.getX(), e.getY());
        // Null when the click falls outside any row.
        if (selectedPath != null)
        {
          Object obj = selectedPath.getLastPathComponent();
          if ((obj != null) && 
              (obj instanceof XPathSearchTreeModelNode))
          {
            handleDoubleClick((XPathSearchTreeModelNode)obj);
          }
        }
      }
    }

    /**
     * Callback to handle double click.
     * 
     * @param node Node selected in the tree.
     */
    private void handleDoubleClick(XPathSearchTreeModelNode node)
    {
      // Let parent handler deal with the event.
      _parentPanel.openIdeNode(node);
    }
  }



  /**
   * Class to handle cell rendering for the tree table.
   */
  private class XPathTreeTableCellRenderer extends
                                                   DefaultTreeCellRenderer 
  {
    public XPathTreeTableCellRenderer() 
    {
    }

    public Component getTreeCellRendererComponent
                 (JTree tree, Object value, boolean sel, boolean expanded,
                  boolean leaf, int row, boolean hasFocus) 
    {
      // Every value in this tree, including the root, is taken to be an XPathSearchTreeModelNode.
      // Any other type throws ClassCastException.
      XPathSearchTreeModelNode node = (XPathSearchTreeModelNode)value;
      Icon icon = node.getTreeIconForNode();
      // The icons are set on this shared renderer before the super call picks one of them, so each
      // row overwrites the previous row's icons.
      if (leaf) 
      {
        setLeafIcon(icon);
      }
      if (expanded) 
      {
        setOpenIcon(icon);
      } 
      else 
      {
        setClosedIcon(icon);
      }

      return super.getTreeCellRendererComponent(tree, value, sel,
                                                             expanded,
                                                             leaf, row,
                                                             hasFocus);


    }
  }
}

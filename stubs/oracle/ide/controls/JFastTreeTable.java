// Stand-in for the host IDE's JFastTreeTable: a JTable whose first column draws a JTree.
package oracle.ide.controls;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A tree table: the table's rows are the visible rows of {@link #tree}, which paints the tree
 * column as its cell renderer. The tree sits at x 0 with the table's row height, so table
 * coordinates can be given to the tree (e.g. {@code getTree().getPathForLocation(x, y)}).
 * A mouse press in the tree column (other than the second press of a double-click) expands or
 * collapses that row. {@link #updateUI()} re-reads the whole model.
 */
public class JFastTreeTable extends JTable {
  protected JTree tree;
  private final TreeTableModel model;
  private final Adapter adapter;

  public JFastTreeTable(TreeTableModel model) {
    this.model = model;
    tree = new TreeRenderer();
    tree.setRowHeight(getRowHeight());
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      public void treeExpanded(TreeExpansionEvent e) {
        adapter.fireTableDataChanged();
      }

      public void treeCollapsed(TreeExpansionEvent e) {
        adapter.fireTableDataChanged();
      }
    });
    tree.addPropertyChangeListener(JTree.ROOT_VISIBLE_PROPERTY, e -> refresh());
    adapter = new Adapter();
    setModel(adapter);
    setDefaultRenderer(TreeTableModel.class, (TableCellRenderer) tree);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int col = columnAtPoint(e.getPoint());
        if (row >= 0 && col >= 0 && e.getClickCount() < 2
            && getColumnClass(col) == TreeTableModel.class) {
          if (tree.isExpanded(row)) {
            tree.collapseRow(row);
          } else {
            tree.expandRow(row);
          }
        }
      }
    });
  }

  public JTree getTree() {
    return tree;
  }

  /** Re-reads the whole tree model (it may have changed without firing events). */
  @Override
  public void updateUI() {
    super.updateUI();
    if (tree != null) {
      tree.setModel(null);
      tree.setModel(model);
      tree.updateUI();
      tree.setRowHeight(getRowHeight());
      refresh();
    }
  }

  @Override
  public void setRowHeight(int rowHeight) {
    super.setRowHeight(rowHeight);
    if (tree != null) {
      tree.setRowHeight(rowHeight);
    }
  }

  private void refresh() {
    Object root = model.getRoot();
    if (root != null) {
      tree.expandPath(new TreePath(root));
    }
    if (adapter != null) {
      adapter.fireTableDataChanged();
    }
  }

  /** The table model: one row per visible tree row. */
  private class Adapter extends AbstractTableModel {
    public int getRowCount() {
      return tree.getRowCount();
    }

    public int getColumnCount() {
      return model.getColumnCount();
    }

    public String getColumnName(int column) {
      return model.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
      return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
      TreePath path = tree.getPathForRow(row);
      Object node = path == null ? null : path.getLastPathComponent();
      return column == 0 || node == null ? node : model.getValueAt(node, column);
    }
  }

  /** The tree, used as the renderer of the tree column: it paints itself shifted to the row. */
  private class TreeRenderer extends JTree implements TableCellRenderer {
    private int visibleRow;

    TreeRenderer() {
      super(model);
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
      super.setBounds(x, 0, w, JFastTreeTable.this.getHeight());
    }

    @Override
    public void paint(Graphics g) {
      g.translate(0, -visibleRow * getRowHeight());
      super.paint(g);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
      setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
      visibleRow = row;
      return this;
    }
  }
}

// Stand-in for the host IDE's TreeTableModel: a TreeModel with table columns.
package oracle.ide.controls;

import javax.swing.tree.TreeModel;

/** A tree model whose nodes also have column values. The tree column's class is TreeTableModel.class. */
public interface TreeTableModel extends TreeModel {
  int getColumnCount();

  String getColumnName(int column);

  Class getColumnClass(int column);

  Object getValueAt(Object node, int column);
}

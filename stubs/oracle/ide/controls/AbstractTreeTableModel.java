// Stand-in for the host IDE's AbstractTreeTableModel: the common part of a TreeTableModel.
package oracle.ide.controls;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/** Keeps the root and the listeners; subclasses give the children and the columns. Fires no events. */
public abstract class AbstractTreeTableModel implements TreeTableModel {
  protected Object root;
  private final List<TreeModelListener> listeners = new CopyOnWriteArrayList<>();

  public AbstractTreeTableModel(Object root) {
    this.root = root;
  }

  public Object getRoot() {
    return root;
  }

  public boolean isLeaf(Object node) {
    return getChildCount(node) == 0;
  }

  public int getIndexOfChild(Object parent, Object child) {
    for (int i = 0; i < getChildCount(parent); i++) {
      if (Objects.equals(getChild(parent, i), child)) {
        return i;
      }
    }
    return -1;
  }

  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  public void addTreeModelListener(TreeModelListener l) {
    listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listeners.remove(l);
  }
}

// Stand-in for the host IDE's ContextMenuListener.
package oracle.ide.controller;

public interface ContextMenuListener
{
  void menuWillShow(ContextMenu popup);
}

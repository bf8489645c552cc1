// Stand-in for the host IDE's ContextMenu: the navigator's pop-up menu for a context.
package oracle.ide.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;

public class ContextMenu
{
  private static final ContextMenu _navigatorMenu = new ContextMenu();

  private final List<ContextMenuListener> _listeners = new ArrayList<ContextMenuListener>();
  private final TreeMap<Float, List<JMenuItem>> _sections = new TreeMap<Float, List<JMenuItem>>();
  private Context _context;

  public static ContextMenu getNavigatorContextMenu()
  {
    return _navigatorMenu;
  }

  public synchronized void addContextMenuListener(ContextMenuListener listener)
  {
    _listeners.add(listener);
  }

  /**
   * Builds the menu for the context: each listener adds its items, which come out ordered by
   * section. Choosing an item performs its action on this context.
   */
  public synchronized JPopupMenu show(Context context)
  {
    _context = context;
    _sections.clear();
    for (ContextMenuListener listener : _listeners)
    {
      listener.menuWillShow(this);
    }
    JPopupMenu popup = new JPopupMenu();
    for (List<JMenuItem> items : _sections.values())
    {
      for (JMenuItem item : items)
      {
        popup.add(item);
      }
    }
    return popup;
  }

  public synchronized void add(JMenuItem item, float section)
  {
    item.putClientProperty(Context.class, _context);
    _sections.computeIfAbsent(section, s -> new ArrayList<JMenuItem>()).add(item);
  }
}

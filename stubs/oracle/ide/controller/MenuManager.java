// Stand-in for the host IDE's MenuManager: the menu bar's menus by name.
package oracle.ide.controller;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.Context;
import oracle.ide.Ide;

public final class MenuManager
{
  private MenuManager()
  {
  }

  /**
   * The menu bar's menu of that name, made on first use. Before it opens, each IdeAction in it is
   * updated through its controllers.
   */
  public static synchronized JMenu getJMenu(String name)
  {
    Menubar menubar = Ide.getMenubar();
    for (int i = 0; i < menubar.getMenuCount(); i++)
    {
      JMenu menu = menubar.getMenu(i);
      if (menu != null && name.equals(menu.getText()))
      {
        return menu;
      }
    }
    final JMenu menu = new JMenu(name);
    menu.addMenuListener(new MenuListener()
    {
      public void menuSelected(MenuEvent e)
      {
        Context context = Context.newIdeContext();
        for (Component item : menu.getMenuComponents())
        {
          Action action = item instanceof JMenuItem ? ((JMenuItem) item).getAction() : null;
          if (action instanceof IdeAction)
          {
            ((IdeAction) action).updateAction(context);
          }
        }
      }

      public void menuDeselected(MenuEvent e)
      {
      }

      public void menuCanceled(MenuEvent e)
      {
      }
    });
    menubar.add(menu);
    return menu;
  }
}

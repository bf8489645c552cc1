package oracle.jdevimpl.xml.xdk.xpath;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.jdevimpl.xml.xdk.XdkExtensionsArb;

/**
 * The XPath addin relates the IDE core with the
 * individual items of this plugin.
 */
public final class XPath implements Addin, Controller
{

  /**
   * Looked up by name, so the menu action and both handlers below compare against the same command
   * id.
   */
  public static final int XML_GREP_CMD_ID = Ide.findOrCreateCmdID("xml.XML_GREP_CMD_ID");

  private XPathSearchManager xpathSearchManager;
  protected static IdeAction searchAction;

  public XPath()
  {
    super();
  }

  public Controller supervisor()
  {
    // No, we'll handle events here.
    return null;
  }

  /**
   * Only the search command does work here, yet true is returned for every command id.
   */
  public boolean handleEvent( IdeAction action,
                              Context       ctx )
  {
    int cmd = action.getCommandId();

    if (cmd == XML_GREP_CMD_ID)
    {
      // The search manager is created on the first search command and reused for all later ones.
      if( xpathSearchManager == null )
        xpathSearchManager = new XPathSearchManager();
      xpathSearchManager.handleEvent( ctx );
    }

    return true;
  }

  public boolean update( IdeAction action,
                         Context       ctx )
  {
    // The search action is always enabled.
    int cmd = action.getCommandId();

    if (cmd == XML_GREP_CMD_ID)
    {
      action.setEnabled( true );
      action.putValue( Action.SMALL_ICON, XdkExtensionsArb.getIcon( 65 ) );
      return true;
    }
    else
    {
      // False leaves any other command's enabled state to other controllers.
      return false;
    }
  }

  // So we can add XPath Search to the Search menu.
  public void initialize()
  {
    JMenuItem mi = doCreateMenuItem(this, XdkExtensionsArb.getString( 52 ), 
                                           Integer.valueOf( KeyEvent.VK_X ) );
    JMenu mainMenu = MenuManager.getJMenu("Search");
    mainMenu.add( mi );
  }

  private static JMenuItem doCreateMenuItem( Controller ctrlr,
                                             String     mnu_text,
                                             Integer    accelerator )
  {
    // searchAction is static, so it holds the action of the most recent call; X is the menu
    // mnemonic.
    searchAction = IdeAction.get( XML_GREP_CMD_ID,
                                  null,     // Name
                                  mnu_text, // Text
                                  null,     // ShortDesc
                                  accelerator,// MnemonicKey
                                  null,     // SmallIcon, 
                                  null,     // Key
                                  true );   // ForMenu 
    // Registering this controller routes handleEvent and update for the action back to this addin.
    searchAction.addController( ctrlr );
    return Ide.getMenubar().createMenuItem( searchAction );
  }
}

// Stand-in for the host IDE's IdeUtil: the main window and the IDE's encoding.
package oracle.ide.util;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

public final class IdeUtil
{
  private static JFrame _mainWindow;

  private IdeUtil()
  {
  }

  /** The main frame, made on first use; null when headless. */
  public static synchronized Frame getMainWindow()
  {
    if (GraphicsEnvironment.isHeadless())
    {
      return null;
    }
    if (_mainWindow == null)
    {
      _mainWindow = new JFrame("XML Extension");
      _mainWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
    return _mainWindow;
  }

  public static String getIdeIanaEncoding()
  {
    return "UTF-8";
  }
}

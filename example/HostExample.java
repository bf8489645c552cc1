// Plays the host IDE's part, and no more: it loads the extension's two addins as the host does
// and shows the main window with the menu bar and the log window.
import java.lang.reflect.Constructor;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.log.LogManager;
import oracle.ide.util.IdeUtil;

public final class HostExample
{
  public static void main(String[] args) throws Exception
  {
    String[] addins = { "oracle.jdevimpl.xml.JDevXmlAddin", "oracle.jdevimpl.xml.xdk.xpath.XPath" };
    for (String name : addins)
    {
      Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
      constructor.setAccessible(true);
      ((Addin) constructor.newInstance()).initialize();
    }
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        JFrame frame = (JFrame) IdeUtil.getMainWindow();
        frame.setJMenuBar(Ide.getMenubar());
        frame.add(LogManager.getIdeLogWindow().getGUI());
        frame.setSize(900, 600);
        frame.setVisible(true);
      }
    });
  }
}

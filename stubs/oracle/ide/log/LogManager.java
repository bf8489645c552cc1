// Stand-in for the host IDE's LogManager: the one log window.
package oracle.ide.log;

public final class LogManager
{
  private static LogWindow _logWindow;

  private LogManager()
  {
  }

  public static synchronized LogWindow getIdeLogWindow()
  {
    if (_logWindow == null)
    {
      _logWindow = new LogWindow();
    }
    return _logWindow;
  }
}

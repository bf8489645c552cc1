// Stand-in for the host IDE's AWTClipboardManager: a ClipboardManager over an AWT clipboard.
package oracle.bali.xml.share.clipboard;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;

/** Uses the system clipboard, or a private one when headless. */
public final class AWTClipboardManager implements ClipboardManager {
  private static AWTClipboardManager _instance;
  private final Clipboard _clipboard;

  private AWTClipboardManager(Clipboard clipboard) {
    _clipboard = clipboard;
  }

  /** The one instance. */
  public static synchronized ClipboardManager getClipboardManager() {
    if (_instance == null) {
      _instance = new AWTClipboardManager(GraphicsEnvironment.isHeadless()
          ? new Clipboard("headless") : Toolkit.getDefaultToolkit().getSystemClipboard());
    }
    return _instance;
  }

  public void setContents(Transferable contents) {
    _clipboard.setContents(contents, null);
  }

  public Transferable getContents() {
    return _clipboard.getContents(null);
  }
}

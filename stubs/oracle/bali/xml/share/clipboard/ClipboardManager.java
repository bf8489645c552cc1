// Stand-in for the host IDE's ClipboardManager: puts data on a clipboard.
package oracle.bali.xml.share.clipboard;

import java.awt.datatransfer.Transferable;

public interface ClipboardManager {
  void setContents(Transferable contents);

  Transferable getContents();
}

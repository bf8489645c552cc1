// Stand-in for the host IDE's EditProcessor: buffer edits made as commands.
package oracle.ide.cmd.buffer;

import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;

public final class EditProcessor
{
  private EditProcessor()
  {
  }

  /** Replaces the node's whole text in one edit. */
  public static void doReplaceAll(char[] data, TextNode node, boolean useUndo, String undoName,
                                  Object source)
  {
    TextBuffer buffer = node.acquireTextBuffer();
    try
    {
      buffer.replaceAll(data);
    }
    finally
    {
      node.releaseTextBuffer();
    }
  }
}

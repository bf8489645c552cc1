// Stand-in for the host IDE's EditorUtil: opens a node's default (plain) editor.
package oracle.ide.editor;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;

public final class EditorUtil
{
  private EditorUtil()
  {
  }

  /**
   * Always opens a plain Editor, whatever the node, unlike the IDE's type-specific default.
   */
  public static Editor openDefaultEditorInFrame(Node node)
  {
    return EditorManager.getEditorManager().openEditor(
      new OpenEditorOptions(Context.newIdeContext(node), Editor.class));
  }

  public static Editor openExplicitDefaultEditorInFrame(URL url)
  {
    try
    {
      return openDefaultEditorInFrame(NodeFactory.findOrCreate(url));
    }
    catch (InstantiationException | IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }
}

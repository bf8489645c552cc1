// Stand-in for the host IDE's Context: the node, element and project a gesture is aimed at.
package oracle.ide;

import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class Context
{
  private final Node _node;
  private final Project _project;

  public Context(Node node, Project project)
  {
    _node = node;
    _project = project;
  }

  /** A context on the node, with no project. */
  public static Context newIdeContext(Node node)
  {
    return new Context(node, null);
  }

  /** The IDE's current context: the current editor's, else an empty one. */
  public static Context newIdeContext()
  {
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    return editor != null ? editor.getContext() : new Context(null, null);
  }

  public Node getNode()
  {
    return _node;
  }

  /** The selected element: the node itself. */
  public Element getElement()
  {
    return _node;
  }

  public Project getProject()
  {
    return _project;
  }
}

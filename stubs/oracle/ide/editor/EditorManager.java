// Stand-in for the host IDE's EditorManager: opens editors and knows the current one.
package oracle.ide.editor;

public class EditorManager
{
  private static final EditorManager _instance = new EditorManager();

  private Editor _current;

  public static EditorManager getEditorManager()
  {
    return _instance;
  }

  public synchronized Editor getCurrentEditor()
  {
    return _current;
  }

  /** Opens an editor of the options' class on their context and makes it current. */
  public synchronized Editor openEditor(OpenEditorOptions options)
  {
    try
    {
      Editor editor = (Editor) options._editorClass.getDeclaredConstructor().newInstance();
      editor.setContext(options._context);
      _current = editor;
      return editor;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException(options._editorClass.getName(), e);
    }
  }
}

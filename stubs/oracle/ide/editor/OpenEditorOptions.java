// Stand-in for the host IDE's OpenEditorOptions: which editor to open on which context.
package oracle.ide.editor;

import oracle.ide.Context;

public class OpenEditorOptions
{
  final Context _context;
  final Class _editorClass;

  public OpenEditorOptions(Context context, Class editorClass)
  {
    _context = context;
    _editorClass = editorClass;
  }
}

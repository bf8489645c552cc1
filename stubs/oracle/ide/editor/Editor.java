// Stand-in for the host IDE's Editor: an editor open on a node. No window is drawn.
package oracle.ide.editor;

import oracle.ide.Context;

public class Editor
{
  private Context _context;

  public Context getContext()
  {
    return _context;
  }

  void setContext(Context context)
  {
    _context = context;
  }
}

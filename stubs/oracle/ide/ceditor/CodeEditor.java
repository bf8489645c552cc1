// Stand-in for the host IDE's CodeEditor: the source editor of a node.
package oracle.ide.ceditor;

import oracle.ide.editor.Editor;

public class CodeEditor extends Editor
{
}

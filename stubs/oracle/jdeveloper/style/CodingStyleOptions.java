// Stand-in for the host IDE's CodingStyleOptions: indent 2 spaces, tab size 8.
package oracle.jdeveloper.style;

public class CodingStyleOptions
{
  public int getIndentSize()
  {
    return 2;
  }

  public boolean getIndentReplaceWithTabs()
  {
    return false;
  }

  public int getTabSize()
  {
    return 8;
  }
}

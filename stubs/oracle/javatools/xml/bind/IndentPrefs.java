// Stand-in for the host IDE's IndentPrefs: how bound XML is indented.
package oracle.javatools.xml.bind;

public class IndentPrefs
{
  public int getWidth()
  {
    return 2;
  }

  public boolean getUseSpaces()
  {
    return true;
  }

  public int getTabSize()
  {
    return 8;
  }
}

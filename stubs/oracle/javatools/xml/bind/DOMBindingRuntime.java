// Stand-in for the host IDE's DOMBindingRuntime: holds the default IndentPrefs.
package oracle.javatools.xml.bind;

public final class DOMBindingRuntime
{
  private static IndentPrefs _defaultIndentPrefs = new IndentPrefs();

  private DOMBindingRuntime()
  {
  }

  public static synchronized void setDefaultIndentPrefs(IndentPrefs prefs)
  {
    _defaultIndentPrefs = prefs;
  }
}

// Stand-in for the host IDE's CodingStyleManager.
package oracle.jdeveloper.style;

public class CodingStyleManager
{
  private static final CodingStyleManager _instance = new CodingStyleManager();
  private final CodingStyleOptions _options = new CodingStyleOptions();

  public static CodingStyleManager getCodingStyleManager()
  {
    return _instance;
  }

  public CodingStyleOptions getCodingStyleOptions()
  {
    return _options;
  }
}

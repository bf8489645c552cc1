// Stand-in for the host IDE's Assert: debug output.
package oracle.ide.util;

public final class Assert
{
  private Assert()
  {
  }

  public static void println(String message)
  {
    System.out.println(message);
  }
}

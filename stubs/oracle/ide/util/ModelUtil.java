// Stand-in for the host IDE's ModelUtil.
package oracle.ide.util;

import java.util.Objects;

public final class ModelUtil
{
  private ModelUtil()
  {
  }

  /** Equal, with null equal only to null. */
  public static boolean areEqual(Object a, Object b)
  {
    return Objects.equals(a, b);
  }
}

/*
 * Gives the deployment strings kept in the bundle named after this class, keyed by number as
 * decimal text; format passes the looked-up pattern and its arguments to MessageFormat.
 */
package oracle.jdevimpl.deploy.res;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The deployment strings, by number.
 */
public final class DtArb
{
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(DtArb.class.getName());

  private DtArb()
  {
  }

  public static String getString(int key)
  {
    return BUNDLE.getString(String.valueOf(key));
  }

  public static String format(int key, Object... args)
  {
    return MessageFormat.format(getString(key), args);
  }
}

/*
 * Looks up deployment strings in the resource bundle named after this class, keyed by each number
 * written as decimal text, and fills in MessageFormat placeholders on request.
 */
package oracle.jdevimpl.deploy.res;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The deployment strings, by number.
 */
public final class CommonArb
{
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(CommonArb.class.getName());

  private CommonArb()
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

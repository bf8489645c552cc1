package oracle.jdevimpl.xml.xdk;

import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The XML extension's strings and icons, by number.
 */
public final class XdkExtensionsArb
{
  private static final ResourceBundle BUNDLE =
    ResourceBundle.getBundle(XdkExtensionsArb.class.getName());

  private XdkExtensionsArb()
  {
  }

  public static String getString(int key)
  {
    return BUNDLE.getString(String.valueOf(key));
  }

  /** The icon whose resource name the bundle gives under the key. */
  public static Icon getIcon(int key)
  {
    return new ImageIcon(XdkExtensionsArb.class.getResource(getString(key)));
  }
}

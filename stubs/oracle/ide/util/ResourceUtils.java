// Stand-in for the host IDE's ResourceUtils: sets label and button text with '&' mnemonics.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** In the text, '&' marks the mnemonic: the next char is the mnemonic and the '&' is dropped. */
public final class ResourceUtils {
  private ResourceUtils() {
  }

  /** Sets the label's text and mnemonic, and labelFor when that component is not null. */
  public static void resLabel(JLabel label, Component labelFor, String text) {
    int i = mnemonicIndex(text);
    label.setText(strip(text, i));
    if (i >= 0) {
      label.setDisplayedMnemonic(text.charAt(i + 1));
      label.setDisplayedMnemonicIndex(i);
    }
    if (labelFor != null) {
      label.setLabelFor(labelFor);
    }
  }

  /** Sets the button's text and mnemonic. */
  public static void resButton(AbstractButton button, String text) {
    int i = mnemonicIndex(text);
    button.setText(strip(text, i));
    if (i >= 0) {
      button.setMnemonic(text.charAt(i + 1));
      button.setDisplayedMnemonicIndex(i);
    }
  }

  /** Index of the '&' that has a char after it, or -1. */
  private static int mnemonicIndex(String text) {
    int i = text == null ? -1 : text.indexOf('&');
    return i >= 0 && i + 1 < text.length() ? i : -1;
  }

  private static String strip(String text, int i) {
    if (text == null) {
      return "";
    }
    return i >= 0 ? text.substring(0, i) + text.substring(i + 1) : text.replace("&", "");
  }
}

// Stand-in for the host IDE's FileField: a text field holding a file path.
package oracle.javatools.controls;

import java.awt.Color;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field for a file path. With validation on, a non-empty text that names no existing
 * file is shown in red; the check runs on every change of the text.
 */
public class FileField extends JTextField {
  private boolean _validate;
  private boolean _marked;
  private Color _normal;

  public FileField() {
    getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        check();
      }

      public void removeUpdate(DocumentEvent e) {
        check();
      }

      public void changedUpdate(DocumentEvent e) {
        check();
      }
    });
  }

  public void setValidateExistingFile(boolean validate) {
    _validate = validate;
    check();
  }

  private void check() {
    String text = getText();
    boolean bad = _validate && !text.isEmpty() && !new File(text).exists();
    if (bad && !_marked) {
      _normal = getForeground();
      setForeground(Color.RED);
    } else if (!bad && _marked) {
      setForeground(_normal);
    }
    _marked = bad;
  }
}

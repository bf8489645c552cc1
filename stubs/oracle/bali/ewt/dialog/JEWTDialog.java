// Stand-in for the host IDE's JEWTDialog: a modal dialog with a content panel, OK and Cancel.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A modal dialog: the content above OK and Cancel. {@link #runDialog()} is true when OK closed it. */
public class JEWTDialog extends JDialog {
  private boolean _ok;

  /**
   * @param owner any component of the owner window, or null
   * @param focus the component to focus when shown, or null
   */
  public JEWTDialog(Component owner, JComponent content, Component focus, String title) {
    super(owner instanceof Window ? (Window) owner
        : owner == null ? null : SwingUtilities.getWindowAncestor(owner),
        title, ModalityType.APPLICATION_MODAL);
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(e -> close(true));
    cancel.addActionListener(e -> close(false));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(content, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(ok);
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    if (focus != null) {
      addWindowListener(new WindowAdapter() {
        public void windowOpened(WindowEvent e) {
          focus.requestFocusInWindow();
        }
      });
    }
  }

  /** Shows the dialog (blocking, modal); true when OK closed it, false on Cancel or close. */
  public boolean runDialog() {
    _ok = false;
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return _ok;
  }

  private void close(boolean ok) {
    _ok = ok;
    setVisible(false);
  }
}

// Stand-in for the host IDE's OnePageWizardDialogFactory: makes a JEWTDialog around a panel.
package oracle.ide.dialogs;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.bali.ewt.dialog.JEWTDialog;

public final class OnePageWizardDialogFactory {
  private OnePageWizardDialogFactory() {
  }

  /** A modal OK/Cancel dialog (no owner) holding the panel; focus gets the focus when shown. */
  public static JEWTDialog createJEWTDialog(JComponent panel, Component focus, String title) {
    return new JEWTDialog(null, panel, focus, title);
  }
}

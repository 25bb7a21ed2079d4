/*
 * Forwards Exit button clicks to the dialog's ExitBtn_actionPerformed, which disposes it; jbInit
 * registers one instance on ExitBtn.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateFwDlg_ExitBtn_actionAdapter implements ActionListener {
   UpdateFwDlg adaptee;

   UpdateFwDlg_ExitBtn_actionAdapter(UpdateFwDlg adaptee) {
      this.adaptee = adaptee;
   }
//------------------------------------------------------------------
   public void actionPerformed(ActionEvent e) {
      adaptee.ExitBtn_actionPerformed(e);
   }
}

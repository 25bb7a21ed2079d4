/*
 * Forwards ROM Update button clicks to ROMFwUpdateBtn_actionPerformed, which probes the device and
 * starts the update.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateFwDlg_ROMFwUpdateBtn_actionAdapter implements ActionListener {
   UpdateFwDlg adaptee;

   UpdateFwDlg_ROMFwUpdateBtn_actionAdapter(UpdateFwDlg adaptee) {
      this.adaptee = adaptee;
   }

   public void actionPerformed(ActionEvent e) {
      adaptee.ROMFwUpdateBtn_actionPerformed(e);
   }
}

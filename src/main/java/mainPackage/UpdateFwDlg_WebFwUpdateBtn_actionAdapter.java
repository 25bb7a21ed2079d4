/*
 * Forwards WEB Update button clicks to WebFwUpdateBtn_actionPerformed, which starts the directory
 * update without a hardware probe.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateFwDlg_WebFwUpdateBtn_actionAdapter implements ActionListener {
   UpdateFwDlg adaptee;
   UpdateFwDlg_WebFwUpdateBtn_actionAdapter(UpdateFwDlg adaptee) {
      this.adaptee = adaptee;
   }
//--------------------------------------------------------------------
   public void actionPerformed(ActionEvent e) {
      adaptee.WebFwUpdateBtn_actionPerformed(e);
   }
}

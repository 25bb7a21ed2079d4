/*
 * Forwards WEB browse button clicks to WebFwBrowserBtn_actionPerformed, which probes the device
 * and opens a directory-only chooser.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateFwDlg_WebFwBrowserBtn_actionAdapter implements ActionListener {
   UpdateFwDlg adaptee;
   UpdateFwDlg_WebFwBrowserBtn_actionAdapter(UpdateFwDlg adaptee) {
      this.adaptee = adaptee;
   }
//--------------------------------------------------------------------
   public void actionPerformed(ActionEvent e) {
      adaptee.WebFwBrowserBtn_actionPerformed(e);
   }
}

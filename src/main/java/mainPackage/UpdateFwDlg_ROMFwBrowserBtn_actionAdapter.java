/*
 * Forwards ROM browse button clicks to ROMFwBrowserBtn_actionPerformed, which probes the device
 * and opens the filtered file chooser.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateFwDlg_ROMFwBrowserBtn_actionAdapter implements ActionListener {
   UpdateFwDlg adaptee;

   UpdateFwDlg_ROMFwBrowserBtn_actionAdapter(UpdateFwDlg adaptee) {
      this.adaptee = adaptee;
   }
//------------------------------------------------------------------
   public void actionPerformed(ActionEvent e) {
      adaptee.ROMFwBrowserBtn_actionPerformed(e);
   }
}

/*
 * Forwards each action event to ExitBtn_actionPerformed on the UpdateCustomerDataDlg given at
 * construction, so that dialog must be non-null.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateCustomerDataDlg_ExitBtn_actionAdapter implements ActionListener {
  UpdateCustomerDataDlg adaptee;

  UpdateCustomerDataDlg_ExitBtn_actionAdapter(UpdateCustomerDataDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ExitBtn_actionPerformed(e);
  }
}

package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdataCustomerDataDlg_ExitBtn_actionAdapter implements ActionListener {
  UpdateCustomerDataDlg adaptee;

  UpdataCustomerDataDlg_ExitBtn_actionAdapter(UpdateCustomerDataDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ExitBtn_actionPerformed(e);
  }
}

package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdataCustomerDataDlg_ReSearchBtn_actionAdapter implements ActionListener {
  UpdateCustomerDataDlg adaptee;

  UpdataCustomerDataDlg_ReSearchBtn_actionAdapter(UpdateCustomerDataDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ReSearchBtn_actionPerformed(e);
  }
}

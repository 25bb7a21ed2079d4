package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateCustomerDataDlg_UpdataBtn_actionAdapter implements ActionListener{
    UpdateCustomerDataDlg adaptee;

    UpdateCustomerDataDlg_UpdataBtn_actionAdapter(UpdateCustomerDataDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.UpdataBtn_actionPerformed(e);
    }
}

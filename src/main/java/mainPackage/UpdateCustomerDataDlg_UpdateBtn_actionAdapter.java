package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateCustomerDataDlg_UpdateBtn_actionAdapter implements ActionListener{
    UpdateCustomerDataDlg adaptee;

    UpdateCustomerDataDlg_UpdateBtn_actionAdapter(UpdateCustomerDataDlg adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(final ActionEvent e) {
        // The button is disabled before the thread starts, so a repeated click cannot launch a
        // second, overlapping update.
        adaptee.UpdateBtn.setEnabled(false);
        new Thread() {  //the updates run off the event thread, so the dialog keeps painting
            public void run() {
                adaptee.UpdateBtn_actionPerformed(e);
            }
        }.start();
    }
}

/*
 * Forwards every cancel-button action event, unchanged, to CancelBtn_actionPerformed on the
 * advanced dialog given at construction.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedDlg_CancelBtn_actionAdapter implements ActionListener
{
    AdvancedDlg adaptee;

    AdvancedDlg_CancelBtn_actionAdapter(AdvancedDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.CancelBtn_actionPerformed(e);
    }
}

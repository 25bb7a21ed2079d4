/*
 * Forwards every OK-button action event, unchanged, to OKBtn_actionPerformed on the advanced
 * dialog given at construction.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedDlg_OKBtn_actionAdapter implements ActionListener 
{
    AdvancedDlg adaptee;

    AdvancedDlg_OKBtn_actionAdapter(AdvancedDlg adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.OKBtn_actionPerformed(e);
    }
}

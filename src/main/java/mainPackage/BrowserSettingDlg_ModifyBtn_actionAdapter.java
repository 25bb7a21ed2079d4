/*
 * Forwards every modify-button action event, unchanged, to ModifyBtn_actionPerformed, which saves
 * the typed path from the dialog given at construction.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowserSettingDlg_ModifyBtn_actionAdapter implements ActionListener 
{
    BrowserSettingDlg adaptee;

    BrowserSettingDlg_ModifyBtn_actionAdapter(BrowserSettingDlg adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.ModifyBtn_actionPerformed(e);
    }
}

/*
 * Forwards every exit-button action event, unchanged, to ExitBtn_actionPerformed, which disposes
 * the path dialog given at construction without saving.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowserSettingDlg_ExitBtn_actionAdapter implements ActionListener 
{
    BrowserSettingDlg adaptee;

    BrowserSettingDlg_ExitBtn_actionAdapter(BrowserSettingDlg adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.ExitBtn_actionPerformed(e);
    }
}

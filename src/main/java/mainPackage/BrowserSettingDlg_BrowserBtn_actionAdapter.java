/*
 * Forwards every browse-button action event, unchanged, to BrowserBtn_actionPerformed, which opens
 * the file chooser on the path dialog given at construction.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowserSettingDlg_BrowserBtn_actionAdapter implements ActionListener 
{
    BrowserSettingDlg adaptee;

    BrowserSettingDlg_BrowserBtn_actionAdapter(BrowserSettingDlg adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.BrowserBtn_actionPerformed(e);
    }
}

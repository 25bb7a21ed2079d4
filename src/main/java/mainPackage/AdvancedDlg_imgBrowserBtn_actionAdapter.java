/*
 * Forwards every image-browse button action event, unchanged, to imgBrowserBtn_actionPerformed on
 * the advanced dialog given at construction.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedDlg_imgBrowserBtn_actionAdapter implements ActionListener
{
    AdvancedDlg adaptee;

    AdvancedDlg_imgBrowserBtn_actionAdapter(AdvancedDlg adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.imgBrowserBtn_actionPerformed(e);
    }
}

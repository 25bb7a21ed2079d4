/*
 * Forwards every action event from the stringAdvBtn button, unchanged, to
 * stringAdvBtn_actionPerformed on the advanced dialog given at construction.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedDlg_stringAdvBtn_actionAdapter implements ActionListener 
{
    AdvancedDlg adaptee;

    AdvancedDlg_stringAdvBtn_actionAdapter(AdvancedDlg adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.stringAdvBtn_actionPerformed(e);
    }
}

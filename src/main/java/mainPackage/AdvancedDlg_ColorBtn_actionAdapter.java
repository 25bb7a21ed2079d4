/*
 * Forwards every colour-button action event, unchanged, to ColorBtn_actionPerformed on the
 * advanced dialog given at construction.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedDlg_ColorBtn_actionAdapter implements ActionListener 
{
    AdvancedDlg adaptee;

    AdvancedDlg_ColorBtn_actionAdapter(AdvancedDlg adaptee) 
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) 
    {
        adaptee.ColorBtn_actionPerformed(e);
    }
}

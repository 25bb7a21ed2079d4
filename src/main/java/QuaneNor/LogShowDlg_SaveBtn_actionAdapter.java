/*
 * Forwards every action event from the save button, unchanged, to SaveBtn_actionPerformed on the
 * log dialog given at construction.
 */
package QuaneNor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogShowDlg_SaveBtn_actionAdapter implements ActionListener
{
    LogShowDlg adaptee;

    LogShowDlg_SaveBtn_actionAdapter(LogShowDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.SaveBtn_actionPerformed(e);
    }
}

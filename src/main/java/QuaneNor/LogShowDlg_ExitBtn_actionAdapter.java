/*
 * Forwards the Exit button's action events to ExitBtn_actionPerformed on the LogShowDlg it was
 * built with.
 */
package QuaneNor;

import java.awt.event.ActionEvent;

class LogShowDlg_ExitBtn_actionAdapter implements java.awt.event.ActionListener{
  LogShowDlg adaptee;

  LogShowDlg_ExitBtn_actionAdapter(LogShowDlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ExitBtn_actionPerformed(e);
  }
}

/*
 * Forwards a Cancel click to the dialog's CancelBtn_actionPerformed(), which closes it without
 * saving; jbInit() registers it.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StringAdvancedDlg_CancelBtn_actionAdapter implements ActionListener
{
	  StringAdvancedDlg adaptee;

	  StringAdvancedDlg_CancelBtn_actionAdapter(StringAdvancedDlg adaptee)
	  {
	    this.adaptee = adaptee;
	  }

	  public void actionPerformed(ActionEvent e)
	  {
		  adaptee.CancelBtn_actionPerformed(e);
	  }
}

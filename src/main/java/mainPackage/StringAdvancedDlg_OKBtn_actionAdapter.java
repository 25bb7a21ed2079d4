/*
 * Forwards an OK click to OKBtn_actionPerformed(), which saves the settings to AdvancedDlg and
 * closes the dialog.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StringAdvancedDlg_OKBtn_actionAdapter implements ActionListener
{
	  StringAdvancedDlg adaptee;

	  StringAdvancedDlg_OKBtn_actionAdapter(StringAdvancedDlg adaptee)
	  {
	    this.adaptee = adaptee;
	  }

	  public void actionPerformed(ActionEvent e)
	  {
		  adaptee.OKBtn_actionPerformed(e);
	  }
}

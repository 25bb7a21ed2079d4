/*
 * Forwards a Color button click to FontColorBtn_actionPerformed(), which opens the chooser and
 * updates the swatch and preview.
 */
package mainPackage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StringAdvancedDlg_FontColorBtn_actionAdapter implements ActionListener
{
	  StringAdvancedDlg adaptee;

	  StringAdvancedDlg_FontColorBtn_actionAdapter(StringAdvancedDlg adaptee)
	  {
	    this.adaptee = adaptee;
	  }

	  public void actionPerformed(ActionEvent e)
	  {
		  adaptee.FontColorBtn_actionPerformed(e);
	  }
}

/*
 * Listener that forwards each OK button action to its dialog's OKBtn_actionPerformed, where the
 * address checks and assignment run.
 */
package NetworkSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>
 * Title: ActionAdapter Class
 * </p>
 */

class AssignIPDlg_OKBtn_actionAdapter implements ActionListener
{
	AssignIPDlg adaptee;

	AssignIPDlg_OKBtn_actionAdapter(AssignIPDlg adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.OKBtn_actionPerformed(e);
	}
}

/*
 * Listener that forwards each Cancel button action to its dialog's CancelBtn_actionPerformed,
 * which disposes that dialog.
 */
package NetworkSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>
 * Title: ActionAdapter Class
 * </p>
 */

class AssignIPDlg_CancelBtn_actionAdapter implements ActionListener
{
	AssignIPDlg adaptee;

	AssignIPDlg_CancelBtn_actionAdapter(AssignIPDlg adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		adaptee.CancelBtn_actionPerformed(e);
	}
}

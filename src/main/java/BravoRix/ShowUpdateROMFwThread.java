/*
 * Runs a firmware upload off the caller's thread and reports its outcome: it shows progress text
 * in the given dialog, starts an UpdateFwProcess, which launches its own thread in its
 * constructor, and waits for that thread to end. It then turns the process's numeric result into a
 * message. On success it steps the label through timed stages before closing the dialog and
 * showing an information box. Otherwise it closes the dialog at once and shows an error box. In
 * both cases it sets UpdateFwDlg's shared ROMFwMessage label.
 */
package BravoRix;

import java.awt.Frame;

import javax.swing.JOptionPane;

import mainPackage.DebugInfo;
import mainPackage.UpdateFwDlg;

public class ShowUpdateROMFwThread extends Thread{

	/**
	 * Static, so each new instance's constructor replaces the dialog that every instance uses.
	 */
	private static DialogShowProcess dlgShowProcess;
	private String szFilePath = new String();
	private String szIPAddress = new String();
	private String szTarget = new String();
	private Frame jframe;

    public ShowUpdateROMFwThread(Frame frame, DialogShowProcess dlg, String szIP, String path, String target) {
    	szIPAddress = szIP;
    	szFilePath = path;
    	jframe = frame;
    	szTarget = target;
    	dlgShowProcess = dlg;
    }
	
	public void run() {
		
		String msgStr = new String();
		Object[] options = { "OK" };
		String szLabelText = new String();
		UpdateFwProcess up = null;
		
		szLabelText = "Updata rom firmware to " + szTarget + ".";
		dlgShowProcess.ProcessLabel.setText(szLabelText);
		dlgShowProcess.ProcessLabel.updateUI();
		
		up = null;
		up = new UpdateFwProcess(szIPAddress, szFilePath, szTarget);
    		

        try
        {
        	// Blocks until the upload thread's run returns, so errotflags and SuccessStr are read
        	// only after they are set.
        	up.UpdateFwProcessThread.join();
        	up.UpdateFwProcessThread.interrupt();
        }
        catch(InterruptedException ie)
          { DebugInfo.print("RecPacket Thread Interrupted", 0); }
        catch(NullPointerException ne)
		  { DebugInfo.print("NULL Pointer In RecTCPPacket", 0); }   
        
        boolean fg = false;
		// Any value other than 0–4 falls to the default message, including 5, which the process
		// sets when the transfer ends without full acknowledgement.
		switch(up.errotflags) {
			case 0:
				fg =true;
	    		msgStr = up.SuccessStr;
				break;
			case 1:
				fg = false;
				msgStr = "Could not resolve Local Host name.";
				break;
			case 2:
				fg = false;
				msgStr = "Datagram Socket Creation Failed.";
				break;
			case 3:
				fg = false;
				String str1 = "File does not exist.";
				String str2 = "Cannot find file: " + szFilePath;
				String str3 = "File's normal status is: null.";
				msgStr = str1 + "\n"+ str2 + ".\n" + str3;
				break;
			case 4:
				fg = false;
				msgStr = "Failed to create FileInputStream.";			
				break;
			default:
				fg = false;
				msgStr = "Unknown error.";
				break;
		}	
		
		if (fg) {
			try {
				// The three sleeps total 10 + 10 + 30 = 50 seconds before the dialog closes.
				Thread.sleep(1000 * 10);
			} catch (Exception te) {
			}
			szLabelText = "Wait for restart...";
			dlgShowProcess.ProcessLabel.setText(szLabelText);
			dlgShowProcess.ProcessLabel.updateUI();

			try {
				Thread.sleep(1000 * 10);
			} catch (Exception te) {
			}
			szLabelText = "Initialing...";
			dlgShowProcess.ProcessLabel.setText(szLabelText);
			dlgShowProcess.ProcessLabel.updateUI();

			try {
				Thread.sleep(1000 * 30);
			} catch (Exception te) {
			}
			
	    	dlgShowProcess.dispose();
	    	
			// Because an options array is passed, only its single "OK" button appears, whatever
			// the option type says.
			JOptionPane.showOptionDialog(jframe, 
					 msgStr, 
					 "Information", 
					 JOptionPane.YES_NO_OPTION, 
					 JOptionPane.INFORMATION_MESSAGE, 
					 null, 
					 options, 
					 options[0]);	

			UpdateFwDlg.ROMFwMessage.setText("Update ROM firmware function was successful!");
		}
		else {
			dlgShowProcess.dispose();
			JOptionPane.showOptionDialog(jframe, 
					 msgStr, 
					 "Error", 
					 JOptionPane.YES_NO_OPTION, 
					 JOptionPane.ERROR_MESSAGE, 
					 null, 
					 options, 
					 options[0]);
			UpdateFwDlg.ROMFwMessage.setText("Update ROM firmware function was failed!");
		}
	}
}

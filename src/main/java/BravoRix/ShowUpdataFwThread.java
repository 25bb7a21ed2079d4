/*
 * Uploads seven web firmware files, web1.cob to web7.cob from the chosen folder, to targets WEB1
 * to WEB7 one at a time. Each file is handled by an UpdateFwProcess whose thread is joined before
 * its errotflags result is read. The first non-zero flag stops the sequence and is reported; if
 * every flag is zero, the seven success lines are shown together.
 */
package BravoRix;

import java.awt.Frame;

import javax.swing.JOptionPane;

import mainPackage.DebugInfo;
import mainPackage.UpdateFwDlg;

public class ShowUpdataFwThread extends Thread
{
	/**
	 * Static, so the latest constructed instance decides which dialog every running instance
	 * disposes.
	 */
	private static DialogShowProcess dlgShowProcess ;
    private String szFilePath = new String();
    private String szIPAddress = new String();
    private Frame jframe;

    public ShowUpdataFwThread(Frame frame, DialogShowProcess dlg, String szIP, String szPath)
    {
    	szIPAddress = szIP;
    	szFilePath = szPath;
        jframe = frame;
        dlgShowProcess = dlg;
    }

    public void run()
    {
    	String retMsg1 = new String();
    	String retMsg2 = new String();
    	String retMsg3 = new String();
    	String retMsg4 = new String();
    	String retMsg5 = new String();
    	String retMsg6 = new String();
    	String retMsg7 = new String();
    	String msgStr = new String();
    	Object[] options = { "OK" };
		String szPath = new String();
		String szTarget = new String();
		String szLabelText = new String();
		UpdateFwProcess up =null;
		boolean ok = true;
		int i = 1;
    	// The loop stops after file 7 or at the first failure. For example, flag 3 on the third
    	// file sets msgStr to "Web3: Unable to locate file." and files 4 to 7 are never sent.
    	while ( i<=7 & ok)
    	{
    		szPath = szFilePath + "/web" + i + ".cob";
			szTarget = "WEB" + i;
			szLabelText = "Updata web" + i + ".cob to " + szTarget + ".";
			DialogShowProcess.ProcessLabel.setText(szLabelText);
			DialogShowProcess.ProcessLabel.updateUI();
			up = null;
			up = new UpdateFwProcess(szIPAddress,szPath,szTarget);
            try
            {
            	// Waits for this file's update thread to end, so errotflags is read only after the
            	// transfer finishes. If the thread field is null, the exception is only logged and
            	// the switch still runs.
            	up.UpdateFwProcessThread.join();
            	up.UpdateFwProcessThread.interrupt();
            }
            catch (InterruptedException ie) { DebugInfo.print("RecPacket Thread Interrupted", 0); }
            catch (NullPointerException ne) { DebugInfo.print("NULL Pointer In RecTCPPacket", 0); }

            switch(up.errotflags){
				
			case 0:
				if( i==1){ retMsg1 = "web1.cob -- " + up.SuccessStr;}
				if( i==2){ retMsg2 = "web2.cob -- " + up.SuccessStr;}
				if( i==3){ retMsg3 = "web3.cob -- " + up.SuccessStr;}
				if( i==4){ retMsg4 = "web4.cob -- " + up.SuccessStr;}
				if( i==5){ retMsg5 = "web5.cob -- " + up.SuccessStr;}
				if( i==6){ retMsg6 = "web6.cob -- " + up.SuccessStr;}
				if( i==7){ retMsg7 = "web7.cob -- " + up.SuccessStr;}				
				break;
				
			case 1: ok = false ; msgStr = "Web" + i + ": Could not resolve Local Host name."; break;
				
			case 2: ok = false ; msgStr = "Web" + i + ": Datagram Socket Creation Failed."; break;
				
			case 3: ok = false ; msgStr = "Web" + i + ": Unable to locate file.";break;
				
			case 4: ok = false ; msgStr = "Web" + i + ": Failed to create FileInputStream.";break;

			default: ok = false ; msgStr = "Web" + i + ": Unknown error.";break;
					
            }
            i ++;
            szPath = null;
            szTarget = null;
            szLabelText = null;
    	}
    	
    	dlgShowProcess.dispose();
    	if ( ok )
    	{
    		UpdateFwDlg.WebFwMessage.setText("Update WEB firmware function was successful!");
    		// Reached only when all seven flags were 0, so every retMsg holds its file's success
    		// text; the lines are joined with CRLF.
    		msgStr = retMsg1 + "\r\n" + retMsg2 + "\r\n" + retMsg3 + "\r\n" + retMsg4 + "\r\n" + retMsg5 + "\r\n" + retMsg6 + "\r\n" + retMsg7 + "\r\n";
			JOptionPane.showOptionDialog(jframe,msgStr, "Information", JOptionPane.YES_NO_OPTION , JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
    	}
    	else
    	{
    		UpdateFwDlg.WebFwMessage.setText("Update was failed -- " + msgStr);
			JOptionPane.showOptionDialog(jframe,msgStr, "Error", JOptionPane.YES_NO_OPTION , JOptionPane.ERROR_MESSAGE, null, options, options[0]);
    	}
    }
}

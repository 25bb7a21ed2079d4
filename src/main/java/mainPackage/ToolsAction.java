/*
 * Dispatches command strings from the main window to static handlers, many of which center a modal
 * dialog on the screen and block until it closes. The index selected in MainFrame.list1 picks
 * matching entries from the parallel NetworkInfo arrays szIP, IsWork and macIP. A port whose
 * IsWork entry is false gets a warning or the Assign IP dialog instead of a connection.
 * OpenBrowser is the only handler here that talks to a device itself. It sends a four-byte header
 * to port 30718, reads a 124-byte reply, and uses bytes 3, 75, 76 and 81 to choose between
 * starting a browser, starting a telnet terminal or showing a warning.
 */
package mainPackage;

import BravoRix.DialogShowProcess;

import NetworkSettings.AssignIPDlg;

import QuaneNor.LogShowDlg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ToolsAction {
	private static InetAddress    Broadcast_addr;
	private static int            Broadcast_port;
	public static boolean         noData = false;
	private static boolean        flag = false, tflag = false;
	/**
	 * Connection state of the latest OpenBrowser probe, replaced on each probe and closed once the
	 * reply has been handled or the exchange has failed.
	 */
	protected static Socket           socket;
    protected static DataInputStream  sin;
    protected static DataOutputStream sout;
	private static AdvancedDlg      advDlg;

	

	/**
	 * Matches cmdStr exactly with compareTo against each command name. The busy cursor set first
	 * is reset in every branch, including an unknown command, so any new branch must reset it too.
	 * targetSize and targetPoint are not read.
	 */
	public static void actionPerform( String cmdStr, Dimension targetSize, Point targetPoint, MainFrame mainFrame ){

		mainFrame.setBusyCursor();

		if ( cmdStr.compareTo("Search")==0 )
		{
			SearchNetworkPort( mainFrame );
    		mainFrame.setDefaultCursor();	
		}
		else if ( cmdStr.compareTo("AssignIP")==0 ) 
		{
			AssignIPFunc( mainFrame );
    		mainFrame.setDefaultCursor();
		}
		else if ( cmdStr.compareTo("Setting")==0 )
		{
			BrowserSetting( mainFrame );
    		mainFrame.setDefaultCursor();
		}
		else if ( cmdStr.compareTo("Browser") ==0 )
		{
			// With no list nothing is opened; a selection of -1 is passed through and OpenBrowser
			// shows the warning for it.
			if ( MainFrame.list1 != null ) 
			{
				int index = MainFrame.list1.getSelectedIndex();
				OpenBrowser( mainFrame, index );
			}
    		mainFrame.setDefaultCursor();
		}
		else if ( cmdStr.compareTo("Update") ==0 )
		{
			Object[] options = {"OK"};
			if ( MainFrame.list1!=null ) 
			{
				final int index = MainFrame.list1.getSelectedIndex();
				if ( index != -1 )
				{
					// Firmware update is offered only for a port whose IsWork entry is true. The
					// cursor is reset here because the return skips the reset at the end of this
					// branch.
					if ( NetworkInfo.IsWork[index]!=true ) 
					{
						mainFrame.setDefaultCursor();
						JOptionPane.showOptionDialog( mainFrame, "Unable to connect, because its IP Address was unstable.", "Warning",
												 JOptionPane.YES_NO_OPTION,
												 JOptionPane.WARNING_MESSAGE,
												 null, options, options[0]);
						return;
					}
					else
					{
						ShowUpdateFwDlg( mainFrame, NetworkInfo.szIP[index] );
					}
				}
				else
				{
					DebugInfo.print("index="+index,0);
					JOptionPane.showOptionDialog( mainFrame, "No choose any IP address.", "Warning",
							 JOptionPane.YES_NO_OPTION,
							 JOptionPane.WARNING_MESSAGE,
							 null, options, options[0]);
				}
			}
    		mainFrame.setDefaultCursor();
		}
		else if ( cmdStr.compareTo("Log")==0 )
		{
			if ( MainFrame.list1!=null ) 
			{
				int index = MainFrame.list1.getSelectedIndex();
				SaveLogDlgShow( mainFrame, index );	
			}
    		mainFrame.setDefaultCursor();
		}
		else if ( cmdStr.compareTo("Exit")==0 )
		{
			Object[] options = {"Yes", "No"};
			// The No button is the default. Only Yes ends the process; closing the dialog returns
			// CLOSED_OPTION and leaves the program running.
			int n = JOptionPane.showOptionDialog(null,
					"You will exit the application!\r\n"
				    +"Are you sure want to?\r\n",
				    "Warning",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE,
					new ImageIcon( MainFrame.class.getResource("images/icon_info.gif")),
					options,
					options[1]
			);

			if ( n == JOptionPane.YES_OPTION ) {
				System.exit(0);
			}
			
			mainFrame.setDefaultCursor();
		}
		else if ( cmdStr.compareTo("About") ==0 )
		{
			MainFrame_AboutBox aboutDialog = new MainFrame_AboutBox( mainFrame );		
			// The preferred size is clamped to the screen before centering so the computed origin
			// is never negative. For a 1024x768 screen and a 400x300 dialog the origin is (312,
			// 234).
			Dimension dlgSize = aboutDialog.getPreferredSize();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			if (dlgSize.height > screenSize.height)
				dlgSize.height = screenSize.height;
			if (dlgSize.width > screenSize.width)
				dlgSize.width = screenSize.width;
			aboutDialog.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
			aboutDialog.setModal(true);
			aboutDialog.pack();
			// A modal dialog's show blocks until it closes, so the cursor reset below happens only
			// after the user leaves the dialog.
			aboutDialog.show();

			mainFrame.setDefaultCursor();
		}
		else if ( cmdStr.compareTo("Advanced")==0 ) 
		{
			ShowAdvancedDlg( mainFrame );
			mainFrame.setDefaultCursor();
		}
		else
		{
			mainFrame.setDefaultCursor();
		}

	} // actionPerform
	

	/** searchNetworkPort
	*/
	public static void SearchNetworkPort( MainFrame mainFrame )
	{
		// The list and the NetworkInfo arrays are cleared together so that list indexes keep
		// matching array entries once the search refills them.
		MainFrame.removeContent();
		NetworkInfo.ClearBuffer();

		WaitAndProcessDlg wdlg = new WaitAndProcessDlg( mainFrame, "Search...", true, 1, "" );

		Dimension wdlgSize = wdlg.getPreferredSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (wdlgSize.height > screenSize.height)
			wdlgSize.height = screenSize.height;
		if (wdlgSize.width > screenSize.width)
			wdlgSize.width = screenSize.width;
		wdlg.setLocation((screenSize.width - wdlgSize.width) / 2, (screenSize.height - wdlgSize.height) / 2);

		wdlg.setModal( true );
		wdlg.pack();
		wdlg.show();

		// Runs only after the modal wait dialog has closed, so it draws whatever the search stored
		// by then.
		MainFrame.drawContent();

	} // searchNetworkPort


	/**
		The AssignIPDlg - Assign IP Address for Network Port
	*/
	public static void AssignIPFunc( MainFrame mainFrame )
	{
		// Stays -1 when there is no list or no selection; the dialog then opens with empty MAC and
		// IP fields.
		int index = -1;

		if ( MainFrame.list1!=null ) index = MainFrame.list1.getSelectedIndex();
		
		if ( index >= 0 )
		{
			String appenstr = new String();
			// Builds the MAC as six uppercase two-digit hex groups joined by hyphens. A one-digit
			// value gets a leading zero, so 0x5 gives 05. A negative value, which toHexString
			// prints as eight digits, keeps only its last two, so -85 gives ffffffab and becomes
			// AB.
			for ( int i=0; i<6; i++ )
			{
				String str = Integer.toHexString( NetworkInfo.macIP[index][i]);
				if ( str.length()==1) appenstr = appenstr.concat("0");
				else if ( str.length()==8) str = str.substring(6,8);

				if ( i!=5 ) appenstr = appenstr.concat(str+"-");
				else appenstr = appenstr.concat(str);
			}

			appenstr = appenstr.toUpperCase();

			AssignIPDlg adlg = new AssignIPDlg( mainFrame, "Assign IP Address for Network Port", true, appenstr, NetworkInfo.szIP[index] );
			Dimension adlgSize = adlg.getPreferredSize();

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			if (adlgSize.height > screenSize.height)
				adlgSize.height = screenSize.height;
			if (adlgSize.width > screenSize.width)
				adlgSize.width = screenSize.width;
		
			adlg.setLocation((screenSize.width - adlgSize.width) / 2, (screenSize.height - adlgSize.height) / 2);
			adlg.setModal( true );
			adlg.pack();
			adlg.show();
		}
		else
		{
			final AssignIPDlg adlg = new AssignIPDlg( mainFrame, "Assign IP Address for Network Port", true, "", "" );

			Dimension adlgSize = adlg.getPreferredSize();

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			if (adlgSize.height > screenSize.height)
				adlgSize.height = screenSize.height;
			if (adlgSize.width > screenSize.width)
				adlgSize.width = screenSize.width;
		
			adlg.setLocation((screenSize.width - adlgSize.width) / 2, (screenSize.height - adlgSize.height) / 2);

			adlg.setModal( true );
			adlg.pack();
			adlg.show();
		}

	} // AssignIPFunc


	/**
		The Browser Setting Dialog
	*/
	public static void BrowserSetting( MainFrame mainFrame)
	{
		BrowserSettingDlg bdlg = new BrowserSettingDlg( mainFrame, "Browser Settings", true );
		Dimension bdlgSize = bdlg.getPreferredSize();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (bdlgSize.height > screenSize.height)
			bdlgSize.height = screenSize.height;
		if (bdlgSize.width > screenSize.width)
			bdlgSize.width = screenSize.width;
		
		bdlg.setLocation((screenSize.width - bdlgSize.width) / 2, (screenSize.height - bdlgSize.height) / 2);
		bdlg.setModal( true );
		bdlg.pack();
		bdlg.show();      

	} // browserSetting
	

	/**
	 * Shows an instruction dialog that blocks until OK is pressed, then starts an external telnet
	 * client to port 6789 of szIP. The command depends on MainFrame.OSType, and only 0, 1 and 2
	 * are handled.
	 */
	private static void OpenTerminalConnection( String szIP )
	{
		String msgStr  = new String();

		Object[] options = {"OK"};
		msgStr = "Terminal connection was simulated by telnet function. After the connection   \r\n"+
			 "was created, press [Ctrl+D] to connect and start configuring RAID system.    \r\n"+
			 "If a user experience a long waiting time or the program did not response,    \r\n"+
			 "please terminate the program then check the server configuration settings    \r\n"+
			 "such as: IP address, port number, and Baud-Rate setting. If all the settings \r\n"+
			 "are correct, please make sure RAID system's power is switched ON and other   \r\n"+
			 "users are not using the connection.\r\n"; 

		JOptionPane.showOptionDialog( null, msgStr, "Information",
									  JOptionPane.YES_NO_OPTION,
									  JOptionPane.INFORMATION_MESSAGE,
									  null, options, options[0]);

		//--------------------------------------------------------
		//    The terminal is reached by telnet on port 6789
		//--------------------------------------------------------
		if ( MainFrame.OSType==0 )
		{
			try
			{
				String[] cmd = { "rundll32", "url.dll,TelnetProtocolHandler", szIP, "6789" };
				Runtime rt = Runtime.getRuntime();
				// exec starts the client and returns without waiting for it. Only a failure to
				// start is caught, and Throwable covers IOException as well as runtime errors such
				// as SecurityException.
				rt.exec( cmd );
			}
			catch ( Throwable t )
			{
				t.printStackTrace();
				JOptionPane.showOptionDialog( null, "Error, unable to start the telnet program.", "Error",
											  JOptionPane.YES_NO_OPTION,
											  JOptionPane.ERROR_MESSAGE,
											  null, options, options[0]);
			}
		}
		else if ( MainFrame.OSType==1 || MainFrame.OSType==2)
		{
			try
			{
				String[] cmd = { "xterm", "-e", "telnet", szIP, "6789" };
				Runtime rt = Runtime.getRuntime();
				rt.exec( cmd );
			}
			catch ( Throwable t )
			{
				t.printStackTrace();
				JOptionPane.showOptionDialog( null, "Error, unable to start the telnet program.", "Error",
											  JOptionPane.YES_NO_OPTION,
											  JOptionPane.ERROR_MESSAGE,
											  null, options, options[0]);
			}
		}
		else
		{
			JOptionPane.showOptionDialog( null, "Unknown OS.", "Error",
										  JOptionPane.YES_NO_OPTION,
										  JOptionPane.ERROR_MESSAGE,
										  null, options, options[0]);
		}

	} // OpenTerminalConnection



	/**
		Opens a web browser (or a terminal connection) for the selected IP Address.
		IsWork[] records the connection status of each found port; a port that
		is not working gets the Assign IP dialog instead.
	*/
	public static void OpenBrowser( MainFrame mainFrame, int index )
	{
		// index must be -1 or a valid index into the NetworkInfo arrays; -1 only produces the
		// warning at the end.
		Object[] options = {"OK"};
		String szIPAddress = new String();

		if ( index != -1 )
		{
			szIPAddress = NetworkInfo.szIP[index];

			if ( NetworkInfo.IsWork[index] == true )
			{
				byte[] wHeader = new byte[4];
				byte[] buf = new byte[124];

				InetAddress IPAddress = null;
				try
				{
					// A failed lookup returns before any socket exists, so nothing needs closing.
					IPAddress = InetAddress.getByName( szIPAddress );
				} 
				catch  ( UnknownHostException e )
				{
					JOptionPane.showOptionDialog( mainFrame, "Unknown host name("+szIPAddress+").", "Warning",
												  JOptionPane.YES_NO_OPTION,
												  JOptionPane.WARNING_MESSAGE,
												  null, options, options[0]);
					return;
				}

				Broadcast_port = 30718;
				
				try 
				{
					wHeader[0]   = 0x00;
					wHeader[1]   = 0x01;
					wHeader[2]   = 0x00;
					wHeader[3]   = (byte) 0xF8;

					socket = null;
					// The false argument of this Socket constructor asks for datagram rather than
					// stream transport. Each read then times out after 3000 ms, and the timeout
					// arrives as an IOException handled below.
					socket = new Socket( IPAddress, Broadcast_port ,false );

					socket.setSoTimeout(3000);

					sin  = new DataInputStream( socket.getInputStream());
					sout = new DataOutputStream( socket.getOutputStream());

					// The header is sent before reading. readFully then needs exactly 124 bytes
					// and throws EOFException, also caught below, if the stream ends sooner.
					sout.write( wHeader, 0, 4 );

					for (int i=0; i<124; i++) {
						buf[i] = 0;
					}

					sin.readFully( buf, 0, 124 );
				}
				catch ( IOException e )
				{
					JOptionPane.showOptionDialog( mainFrame, "Unknown network status.", "Warning",
								 		 JOptionPane.YES_NO_OPTION,
								 		 JOptionPane.WARNING_MESSAGE,
								 		 null, options, options[0]);
					// Closes the socket before returning so that a failed probe leaves no open
					// connection; a failed close only drops the reference.
					try { if ( socket !=null ) socket.close(); } catch ( Exception ce ) { socket = null; }
					return;
				}

				// Only a reply whose byte 3 is 0xF9 is examined further; any other value is
				// reported as not existing.
				if ( buf[3]==(byte)0xF9 ) 
                {
					// The tests run in order, so each one sees only replies the earlier ones
					// rejected. With bytes 75, 76 and 81 all 0x00, the first test fails on byte
					// 76, the second on byte 75 and the third on byte 81, and the fourth reports
					// the web function as disabled.
					if ( (buf[75]==0x00 && buf[76]==0x01) && buf[81]==0x00 ) 
					{
						String szPath = new String();
						String[] command = new String[2];

						Registry reg = new Registry();
						// The browser program comes from the PATH key of parameters.properties and
						// must name an existing file. Otherwise the user is told to set it.
						szPath = reg.getValue( "parameters.properties", "PATH" );
						File f = new File( szPath );
						DebugInfo.print(szPath+": "+f.isFile(),0);

						if ( f.isFile() ) 
						{
							// OSType 0, 1 and 2 all run the same two-element command, the browser
							// program followed by the IP address. Any other OSType gets the
							// Unknown OS error.
							if ( MainFrame.OSType==0 ) 
							{
								String[] cmd = { szPath, szIPAddress };
								try 
								{
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(cmd);
								}
								catch ( IOException ioe )
								{
									JOptionPane.showOptionDialog( mainFrame, "Error, please check the path of your browser.", "Error",
														  JOptionPane.YES_NO_OPTION,
														  JOptionPane.ERROR_MESSAGE,
														  null, options, options[0]);
								}
							}
							else if ( MainFrame.OSType==1 || MainFrame.OSType==2)
							{
								command[0] = szPath ;
								command[1] = szIPAddress ;

								try
								{
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(command);
								}
								catch (IOException ioe)
								{
									JOptionPane.showOptionDialog( mainFrame, "Error, please check the path of your browser.", "Error",
														  JOptionPane.YES_NO_OPTION,
														  JOptionPane.ERROR_MESSAGE,
														  null, options, options[0]);
								}
							}
							else
							{
								JOptionPane.showOptionDialog( mainFrame, "Unknown OS.", "Error",
															  JOptionPane.YES_NO_OPTION,
															  JOptionPane.ERROR_MESSAGE,
															  null, options, options[0]);
							}
						}
						else
						{
							JOptionPane.showOptionDialog( mainFrame, "Error, please to set the path to your browser.", "Error",
														  JOptionPane.YES_NO_OPTION,
														  JOptionPane.ERROR_MESSAGE,
														  null, options, options[0]);
						}
					}
					else if ( buf[81]==0x00 && buf[75]==0x01 )
					{
						OpenTerminalConnection(szIPAddress); 
					}
					else if ( buf[81]==0x01 )
					{
						JOptionPane.showOptionDialog( mainFrame, "Unable to connect, connection is being used by others.", "Warning",
										 		 JOptionPane.YES_NO_OPTION,
										 		 JOptionPane.WARNING_MESSAGE,
										 		 null, options, options[0]);
					}
					else if ( buf[76]==0x00 )
					{
						JOptionPane.showOptionDialog( mainFrame, "Unable to connect, it's web function was disabled.", "Warning",
										 		 JOptionPane.YES_NO_OPTION,
										 		 JOptionPane.WARNING_MESSAGE,
										 		 null, options, options[0]);
					}
					else
					{
						JOptionPane.showOptionDialog( mainFrame, "Unknown error was happened.", "Error",
													  JOptionPane.YES_NO_OPTION,
													  JOptionPane.ERROR_MESSAGE,
													  null, options, options[0]);
					}
				}
				else
				{
					JOptionPane.showOptionDialog( mainFrame, "Currently doesn\u2019t exist.", "Warning",
								 		 JOptionPane.YES_NO_OPTION,
								 		 JOptionPane.WARNING_MESSAGE,
								 		 null, options, options[0]);
				}
			
				// Runs after every reply branch, whichever dialog or program was started, so the
				// probe connection never outlives this call.
				try
				{
					if ( socket !=null ) socket.close();
				}
				catch ( Exception e )
				{
					socket = null;
				}
							
			}
			else 
			{
				// A port whose IsWork is false is offered the Assign IP dialog. Its MAC is built
				// as in AssignIPFunc, and the IP field holds a placeholder.
				DebugInfo.print("Can't load~~",0);
				mainFrame.statusLabel.setText("To assign a useful IP Addresss.");
				
				String appenstr = new String();
				for ( int i=0; i<6; i++ )
				{
					String str = Integer.toHexString( NetworkInfo.macIP[index][i]);
					if ( str.length()==1) appenstr = appenstr.concat("0");
					else if ( str.length()==8) str = str.substring(6,8);
	
					if ( i!=5 ) appenstr = appenstr.concat(str+"-");
					else appenstr = appenstr.concat(str);
				}
	
				appenstr = appenstr.toUpperCase();
	
				AssignIPDlg adlg = new AssignIPDlg( mainFrame, "Assign IP Address for Network Port", true, appenstr, "xxx.xxx.xxx.xxx" );
				Dimension adlgSize = adlg.getPreferredSize();
	
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				if (adlgSize.height > screenSize.height)
					adlgSize.height = screenSize.height;
				if (adlgSize.width > screenSize.width)
					adlgSize.width = screenSize.width;
			
				adlg.setLocation((screenSize.width - adlgSize.width) / 2, (screenSize.height - adlgSize.height) / 2);
				adlg.setModal( true );
				adlg.pack();
				adlg.show();				
			}
		}
		else
		{
			JOptionPane.showOptionDialog( mainFrame, "No choose any IP address.", "Warning",
										 JOptionPane.YES_NO_OPTION,
										 JOptionPane.WARNING_MESSAGE,
										 null, options, options[0]);
		}			

	} // OpenBrowser


	/**
		Update Fw - Dialog
	*/
	public static void ShowUpdateFwDlg( MainFrame mainFrame, String szIP )
	{
		// Gets only the IP address; the caller has already checked that the port's IsWork entry is
		// true.
		UpdateFwDlg udlg = new UpdateFwDlg( mainFrame, "Update Firmware", true, szIP );

		Dimension udlgSize = udlg.getPreferredSize();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (udlgSize.height > screenSize.height)
			udlgSize.height = screenSize.height;
		if (udlgSize.width > screenSize.width)
			udlgSize.width = screenSize.width;
		
		udlg.setLocation((screenSize.width - udlgSize.width) / 2, (screenSize.height - udlgSize.height) / 2);
		udlg.setModal( true );
		udlg.pack();
		udlg.show();

	} // ShowUpdateFwDlg

	

	/**
		The Advanced Dialog
	*/
	public static void ShowAdvancedDlg( MainFrame mainFrame ) 
	{
		// The new dialog is kept in advDlg, replacing any earlier one, and stays referenced after
		// it closes.
		advDlg = null;
		advDlg = new AdvancedDlg( mainFrame, "Advanced Function", true );

		Dimension dlgSize = advDlg.getPreferredSize();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (dlgSize.height > screenSize.height)
			dlgSize.height = screenSize.height;
		if (dlgSize.width > screenSize.width)
			dlgSize.width = screenSize.width;

		advDlg.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);

		advDlg.setModal( true );
		advDlg.pack();
		advDlg.show();

	} //ShowAdvancedDlg


	/**
	   Save Log Dialog
	**/
	public static void SaveLogDlgShow( MainFrame mainFrame, int index )
	{

		Object[] options = {"OK"};
		String szIPAddress = new String();

		if ( index != -1 )
		{
			szIPAddress = NetworkInfo.szIP[index];

			// As with Update, information is fetched only from a port whose IsWork entry is true.
			if ( NetworkInfo.IsWork[index] == true )
			{
				// The outcome is read from a static flag right after this constructor returns. The
				// flag must therefore be set by then for the log dialog to open.
				new DialogShowProcess( mainFrame, "Get RAID System Information", szIPAddress );

				if ( DialogShowProcess.showgetInfoProcess.isSucceed == true ) 
				{
					LogShowDlg LDlg = new LogShowDlg( mainFrame, "Save to log", true );
					Dimension dlgSize = LDlg.getPreferredSize();

					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					if (dlgSize.height > screenSize.height)
						dlgSize.height = screenSize.height;
					if (dlgSize.width > screenSize.width)
						dlgSize.width = screenSize.width;

					LDlg.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
					LDlg.setModal(true);
					LDlg.pack();
					LDlg.show();


				}
				else 
				{
					JOptionPane.showOptionDialog( mainFrame, "Get information was failed!\r\n"+
															 "You should check the status about connection.",
												 "Warning",
												 JOptionPane.YES_NO_OPTION,
												 JOptionPane.WARNING_MESSAGE,
												 null, options, options[0]);
				}
			}
			else 
			{
				DebugInfo.print("Can't load~~",0);
				JOptionPane.showOptionDialog( mainFrame, "Unable to connect, because its IP Address was unstable.", "Warning",
											 JOptionPane.YES_NO_OPTION,
											 JOptionPane.WARNING_MESSAGE,
											 null, options, options[0]);
				return;
			}
		}
		else
		{
			JOptionPane.showOptionDialog( mainFrame, "No choose any IP address.", "Warning",
										 JOptionPane.YES_NO_OPTION,
										 JOptionPane.WARNING_MESSAGE,
										 null, options, options[0]);
		}

	} // SaveLogDlgShow

}

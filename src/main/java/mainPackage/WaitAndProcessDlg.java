/*
 * Shows a wait dialog with an indeterminate progress bar while a background thread searches the
 * LAN for network ports, then disposes it. For each local IPv4 address, the thread broadcasts the
 * four-byte query 00 01 00 F6 to UDP 30718 on that address's subnet. It gives the socket to a
 * started SearchMacIPProcess, waits three seconds, then ends that process and joins its thread.
 * Type 2 empties IPAddressList before the search. Type 1 afterwards asks every working port listed
 * in NetworkInfo for its configuration.
 */
package mainPackage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
  Searches the LAN for network ports while it is shown, then disposes itself.
  type 1: fills NetworkInfo (MainFrame's list), type 2: fills IPAddressList.
*/
public class WaitAndProcessDlg extends JDialog
{
  /**
   * Chosen by the caller: 1 reads the ports' configurations after the search, 2 clears
   * IPAddressList before it.
   */
  private int itType;
  GridBagLayout gridBagLayout = new GridBagLayout();
  JProgressBar ShowProgressBar = new JProgressBar();
  JLabel ProcessLabel = new JLabel();
  JLabel IconLabel = new JLabel();

  public WaitAndProcessDlg( Frame frame, String title, boolean modal, int type, String message )
  {
    super( frame, title, modal );
    itType = type;
    try
    {
      jbInit( message );
      pack();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  /**
   * An empty message shows "Please wait..."; a null message throws, and the constructor only
   * prints that exception.
   */
  private void jbInit( String message ) throws Exception
  {
    IconLabel.setPreferredSize( new Dimension( 32, 32 ) );
    IconLabel.setIcon( new ImageIcon( MainFrame.class.getResource( "images/icon_info.gif" ) ) );
    ShowProgressBar.setPreferredSize( new Dimension( 250, 30 ) );
    ShowProgressBar.setIndeterminate( true );
    ShowProgressBar.setForeground( new Color( 111, 162, 254 ) );
    ProcessLabel.setFont( new java.awt.Font( "Dialog", 1, 12 ) );
    ProcessLabel.setHorizontalAlignment( SwingConstants.CENTER );
    ProcessLabel.setText( message.length() > 0 ? message : "Please wait..." );

    getContentPane().setLayout( gridBagLayout );
    setResizable( false );
    // The user cannot close the dialog; only the search thread's dispose call ends it.
    setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
    getContentPane().add( IconLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0 ), 0, 0 ) );
    getContentPane().add( ShowProgressBar, new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 10, 5, 5, 5 ), 0, 0 ) );
    getContentPane().add( ProcessLabel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 0 ), 0, 0 ) );

    // the search starts once the dialog is on the screen
    addWindowListener( new WindowAdapter()
    {
      // Runs on the event thread, so the search gets its own thread and the dialog keeps
      // repainting while it waits.
      public void windowOpened( WindowEvent e )
      {
        new Thread()
        {
          public void run()
          {
            SearchProcess();
            dispose();
          }
        }.start();
      }
    } );
  }

  private void SearchProcess()
  {
    if ( itType == 2 )
      IPAddressList.ClearInfo();
    try
    {
      // Any exception here ends the whole scan and skips the remaining interfaces, but the type-1
      // configuration step below still runs.
      Enumeration e = NetworkInterface.getNetworkInterfaces();
      while ( e.hasMoreElements() )
      {
        NetworkInterface netIf = ( NetworkInterface )e.nextElement();
        Enumeration e2 = netIf.getInetAddresses();
        while ( e2.hasMoreElements() )
        {
          String ip = ( (InetAddress)e2.nextElement() ).getHostAddress();
          // only dotted IPv4 addresses can be turned into a subnet broadcast address
          if ( !ip.equals( "127.0.0.1" ) && ip.indexOf('.') != -1 )
          {
            DatagramSocket socket = new DatagramSocket();
            socket.setBroadcast( true );
            // A receive on this socket gives up after 100 ms instead of blocking indefinitely.
            socket.setSoTimeout( 100 );
            SearchMacIPProcess smp = new SearchMacIPProcess( socket, ip, itType );
            smp.start();
            byte wHeader[] = { 0x00, 0x01, 0x00, (byte)0xF6 };
            InetAddress Broadcast_addr = InetAddress.getByName( ip.substring( 0, ip.lastIndexOf('.') ) + ".255" );
            socket.send( new DatagramPacket( wHeader, 4, Broadcast_addr, 30718 ) );
            // Replies are gathered for three seconds per address; joining before the next address
            // keeps only one receiver running at a time.
            Thread.sleep( 3000 );
            smp.end();
            smp.thread.join();
          }
        }
      }
    }
    catch ( Exception ex )
    {
      DebugInfo.print( "Search was interrupted: " + ex, 0 );
    }
    if ( itType == 1 )
      GetConfigInfo();
  }

  // reads each on-line port's configuration (reply bytes 4..123) into NetworkInfo.ConfigInfo
  private void GetConfigInfo()
  {
    // Only the first counter entries are filled, and entries not marked working are skipped.
    for ( int i = 0; i < NetworkInfo.counter; i++ )
    {
      if ( !NetworkInfo.IsWork[i] )
        continue;
      try ( DatagramSocket socket = new DatagramSocket() )
      {
        // A silent port costs at most three seconds; its timeout is logged and the loop moves on
        // to the next port.
        socket.setSoTimeout( 3000 );
        byte wHeader[] = { 0x00, 0x01, 0x00, (byte)0xF8 };
        byte buf[] = new byte[124];
        socket.send( new DatagramPacket( wHeader, 4, InetAddress.getByName( NetworkInfo.szIP[i] ), 30718 ) );
        socket.receive( new DatagramPacket( buf, 124 ) );
        // Only a reply tagged F9 counts. Its bytes 4 to 123 become ConfigInfo[i][0..119], so each
        // ConfigInfo row needs at least 120 bytes.
        if ( buf[3] == (byte)0xF9 )
          System.arraycopy( buf, 4, NetworkInfo.ConfigInfo[i], 0, 120 );
      }
      catch ( Exception ex )
      {
        DebugInfo.print( "No configuration from " + NetworkInfo.szIP[i] + ": " + ex, 0 );
      }
    }
  }
}

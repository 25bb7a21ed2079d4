/*
 * Broadcasts a 20-byte UDP "IP-SETUP" datagram on port 30718 to the /24 broadcast address of each
 * local IPv4 address, carrying the last two bytes of a target MAC and a new IPv4 address. run()
 * drives the stages shown in the dialog's label. After a successful send it waits through three
 * timed stages, and after a failure it shows an error box; in both cases it then disposes the
 * dialog. On Windows and Linux the local addresses come from the network interfaces, on SunOS from
 * /etc/inet/hosts, and any other OS counts as failure.
 */
package BravoRix;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.swing.JOptionPane;

import mainPackage.DebugInfo;

public class ShowAssignIPThread extends Thread
{
  /**
   * Static, so every instance writes to the dialog passed to the most recently constructed thread.
   */
  private static DialogShowProcess dlgShowProcess;
  byte bMacArray[] = new byte[ 6 ];
  byte bIPArray[] = new byte[ 4 ];
  private InetAddress Broadcast_addr;
  private int Broadcast_port;
  private DatagramPacket packet;
  private DatagramSocket datagramsocket;
  private Frame jframe;
  /**
   * Copies only the first six MAC bytes and four IP bytes. A shorter array throws
   * ArrayIndexOutOfBoundsException back into the DialogShowProcess constructor.
   */
  public ShowAssignIPThread( Frame frame, DialogShowProcess dialog, byte[] macip, byte[] ip )
  {
    int i;
    for( i = 0; i < 6; i++ )
      bMacArray[ i ] = macip[ i ];

    for( i = 0; i < 4; i++ )
      bIPArray[ i ] = ip[ i ];

    jframe = frame;
    dlgShowProcess = dialog;
  }

  public void run()
  {
    String szLabelText = "Assigning...";
    dlgShowProcess.ProcessLabel.setText( szLabelText );
    dlgShowProcess.ProcessLabel.updateUI();

    // The success path sleeps 10 + 10 + 30 = 50 seconds in total before dispose, relabelling the
    // dialog between sleeps.
    if ( AssignIPProcess() )
    {
      try
      {
        // An interrupt is swallowed and simply moves on to the next stage early.
        Thread.sleep( 10*1000 );
      }
      catch( Exception te )
      {
      }
      szLabelText = "Wait for restart...";
      dlgShowProcess.ProcessLabel.setText( szLabelText );
      dlgShowProcess.ProcessLabel.updateUI();

      try
      {
        Thread.sleep( 10*1000 );
      }
      catch( Exception te )
      {
      }
      szLabelText = "Initialing...";
      dlgShowProcess.ProcessLabel.setText( szLabelText );
      dlgShowProcess.ProcessLabel.updateUI();

      try
      {
        Thread.sleep( 30*1000 );
      }
      catch( Exception te )
      {
      }
    }
    else
    {
      // Reached when AssignIPProcess returns false: a send failed, a read failed, or the OS is not
      // recognised.
      Object options[] = { "OK" };
      String msgStr = "Network interface have error!! ";
      JOptionPane.showOptionDialog( jframe, msgStr, "Information", JOptionPane.YES_OPTION, JOptionPane.INFORMATION_MESSAGE,
        null, options, options[ 0 ] );
    }
    // Disposing ends the modal show() in DialogShowProcess and lets its constructor return.
    dlgShowProcess.dispose();
  }

  /**
   * Returns true once every eligible local address has had its broadcast sent, and false on the
   * first exception or an unknown OS.
   */
  private boolean AssignIPProcess()
  {
    String ip = new String();
    String os = System.getProperty( "os.name" );
    // The first three characters of os.name choose the branch: "Win", "Lin" or "Sun".
    String szTempName = os.substring( 0,3 );

    if ( ( szTempName.compareTo( "Win" ) == 0 ) || ( szTempName.compareTo( "Lin" ) == 0 ) )
    {
      try
      {
        // Walks every address of every interface, so a host on several subnets sends one datagram
        // per subnet.
        Enumeration e = NetworkInterface.getNetworkInterfaces();

        while ( e.hasMoreElements() )
        {
          NetworkInterface netIf = ( NetworkInterface )e.nextElement();
          Enumeration e2 = netIf.getInetAddresses();

          while ( e2.hasMoreElements() )
          {
            InetAddress address = (InetAddress)e2.nextElement();
            ip = address.getHostAddress();
            DebugInfo.print( "Windows/Linux -- ip= " + ip, 0 );

            // only dotted IPv4 addresses can be turned into a subnet broadcast address
            if ( !ip.equals( "127.0.0.1" ) && ip.indexOf('.') != -1 )
            {
              ip = ip.substring( 0, ip.lastIndexOf('.') );
              ip = ip + ".255";
              Broadcast_addr = InetAddress.getByName( ip );
              Broadcast_port = 30718;

              // Layout: bytes 0-3 are a fixed prefix, 4-11 are the ASCII "IP-SETUP", 12-13 are
              // zero, 14-15 are MAC bytes 4 and 5, and 16-19 are the new IP.
              byte rHeader[] = new byte[ 20 ];

              rHeader[ 0 ] = 0x00;
              rHeader[ 1 ] = 0x00;
              rHeader[ 2 ] = 0x00;
              rHeader[ 3 ] = (byte)0xFC;
              rHeader[ 4 ] = (byte)'I';
              rHeader[ 5 ] = (byte)'P';
              rHeader[ 6 ] = (byte)'-';
              rHeader[ 7 ] = (byte)'S';
              rHeader[ 8 ] = (byte)'E';
              rHeader[ 9 ] = (byte)'T';
              rHeader[ 10 ] = (byte)'U';
              rHeader[ 11 ] = (byte)'P';
              rHeader[ 12 ] = 0x00;
              rHeader[ 13 ] = 0x00;
              rHeader[ 14 ] = bMacArray[ 4 ];
              rHeader[ 15 ] = bMacArray[ 5 ];
              rHeader[ 16 ] = bIPArray[ 0 ];
              rHeader[ 17 ] = bIPArray[ 1 ];
              rHeader[ 18 ] = bIPArray[ 2 ];
              rHeader[ 19 ] = bIPArray[ 3 ];

              datagramsocket = null;
              // A new broadcast-enabled socket is opened for each datagram and closed right after
              // the send.
              datagramsocket = new DatagramSocket();
              packet = new DatagramPacket( rHeader, rHeader.length, Broadcast_addr, Broadcast_port );
              datagramsocket.setBroadcast( true );
              datagramsocket.send( packet );
              datagramsocket.close();
              datagramsocket = null;
            }
          }
        }
        // Also true when no eligible address was found and nothing was sent.
        return true;
      }
      catch ( Exception e )
      {
        // One failed lookup or send stops the loop, so later interfaces get no datagram.
        if ( datagramsocket != null ) datagramsocket.close();
        DebugInfo.print( "Windows/Linux -- Interupter In AssignIPProcess", 0 );
        return false;
      }
    }
    else if( szTempName.compareTo( "Sun" ) == 0 )
    {
      // Try-with-resources closes both readers on every exit path, including the return false.
      try ( FileReader filereader = new FileReader("/etc/inet/hosts");
            BufferedReader bufferreader = new BufferedReader(filereader) )
      {
        String szline = new String();
        String szTemp = new String();
        while ((szline = bufferreader.readLine()) != null)
        {
          DebugInfo.print( szline, 0 );
          szline = szline.trim();
          // Only lines containing a dot are considered. The first tab- or space-separated token is
          // taken as the address.
          if ( szline.indexOf('.') != -1 )
          {
            if ( szline.indexOf('\t') != -1 )             // tab separated
              szTemp = szline.substring(0, szline.indexOf('\t'));
            else if ( szline.indexOf(' ') != -1 )         // space separated
              szTemp = szline.substring(0, szline.indexOf(' '));
            else
              szTemp = "255.255.255.255";
            DebugInfo.print( szTemp, 0 );
            // only dotted IPv4 addresses, not IPv6 entries or comments
            if ( !szTemp.equals( "127.0.0.1" ) && szTemp.matches( "\\d+\\.\\d+\\.\\d+\\.\\d+" ) )
            {
              ip = szTemp.substring( 0, szTemp.lastIndexOf('.') );
              ip = ip + ".255";
              Broadcast_addr = InetAddress.getByName( ip );
              Broadcast_port = 30718;

              byte rHeader[] = new byte[ 20 ];

              rHeader[ 0 ] = 0x00;
              rHeader[ 1 ] = 0x00;
              rHeader[ 2 ] = 0x00;
              rHeader[ 3 ] = (byte)0xFC;
              rHeader[ 4 ] = (byte)'I';
              rHeader[ 5 ] = (byte)'P';
              rHeader[ 6 ] = (byte)'-';
              rHeader[ 7 ] = (byte)'S';
              rHeader[ 8 ] = (byte)'E';
              rHeader[ 9 ] = (byte)'T';
              rHeader[ 10 ] = (byte)'U';
              rHeader[ 11 ] = (byte)'P';
              rHeader[ 12 ] = 0x00;
              rHeader[ 13 ] = 0x00;
              rHeader[ 14 ] = bMacArray[ 4 ];
              rHeader[ 15 ] = bMacArray[ 5 ];
              rHeader[ 16 ] = bIPArray[ 0 ];
              rHeader[ 17 ] = bIPArray[ 1 ];
              rHeader[ 18 ] = bIPArray[ 2 ];
              rHeader[ 19 ] = bIPArray[ 3 ];

              datagramsocket = null;
              datagramsocket = new DatagramSocket();
              packet = new DatagramPacket( rHeader, rHeader.length, Broadcast_addr, Broadcast_port );
              datagramsocket.setBroadcast( true );
              datagramsocket.send( packet );
              datagramsocket.close();
              datagramsocket = null;
            }
          }
        }
        return true;
      }
      catch( Exception e )
      {
        if ( datagramsocket != null ) datagramsocket.close();
        DebugInfo.print( "SunOS -- Interupter In AssignIPProcess", 0 );
        return false;
      }
    }
    // Any other OS falls through to false, which run() reports as a network interface error.
    return false;
  }
}

/*
 * Builds a fixed-size dialog with one panel for a ROM firmware file, one for a WEB firmware
 * directory, and an Exit button; each panel has a path field, browse button, message label and
 * Update button. Typing in a field or approving a chooser enables that panel's Update button,
 * while cancelling a chooser or running an update disables it again. The ROM browse, WEB browse
 * and ROM update actions first probe the device at szIPAddress with getHardwareType, and act only
 * when it reports type 1 or 2. Each update hands the stored address and the chosen path to
 * DialogShowProcess.
 */
package mainPackage;

import BravoRix.DialogShowProcess;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Registered as the key listener on both path fields; button clicks arrive through the separate
 * *_actionAdapter classes, which call the package-private handlers below.
 */
public class UpdateFwDlg extends JDialog  implements KeyListener  {
   /**
    * Device address from the constructor; used both for the hardware-type probe and as the target
    * passed to every DialogShowProcess.
    */
   private String szIPAddress = new String();
   JPanel MainPanel = new JPanel();
   GridBagLayout MainGridBagLayout = new GridBagLayout();
//--------------------------------------------------------------------------
   JPanel ROMFwPanel = new JPanel();
   GridBagLayout ROMFwGridBagLayout = new GridBagLayout();
   Border ROMBorder ;
   JLabel ROMFwLabel = new JLabel("ROM Firmware Path: ");
   JTextField ROMFwTextField = new JTextField();
   JButton ROMFwBrowserBtn = new JButton();
   JButton ROMFwUpdateBtn = new JButton();
   /**
    * Static, so every instance of this dialog shares and rewrites this one label object; the ROM
    * browse handler clears it after each choice.
    */
   public static JLabel ROMFwMessage = new JLabel();
//--------------------------------------------------------------------------
   JPanel WebFwPanel = new JPanel();
   GridBagLayout WebFwGridBagLayout = new GridBagLayout();
   Border WebBorder ;
   JLabel WebFwLabel = new JLabel("WEB Firmware Directory: ");
   JTextField WebFwTextField = new JTextField();
   JButton WebFwBrowserBtn = new JButton();
   JButton WebFwUpdateBtn = new JButton();
//--------------------------------------------------------------------------
   JButton ExitBtn = new JButton();
   /**
    * Static like ROMFwMessage, shared by all instances; the WEB browse handler clears it.
    */
   public static JLabel WebFwMessage = new JLabel();
   Frame jf;
   /**
    * Network state used only inside getHardwareType, which opens the socket, reads one reply,
    * closes it and sets socket back to null before returning.
    */
   private InetAddress reader_ip = null;
   protected Socket socket;
   protected DataInputStream     sin;
   protected DataOutputStream sout;
//==========================================================================
   public UpdateFwDlg(Frame frame, String title, boolean modal,String szIP) {
      super(frame, title, modal);
      szIPAddress = szIP;
      jf = frame;
      try {
         jbInit();
         pack();
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
   }
//------------------------------------------------------------------
   public UpdateFwDlg() {
      // Ownerless, non-modal form with an empty title and an empty device address.
      this(null, "", false,"");
   }
//------------------------------------------------------------------
   private void jbInit() throws Exception {
      setResizable(false);
       MainPanel.setLayout(MainGridBagLayout);
       MainPanel.setMaximumSize(new Dimension(420, 260));
       MainPanel.setMinimumSize(new Dimension(420, 260));
       MainPanel.setPreferredSize(new Dimension(420, 260));

       ROMFwPanel.setLayout(ROMFwGridBagLayout);
       ROMFwPanel.setMaximumSize(new Dimension(400, 100));
       ROMFwPanel.setMinimumSize(new Dimension(400, 100));
       ROMFwPanel.setPreferredSize(new Dimension(400, 100));
       ROMBorder = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.black, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(1, 1, 1, 1));
       ROMBorder = new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.black, new java.awt.Color(148, 145, 140)),"");
       ROMFwPanel.setBorder(ROMBorder);
//*************************************************************
      ROMFwLabel.setFont(new Font("Dialog", 1, 12));

      ROMFwTextField.setMaximumSize(new Dimension(250, 20));
      ROMFwTextField.setMinimumSize(new Dimension(250, 20));
      ROMFwTextField.setPreferredSize(new Dimension(250, 20));
      // Typing here reaches keyTyped, which enables ROMFwUpdateBtn, so a hand-entered path can be
      // used without browsing.
      ROMFwTextField.addKeyListener(this);
//*************************************************************
      ROMFwBrowserBtn.setText("...");
      ROMFwBrowserBtn.addActionListener(new UpdateFwDlg_ROMFwBrowserBtn_actionAdapter(this));
      ROMFwBrowserBtn.setFont(new Font("Dialog", 1, 12));
      ROMFwBrowserBtn.setMaximumSize(new Dimension(50, 20));
      ROMFwBrowserBtn.setMinimumSize(new Dimension(50, 20));
      ROMFwBrowserBtn.setPreferredSize(new Dimension(50, 20));
//*************************************************************
      ROMFwUpdateBtn.setText("Update");
      ROMFwUpdateBtn.addActionListener(new UpdateFwDlg_ROMFwUpdateBtn_actionAdapter(this));
      ROMFwUpdateBtn.setEnabled(false);
      ROMFwUpdateBtn.setFont(new Font("Dialog", 1, 12));
      ROMFwUpdateBtn.setMaximumSize(new Dimension(75, 25));
      ROMFwUpdateBtn.setMinimumSize(new Dimension(75, 25));
      ROMFwUpdateBtn.setPreferredSize(new Dimension(75, 25));
 //*************************************************************
      ROMFwMessage.setText("Message:");
//----------------------------------------------------------------
      WebFwBrowserBtn.addActionListener(new UpdateFwDlg_WebFwBrowserBtn_actionAdapter(this));
      WebFwUpdateBtn.addActionListener(new UpdateFwDlg_WebFwUpdateBtn_actionAdapter(this));

      // Each panel uses the same grid: row 0 holds the label, row 1 the path field in column 0 and
      // the browse button in column 1, row 2 the message label and the Update button; 5-pixel top
      // insets separate the rows.
      ROMFwPanel.add(ROMFwLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      ROMFwPanel.add(ROMFwTextField, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      ROMFwPanel.add(ROMFwBrowserBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      ROMFwPanel.add(ROMFwMessage, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      ROMFwPanel.add(ROMFwUpdateBtn, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
//----------------------------------------------------------------

      WebFwPanel.setLayout(WebFwGridBagLayout);
      WebFwPanel.setMaximumSize(new Dimension(400, 100));
      WebFwPanel.setMinimumSize(new Dimension(400, 100));
      WebFwPanel.setPreferredSize(new Dimension(400, 100));
      WebBorder = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.black, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(1, 1, 1, 1));
      WebBorder = new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.black, new java.awt.Color(148, 145, 140)),"");
      WebFwPanel.setBorder(WebBorder);
//*************************************************************
      WebFwLabel.setFont(new Font("Dialog", 1, 12));

      WebFwTextField.setMaximumSize(new Dimension(250, 20));
      WebFwTextField.setMinimumSize(new Dimension(250, 20));
      WebFwTextField.setPreferredSize(new Dimension(250, 20));
      WebFwTextField.addKeyListener(this);
//*************************************************************
      WebFwBrowserBtn.setText("...");
      WebFwBrowserBtn.setFont(new Font("Dialog", 1, 12));
      WebFwBrowserBtn.setMaximumSize(new Dimension(50, 20));
      WebFwBrowserBtn.setMinimumSize(new Dimension(50, 20));
      WebFwBrowserBtn.setPreferredSize(new Dimension(50, 20));
//*************************************************************
      WebFwUpdateBtn.setText("Update");
      WebFwUpdateBtn.setEnabled(false);
      WebFwUpdateBtn.setFont(new Font("Dialog", 1, 12));
      WebFwUpdateBtn.setMaximumSize(new Dimension(75, 25));
      WebFwUpdateBtn.setMinimumSize(new Dimension(75, 25));
      WebFwUpdateBtn.setPreferredSize(new Dimension(75, 25));
 //*************************************************************
      WebFwMessage.setText("Message:");
//------------------------------------------------------------------
      WebFwPanel.add(WebFwLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      WebFwPanel.add(WebFwTextField, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      WebFwPanel.add(WebFwBrowserBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      WebFwPanel.add(WebFwMessage, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      WebFwPanel.add(WebFwUpdateBtn, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
//------------------------------------------------------------------
      MainPanel.add(ROMFwPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      MainPanel.add(WebFwPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

      ExitBtn.setText("Exit");
      ExitBtn.setEnabled(true);
      ExitBtn.setFont(new Font("Dialog", 1, 12));
      ExitBtn.setMaximumSize(new Dimension(75, 25));
      ExitBtn.setMinimumSize(new Dimension(75, 25));
      ExitBtn.setPreferredSize(new Dimension(75, 25));
      ExitBtn.addActionListener(new UpdateFwDlg_ExitBtn_actionAdapter(this));
//*************************************************
      MainPanel.add(ExitBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      getContentPane().add(MainPanel);
}
   /**
    * Any key-typed event in a field enables that field's Update button; the field's content is not
    * checked, and nothing here disables the button again.
    */
   public void keyTyped(KeyEvent e) {
      if(e.getSource() == ROMFwTextField)
         ROMFwUpdateBtn.setEnabled(true);
      if(e.getSource() == WebFwTextField)
         WebFwUpdateBtn.setEnabled(true);
   }
//------------------------------------------------------------------
   public void keyReleased(KeyEvent e) { }
//------------------------------------------------------------------
   public void keyPressed(KeyEvent evt) { }
//-----------------------------------------------------
//  Choose ROM Firmware file.....
//-----------------------------------------------------
   void ROMFwBrowserBtn_actionPerformed(ActionEvent e) {
      String szTmp;
      int returnVal;
      Object[] options = { "OK"};
      int hwtype = getHardwareType();
//-------------------------------------------------------
// if the Device Type is X1 or X2....
// This function can run
//-------------------------------------------------------
      if(hwtype == 0x01 || hwtype == 0x02) {
         JFileChooser fc = new JFileChooser();
         szTmp = ROMFwTextField.getText();
         File file = new File(szTmp);
         if(hwtype == 0x01)
            fc.addChoosableFileFilter(new ROMFilter());
         if(hwtype == 0x02)
            fc.addChoosableFileFilter(new ROM2Filter());
         fc.setAcceptAllFileFilterUsed(false);
         fc.setCurrentDirectory(file);
         returnVal = fc.showOpenDialog(jf);
         if(returnVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            ROMFwTextField.setText(file.getPath());
            ROMFwUpdateBtn.setEnabled(true);
         }
         else
            ROMFwUpdateBtn.setEnabled(false);
         ROMFwMessage.setText("");
      }
      else {
         // Any type other than 1 or 2, including 0 from a failed probe, only shows this notice and
         // leaves the field and the Update button as they were.
         JOptionPane.showOptionDialog(this, "Unknow Hardware Type.",
                 "Information", JOptionPane.YES_NO_OPTION,
                 JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
      }
   }
//-----------------------------------------------------
// Define WEB Firmware Path......
//-----------------------------------------------------
   void WebFwBrowserBtn_actionPerformed(ActionEvent e) {
      String szTmp;
      int returnVal;

      Object[] options = { "OK"};
      int hwtype = getHardwareType();
      if(hwtype == 0x01 || hwtype == 0x02) {
         JFileChooser fc = new JFileChooser();
         fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         szTmp = WebFwTextField.getText();
         File file = new File(szTmp);
         fc.setCurrentDirectory(file);
         returnVal = fc.showOpenDialog(jf);
         if(returnVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            WebFwTextField.setText(file.getPath());
            WebFwUpdateBtn.setEnabled(true);
         }
         else
            WebFwUpdateBtn.setEnabled(false);
         WebFwMessage.setText("");
      }
      else {
         JOptionPane.showOptionDialog(this, "Unknow Hardware Type.",
                 "Information", JOptionPane.YES_NO_OPTION,
                 JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
      }
   }
//-----------------------------------------------------
//   Just Exit.....
//-----------------------------------------------------
   void ExitBtn_actionPerformed(ActionEvent e) {
      dispose();
   }
//-----------------------------------------------------
//    Set Busy Cursor.....
//-----------------------------------------------------
   private void setBusyCursor() {
      Cursor               busyCursor    = new Cursor( Cursor.WAIT_CURSOR );

      setCursor( busyCursor );

   }
//-----------------------------------------------------
//    Set Default Cursor.....
//-----------------------------------------------------
   private void setDefaultCursor() {
      Cursor               defaultCursor = new Cursor( Cursor.DEFAULT_CURSOR );

      setCursor( defaultCursor );
   }
//-----------------------------------------------------
// Start the ROM firmware update for the detected hardware type
//-----------------------------------------------------
   void ROMFwUpdateBtn_actionPerformed(ActionEvent e) {
      // The busy cursor is set before the probe and reset after DialogShowProcess is constructed,
      // so it covers the network wait. The "X1" or "X2" argument follows the probed type. Update
      // is disabled afterwards whatever the outcome, so another run needs a fresh edit or browse.
      Object[] options = { "OK"};
      setBusyCursor();
      String szTmp = ROMFwTextField.getText();
      int hwtype = getHardwareType();
      if(hwtype == 0x01 || hwtype == 0x02) {
         if(hwtype == 0x01)
            new DialogShowProcess(jf,"Update ROM Firmware",szIPAddress,szTmp,"X1");
         if(hwtype == 0x02)
            new DialogShowProcess(jf,"Update ROM Firmware",szIPAddress,szTmp,"X2");
      }
      else {
         JOptionPane.showOptionDialog(this, "Unknow Hardware Type.",
                 "Information", JOptionPane.YES_NO_OPTION,
                 JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
      }
      setDefaultCursor();
      ROMFwUpdateBtn.setEnabled(false);
   }
//-----------------------------------------------------------
//    Start the WEB firmware update from the
//    directory set by user
//-----------------------------------------------------------
   void WebFwUpdateBtn_actionPerformed(ActionEvent e) {
      // Unlike the ROM update, this sends the directory without probing the hardware type, using
      // the four-argument DialogShowProcess form.
      String szTmp = WebFwTextField.getText();
      setBusyCursor();
      new DialogShowProcess(jf,"Updata WEB Function Firmware",szIPAddress,szTmp);
      setDefaultCursor();
      WebFwUpdateBtn.setEnabled(false);
   }
//-----------------------------------------------------------
//    Query the device type: 1 = X1, 2 = X2, 0 = unknown
//-----------------------------------------------------------
   private int getHardwareType() {
      // Returns 0 when the host cannot be resolved. Otherwise it opens a socket to port 30718 with
      // a 3000 ms read timeout, writes the 4-byte header and reads exactly 30 bytes. Every
      // IOException is swallowed, so a failed connect, or a timeout before any data arrives,
      // leaves the buffer all zero and the result 0.
      byte wHeader[] = new byte[4];
      byte buf[] = new byte[30];
      int port;
      int i;
      int itType = 0;
      try {
         reader_ip = InetAddress.getByName(szIPAddress);
      } catch(UnknownHostException e) {
         return itType;
      }
      try {
         port = 30718;
         wHeader[0] = 0x00;
         wHeader[1] = 0x01;
         wHeader[2] = 0x00;
         wHeader[3] = (byte)0xF6;
         socket = null;
         socket = new Socket(reader_ip,port,false);
         socket.setSoTimeout(3000);
         sin  = new DataInputStream(socket.getInputStream());
         sout = new DataOutputStream(socket.getOutputStream());
         sout.write(wHeader,0,4);
         // Byte 3 stays zero unless a reply actually arrives, so a missing reply cannot pass the
         // 0xF7 check below.
         for(i = 0;i < 30;i++)
            buf[i] = 00;
         sin.readFully(buf,0,30);
      } catch(IOException e) {}
      // A reply is classified only when byte 3 is 0xF7; bytes 8 and 9 then select type 1 or 2, and
      // any other pair gives 0.
      if(buf[3] == (byte)0xF7) {
         if(buf[8] == 0x58 && buf[9] == 0x31)
            itType = 0x01;
         else if(buf[8] == 0x58 && buf[9] == 0x32)
            itType = 0x02;
         else
            itType = 0x00;
      }
      // Closes after both a successful and a failed exchange, so no probe leaves a socket open;
      // socket ends as null whether close succeeds or throws.
      try {
         if(socket != null)
            socket.close();
      } catch(Exception e) { socket = null;}
      socket = null;
      return itType;
   }
}

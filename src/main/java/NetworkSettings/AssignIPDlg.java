/*
 * Dialog that takes a device's hardware (MAC) address and a new IPv4 address, checks both, and
 * starts assigning the address. Pressing OK runs the steps in order: the MAC text is parsed into
 * HWbyte, the IP text is pinged through PingUtility and only a result of 0 lets work continue, the
 * IP text is parsed into IPbyte, the dialog is disposed and both arrays go to DialogShowProcess,
 * and a socket probe to the new address then picks the closing message. HWbyte and IPbyte are the
 * state shared between the parsers and that process.
 */
package NetworkSettings;

import BravoRix.DialogShowProcess;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AssignIPDlg extends JDialog 
{
  private ImageIcon AssignIPIcon;

  JPanel MainPanel = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextArea jTextArea1 = new JTextArea();
  JLabel jLabel3 = new JLabel();
  JTextField MACAddressField = new JTextField();
  JLabel jLabel4 = new JLabel();
  JTextField IPAddressField = new JTextField();
  JButton OKBtn = new JButton();
  JButton CancelBtn = new JButton();

  /**
   * Six MAC bytes filled by HWAddressParse and handed to DialogShowProcess; they only hold the
   * typed address after that parse has returned true.
   */
  private byte[] HWbyte = new byte[6];
  /**
   * Four octets in dotted order, filled one at a time by IPAddressParse, so a parse that fails
   * partway leaves the earlier octets already overwritten.
   */
  private byte[] IPbyte = new byte[4];

  private String MacStr = new String();
  private String IPStr = new String();
	
  /**
   * Static, so each field holds only the adapter of the most recently built dialog; jbInit
   * repoints it at an adapter for the new instance.
   */
  static AssignIPDlg_OKBtn_actionAdapter OKBtnListener;
  static AssignIPDlg_CancelBtn_actionAdapter CancelBtnListener;
  /**
   * Owner frame, kept for use as the parent of the result messages after this dialog is disposed,
   * and passed to DialogShowProcess.
   */
  Frame f;
  
  /**
   * Within this class only isAssignSuccess sets this, and it leaves it null again before
   * returning.
   */
  protected Socket socket;
  protected DataInputStream sin;
  protected DataOutputStream sout;

  /**Construct the dialog*/
  public AssignIPDlg(Frame frame, String title, boolean modal,String Mac,String IP) 
  {
    super(frame, title, modal);
    MacStr = Mac;
    IPStr = IP;
    f = frame;
	try 
    {
      // Any exception thrown while building the components is only printed, and pack is then
      // skipped.
      jbInit();
      pack();
    }
    catch (Exception ex) 
    {
      ex.printStackTrace();
    }
  }
  /**Construct the dialog*/
  public AssignIPDlg() 
  {
    // Empty MAC and IP text, so the MAC field opens editable.
    this(null, "", false,"","");
  }
  /**Component initialization*/
  private void jbInit() throws Exception  
  {
    //set icon
    setResizable(false);
    AssignIPIcon = new ImageIcon(AssignIPDlg.class.getResource("images/AssignIPImg.gif"));
    // Null layout: each child sits at its setBounds rectangle, and the panel's preferred size of
    // 340 by 260 is what pack sizes the dialog around.
    MainPanel.setLayout(null);
    MainPanel.setFont(new java.awt.Font("Dialog", 0, 12));
    MainPanel.setDoubleBuffered(false);
    MainPanel.setMaximumSize(new Dimension(340, 260));
    MainPanel.setMinimumSize(new Dimension(340, 260));
    MainPanel.setPreferredSize(new Dimension(340, 260));
    MainPanel.setToolTipText("");
    MainPanel.setBounds(new Rectangle(10, 10, 340, 260));
    
    jLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
    jLabel1.setIcon(AssignIPIcon);
    jLabel1.setText("");
    jLabel1.setBounds(new Rectangle(6, 35, 37, 36));
    
    jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
    jLabel2.setText("Assign IP address: ");
    jLabel2.setBounds(new Rectangle(54, 15, 114, 20));
    
    jTextArea1.setBackground(new Color(212, 208, 200));
    jTextArea1.setFont(new java.awt.Font("Dialog", 2, 12));
    jTextArea1.setEditable(false);
    String szTemp = "To specify an IP address to the Network port in\r\n";
    szTemp += "accordance with its MAC address.\r\n";
    jTextArea1.setText(szTemp);
    jTextArea1.setBounds(new Rectangle(54, 41, 257, 43));
    
    jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
    jLabel3.setText("Hardware Address: (e.g 00-20-4A-80-01-18)");
    jLabel3.setBounds(new Rectangle(54, 90, 254, 17));
    
    MACAddressField.setFont(new java.awt.Font("Dialog", 0, 12));
    MACAddressField.setText(MacStr);
    MACAddressField.setBounds(new Rectangle(54, 111, 244, 23));
    // A MAC given by the caller is shown read-only so only the IP can be typed; an empty one must
    // be entered by hand.
    if(MacStr.length()==0)
    {
      MACAddressField.setEditable(true);  	
    }
    else
    {
      MACAddressField.setEditable(false);	
    }
    jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
    jLabel4.setText("IP Address: (decimal dot notation)");
    jLabel4.setBounds(new Rectangle(54, 141, 231, 17));
    
    IPAddressField.setFont(new java.awt.Font("Dialog", 0, 12));
    IPAddressField.setText(IPStr);
    IPAddressField.setBounds(new Rectangle(54, 162, 245, 23));  
    
    OKBtn.setBounds(new Rectangle(61, 203, 100, 25));
    OKBtn.setFont(new java.awt.Font("Dialog", 1, 12));
    OKBtn.setMaximumSize(new Dimension(100, 25));
    OKBtn.setMinimumSize(new Dimension(100, 25));
    OKBtn.setPreferredSize(new Dimension(100, 25));
    OKBtn.setText("OK");  
    
    // The remove call targets whatever adapter the static field last held; on this newly created
    // button there is nothing to remove, and the field then points at an adapter bound to this
    // dialog.
    OKBtn.removeActionListener(OKBtnListener);
		OKBtnListener = null;
		OKBtnListener = new AssignIPDlg_OKBtn_actionAdapter(this);
		OKBtn.addActionListener(OKBtnListener);
		
    CancelBtn.setText("Cancel");   
    // Same handling as the OK button's listener.
    CancelBtn.removeActionListener(CancelBtnListener);
		CancelBtnListener = null;
	  CancelBtnListener = new AssignIPDlg_CancelBtn_actionAdapter(this);
		CancelBtn.addActionListener(CancelBtnListener);
    CancelBtn.setPreferredSize(new Dimension(100, 25));
    CancelBtn.setMinimumSize(new Dimension(100, 25));
    CancelBtn.setMaximumSize(new Dimension(100, 25));
    CancelBtn.setBounds(new Rectangle(171, 203, 100, 25));
    CancelBtn.setFont(new java.awt.Font("Dialog", 1, 12));
    
    MainPanel.add(jTextArea1, null);
    MainPanel.add(jLabel2, null);
    MainPanel.add(jLabel3, null);
    MainPanel.add(MACAddressField, null);
    MainPanel.add(jLabel4, null);
    MainPanel.add(IPAddressField, null);
    MainPanel.add(OKBtn, null);
    MainPanel.add(CancelBtn, null);
    MainPanel.add(jLabel1, null);
    
    getContentPane().add(MainPanel);
  }
  
  
  void CancelBtn_actionPerformed(ActionEvent e) 
  {
    dispose();
  }
  
  void OKBtn_actionPerformed(ActionEvent e) 
  {
    // The wait cursor stays until setDefaultCursor at the end, which every branch below reaches;
    // the ping and the socket probe block this event thread while they run.
    setBusyCursor();
    String HWAddress = new String();
    String msgStr = new String();
    // Supplying one custom option makes each message box show a single OK button despite the
    // YES_NO_OPTION type.
    Object[] options = {"OK"};
    HWAddress = MACAddressField.getText();
    // The MAC is checked first; a bad MAC skips the ping entirely.
    if(HWAddressParse(HWAddress))
    {
      //here to detect IP address has exist or not
      String IPAddress = IPAddressField.getText();
      // The raw field text goes to the ping before IPAddressParse has checked its shape.
      int value = isIPExist(IPAddress);
      // Only 0 lets assignment go on; 1 is reported as an address already in use, -111 comes from
      // isIPExist when the native library is unavailable, and the other listed negatives are
      // failure codes from the ping.
      if(value!=0)
      {
        switch(value)
        {
          case -1:
            msgStr = "Error -- Initializing WinSock.\r\n";
            break;
          case -2:
            msgStr = "Error -- WinSock version(v1.1) not supported on the platform.\r\n";
            break;
          case -3:
            msgStr = "Error -- To create a raw socket was error.\r\n";
            break;
          case -4: 
            msgStr = "Error -- The IP address was not found.\r\n";
            break;
          case -5:
            msgStr = "Error -- To wait for echo reply was error.\r\n";
            break;
          case -6:
            msgStr = "Error -- To send echo request was error.\r\n";
            break;
          case -7:
            msgStr = "Error -- To receive echo reply was error.\r\n";
            break;
          case -8:
            msgStr = "Error -- To close socket was error.\r\n";
            break;
          case -9:
            msgStr = "Error -- To create [echo packet] memory space was error.\r\n";
            break;
          case 1:
            msgStr = "The IP address has already been used.\r\nPlease input another IP address.\r\n";
            break;
          case -111:
            msgStr = "System - Load dll or library failed.\r\n";
            break;
          // Any code not listed, for example 2 or -10, lands here.
          default:
            msgStr = "Unknown status was happen.\r\n";
        } 
        JOptionPane.showOptionDialog(null,msgStr, "Error",
                                     JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null,options,options[0]);
      }
      else
      {
        if(IPAddressParse(IPAddress))
        {
          //then,here to call assign IP address process
          dispose();
          // Receives the arrays just filled by HWAddressParse and IPAddressParse.
          new DialogShowProcess(f,"Assign IP Address Process",HWbyte,IPbyte);
          // Runs once DialogShowProcess's constructor has returned, probing the new address
          // directly.
          if(isAssignSuccess(IPAddress))
          {
            msgStr = "Network port's information: \r\n";
            msgStr += "You can use the search function to search on the local network.\r\n";
            JOptionPane.showOptionDialog(f,msgStr, "Information",
                                     JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE,null,options,options[0]);
          }
          else
  	      {
  	        msgStr = "Network port's information: \r\n";
  		    msgStr += "Unable to locate device.\r\n";
  		    msgStr += "The device can't be found on the local network!\r\n";
            JOptionPane.showOptionDialog(f,msgStr, "Error",
                                       JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null,options,options[0]);
  	      }     
        }
        else
        {
          msgStr = "Network port's information: \r\n";
	      msgStr += "IP address parse error!!\r\n";
          JOptionPane.showOptionDialog(f,msgStr, "Error",
                                       JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null,options,options[0]);			  
        }
      }
    }
    else
    {
      msgStr = "Network port's information: \r\n";
      msgStr += "Hardware(MAC) address parse error!!\r\n";
      JOptionPane.showOptionDialog(f,msgStr, "Error",
                                   JOptionPane.YES_NO_OPTION,JOptionPane.ERROR_MESSAGE,null,options,options[0]);  	
    }
    setDefaultCursor();
  }
  
  protected boolean HWAddressParse(String str)
  {
    byte tmpbyte[] = new byte[2];
    String cmpstr1 = new String();
  	int tmpint;
    int index1,index2,index3,index4,index5;	
    
  	// The pattern fixes the shape, as in 00-20-4A-80-01-18: six pairs of hex digits in either case
  	// joined by single hyphens, nothing else, so the five hyphen searches below always succeed.
  	if(!str.matches("[0-9A-Fa-f]{2}(-[0-9A-Fa-f]{2}){5}")) return false; //two hex digits a byte
  	index1 = str.indexOf('-',0);
  	if(index1==-1) return false;
  	index2 = str.indexOf('-',index1+1);
  	if(index2==-1) return false;
  	index3 = str.indexOf('-',index2+1);
  	if(index3==-1) return false;
  	index4 = str.indexOf('-',index3+1);
  	if(index4==-1) return false;
  	index5 = str.indexOf('-',index4+1);
  	if(index5==-1) return false;
  	if(str.indexOf('-',index5+1)!=-1) return false;
  
  	// Each pair becomes one byte via its two nibbles, so "4A" gives 4<<4 | 10 = 74 (0x4A) and "80"
  	// gives 128, which the cast stores as -128 with the same bits.
  	cmpstr1 = str.substring(0,index1);
  	tmpbyte[0] = StringToByte(cmpstr1.charAt(0));
  	tmpbyte[1] = StringToByte(cmpstr1.charAt(1));
  	tmpint = ByteByByte(tmpbyte[0],tmpbyte[1]);
  	HWbyte[0] = (byte)tmpint;
    
  	cmpstr1 = str.substring(index1+1,index2);
  	tmpbyte[0] = StringToByte(cmpstr1.charAt(0));
  	tmpbyte[1] = StringToByte(cmpstr1.charAt(1));
  	tmpint = ByteByByte(tmpbyte[0],tmpbyte[1]);
  	HWbyte[1] = (byte)tmpint;
    
  	cmpstr1 = str.substring(index2+1,index3);
  	tmpbyte[0] = StringToByte(cmpstr1.charAt(0));
  	tmpbyte[1] = StringToByte(cmpstr1.charAt(1));
  	tmpint = ByteByByte(tmpbyte[0],tmpbyte[1]);
  	HWbyte[2] = (byte)tmpint;
    
  	cmpstr1 = str.substring(index3+1,index4);
  	tmpbyte[0] = StringToByte(cmpstr1.charAt(0));
  	tmpbyte[1] = StringToByte(cmpstr1.charAt(1));
  	tmpint = ByteByByte(tmpbyte[0],tmpbyte[1]);
  	HWbyte[3] = (byte)tmpint;
    
  	cmpstr1 = str.substring(index4+1,index5);
  	tmpbyte[0] = StringToByte(cmpstr1.charAt(0));
  	tmpbyte[1] = StringToByte(cmpstr1.charAt(1));
  	tmpint = ByteByByte(tmpbyte[0],tmpbyte[1]);
  	HWbyte[4] = (byte)tmpint;
    
  	cmpstr1 = str.substring(index5+1,str.length());
  	tmpbyte[0] = StringToByte(cmpstr1.charAt(0));
  	tmpbyte[1] = StringToByte(cmpstr1.charAt(1));
  	tmpint = ByteByByte(tmpbyte[0],tmpbyte[1]);
  	HWbyte[5] = (byte)tmpint;
  	return true;
  }
    
  private boolean IPAddressParse(String str)
  {
    byte[] tmpbyte = new byte[3];
    String cmpstr = new String();
    int tmpint;
    int index1,index2,index3,index4;
    
  	if(!str.matches("\\d{1,3}(\\.\\d{1,3}){3}")) return false; //up to three digits a byte
  	index1 = str.indexOf('.',0);
  	if(index1==-1) return false;
  	index2 = str.indexOf('.',index1+1);
  	if(index2==-1) return false;
  	index3 = str.indexOf('.',index2+1);
  	if(index3==-1) return false;
  	index4 = str.indexOf('.',index3+1);
  	if(index4!=-1) return false;
  
    // First octet. Up to three characters are read; a position past the end of the group throws
    // and is marked with 0x0f, which no digit value can equal, so "10" becomes 1, 0, 0x0f.
    cmpstr = str.substring(0,index1);
    if(cmpstr.compareTo("")==0)
    {
      return false;
    }
    try
  	{
  		tmpbyte[0] = NumStringToByte(cmpstr.charAt(0));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[0] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[1] = NumStringToByte(cmpstr.charAt(1));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[1] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[2] = NumStringToByte(cmpstr.charAt(2));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[2] = 0x0f;
  	}
  	// NumStringToByte returns 0x10 for a non-digit, which rejects the octet.
  	if((tmpbyte[0]!=0x10)&&(tmpbyte[1]!=0x10)&&(tmpbyte[2]!=0x10))
  	{
  		// For example "192" gives 192 and "7" gives 7; "300" gives 300 and fails the range test.
  		tmpint = ByteByByteByByte(tmpbyte[0],tmpbyte[1],tmpbyte[2]);
  		if(tmpint<256&&tmpint>=0)
  		{
  			IPbyte[0] = (byte)tmpint;
  		}
  		else
  		{
  			return false;	
  		}
  	}
  	else
  	{
  		return false;	
  	}
  	
    // Second octet, read and checked exactly as the first.
    cmpstr = str.substring(index1+1,index2);
    if(cmpstr.compareTo("")==0)
    {
      return false;
    }
    try
  	{
  		tmpbyte[0] = NumStringToByte(cmpstr.charAt(0));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[0] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[1] = NumStringToByte(cmpstr.charAt(1));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[1] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[2] = NumStringToByte(cmpstr.charAt(2));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[2] = 0x0f;
  	}
  	if((tmpbyte[0]!=0x10)&&(tmpbyte[1]!=0x10)&&(tmpbyte[2]!=0x10))
  	{
  		tmpint = ByteByByteByByte(tmpbyte[0],tmpbyte[1],tmpbyte[2]);
  		if(tmpint<256&&tmpint>=0)
  		{
  			IPbyte[1] = (byte)tmpint;
  		}
  		else
  		{
  			return false;	
  		}
  	}
  	else
  	{
  		return false;	
  	}

    // Third octet, same steps.
    cmpstr = str.substring(index2+1,index3);
    if(cmpstr.compareTo("")==0)
    {
      return false;
    }
    try
  	{
  		tmpbyte[0] = NumStringToByte(cmpstr.charAt(0));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[0] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[1] = NumStringToByte(cmpstr.charAt(1));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[1] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[2] = NumStringToByte(cmpstr.charAt(2));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[2] = 0x0f;
  	}
  	if((tmpbyte[0]!=0x10)&&(tmpbyte[1]!=0x10)&&(tmpbyte[2]!=0x10))
  	{
  		tmpint = ByteByByteByByte(tmpbyte[0],tmpbyte[1],tmpbyte[2]);
  		if(tmpint<256&&tmpint>=0)
  		{
  			IPbyte[2] = (byte)tmpint;
  		}
  		else
  		{
  			return false;	
  		}
  	}
  	else
  	{
  		return false;	
  	}
    
    // Fourth octet, from the last dot to the end of the text.
    cmpstr = str.substring(index3+1,str.length());
    if(cmpstr.compareTo("")==0)
    {
      return false;
    }
    try
  	{
  		tmpbyte[0] = NumStringToByte(cmpstr.charAt(0));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[0] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[1] = NumStringToByte(cmpstr.charAt(1));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[1] = 0x0f;
  	}
  	try
  	{
  		tmpbyte[2] = NumStringToByte(cmpstr.charAt(2));
  	}
  	catch(IndexOutOfBoundsException Oe)
  	{
  		tmpbyte[2] = 0x0f;
  	}
    if((tmpbyte[0]!=0x10)&&(tmpbyte[1]!=0x10)&&(tmpbyte[2]!=0x10))
    {
      tmpint = ByteByByteByByte(tmpbyte[0],tmpbyte[1],tmpbyte[2]);
      // Here the bound is below 255 rather than 256, so the last octet accepts 0 through 254 while
      // the first three accept up to 255.
      if(tmpint<255&&tmpint>=0)
  	  {
  	    IPbyte[3] = (byte)tmpint;
  	  }
  	  else
  	  {
  	    return false;	
  	  }
    }
    else
    {
      return false;	
    }      
    return true;
  }
  
  /**
   * Hex digit in either case to its value 0 to 15; NUL and any other character give 0. Callers
   * only pass characters that already matched the hex pattern.
   */
  private byte StringToByte(char ch)
  {
    if((ch=='0')||(ch==0x00))
    {
  	  return 0;
    }
    else if(ch=='1')
    {
  	  return 1;
    }
    else if(ch=='2')
    {
  	  return 2;
    }
    else if(ch=='3')
    {
  	  return 3;
    }
    else if(ch=='4')
    {
  	  return 4;
    }
    else if(ch=='5')
    {
  	  return 5;
    }
    else if(ch=='6')
    {
  	  return 6;
    }
    else if(ch=='7')
    {
  	  return 7;
    }
    else if(ch=='8')
    {
  	  return 8;
    }
    else if(ch=='9')
    {
  	  return 9;
    }
    else if((ch=='A')||(ch=='a'))
    {
  	  return 0x0a;
    }
    else if((ch=='B')||(ch=='b'))
    {
  	  return 0x0b;
    }	
    else if((ch=='C')||(ch=='c'))
    {
  	  return 0x0c;
    }	
    else if((ch=='D')||(ch=='d'))
    {
  	  return 0x0d;
    }
    else if((ch=='E')||(ch=='e'))
    {
  	  return 0x0e;
    }
    else if((ch=='F')||(ch=='f'))
    {
  	  return 0x0f;
    }
    else
    {
  	  return 0;
    }
  }

  /**
   * Joins two nibbles into 0 to 255: b1 is shifted left four bits and b2 ORed in; inputs from
   * StringToByte never exceed 15, so the halves do not overlap.
   */
  private int ByteByByte(byte b1,byte b2)
  {
  	int tmp=0;
  	tmp = b1<<4;
  	tmp |= b2;
  	return tmp;
  }
    
  /**
   * Decimal digit to 0 to 9; any other character gives 0x10, a value neither a digit nor the 0x0f
   * filler can take.
   */
  private byte NumStringToByte(char ch)
  {
    if(ch=='0')
    {
  	  return 0;
    }
    else if(ch=='1')
    {
  	  return 1;
    }
    else if(ch=='2')
    {
  	  return 2;
    }
    else if(ch=='3')
    {
  	  return 3;
    }
    else if(ch=='4')
    {
  	  return 4;
    }
    else if(ch=='5')
    {
  	  return 5;
    }
    else if(ch=='6')
    {
  	  return 6;
    }
    else if(ch=='7')
    {
  	  return 7;
    }
    else if(ch=='8')
    {
  	  return 8;
    }
    else if(ch=='9')
    {
  	  return 9;
    }
    else
    {
  	  return 0x10;
    }
  }

  /**
   * Rebuilds an octet from up to three digits with 0x0f in unused positions; the branch is picked
   * by which positions are zero or filler. For example 2,5,0x0f gives 25, 1,0,0 gives 100 and
   * 2,0,5 gives 205. A first digit of 0 matches no branch and gives 0, so "0" yields 0 and so does
   * "012".
   */
  private int ByteByByteByByte(byte b1, byte b2, byte b3)
  {
  	int tmp=0;
  	if(b1!=0&&b2==0x0f&&b3==0x0f)
  	{
  	  tmp = b1;	
  	}	
  	else if(b1!=0&&b2==0&&b3==0x0f)
  	{
  	  tmp = b1*10+b2;	
  	}
  	else if(b1!=0&&b2==0&&b3==0)
  	{
  	  tmp = b1*100+b2*10+b3;	
  	}
  	else if(b1!=0&&b2!=0&&b3==0)
  	{
  	  tmp = b1*100+b2*10+b3;	
  	}
  	else if(b1!=0&&b2!=0&&b3==0x0f)
  	{
  	  tmp = b1*10+b2;	
  	}
  	else if(b1!=0&&b2!=0&&b3!=0)
  	{
  	  tmp = b1*100+b2*10+b3;	
  	}
  	else if(b1!=0&&b2==0&&b3!=0)
  	{
  	  tmp = b1*100+b2*10+b3;	
  	}
  	else	
  	{
  	  tmp = 0;	
  	}
  	return tmp;
  }
  
  /**
   * Returns the native ping code for the text, or -111 when PingUtility could not load its
   * library; creating the instance first makes sure that class's static loader has run before the
   * flag is read.
   */
  private int isIPExist(String IPStr)
  {
  	PingUtility pu = new PingUtility();
  	if(PingUtility.fgloadlib)
  	{
      return pu.pingTest(IPStr);
  	}
  	else
  	{
      return -111;
  	}
  }
  
  /**
   * True only when the address answers the probe with 0xF7 in the fourth byte of a 30-byte reply;
   * any failure leaves the buffer zeroed and gives false.
   */
  private boolean isAssignSuccess(String szIPAddress)
  {
    byte[] wHeader = new byte[4];
  	byte[] buf = new byte[30];
    InetAddress reader_ip = null;
    boolean bfg = false;
  	try 
  	{  //Gets the IP address from hostname.
  	  // An unresolvable name is ignored here and leaves reader_ip null for the connect attempt
  	  // below.
  	  reader_ip = InetAddress.getByName(szIPAddress);
  	} 
  	catch (UnknownHostException e) { } //Silent 
  	try 
  	{
  	  int port = 30718;
      // Four fixed request bytes for port 30718; the check below looks for 0xF7 in the same
      // position where this request carries 0xF6.
      wHeader[0] = 0x00;
      wHeader[1] = 0x01;
      wHeader[2] = 0x00;
      wHeader[3] = (byte)0xf6;
      // Cleared first so the close step below sees null when construction fails.
      socket = null;
  	  // The false flag asks this deprecated constructor for a datagram socket rather than a
  	  // stream.
  	  socket = new Socket(reader_ip,port,false);
  	  // Reads give up after 3000 ms, so a silent device ends in a timeout caught below.
  	  socket.setSoTimeout(3000);
  	  sin = new DataInputStream(socket.getInputStream());
  	  sout = new DataOutputStream(socket.getOutputStream());
  	  sout.write(wHeader,0,4);
    	for(int i=0;i<30;i++)
    	{
    	  buf[i] = 0;
    	}
    	// readFully needs all 30 bytes; a shorter reply or a timeout throws, and the zeroed buffer
    	// then fails the check.
    	sin.readFully(buf,0,30);
  	} 
  	catch(IOException e) { }
  	if(buf[3]==(byte)0xf7)
  	{
     	bfg = true;	
  	}
  	else
  	{
     	bfg = false;
  	}
  	// The socket is closed and the field cleared on every path; a failing close is ignored.
  	try 
  	{
  		if(socket!=null)
  	  	{
  	  	  socket.close();
  	  	}
  	}
  	catch(Exception e)
  	{
  		socket = null;
  	}
  	socket = null;
  	return bfg;
  }

  /**
   * Changes the cursor on this dialog only, not on the owner frame.
   */
  public void setBusyCursor()
  {
  	Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
  	setCursor(busyCursor);	
  }
  
  public void setDefaultCursor()
  {
  	Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  	setCursor(defaultCursor);	
  }
}

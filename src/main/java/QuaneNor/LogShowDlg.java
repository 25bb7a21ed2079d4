/*
 * Builds and shows a read-only text report of the RAID controller's current state, and can save
 * that report to a file the user picks. All data comes from static fields of SysInfo, plus sizes
 * from DeviceIdentify, which must already be filled before the dialog is built. jbInit first fixes
 * the array count, then fills the system section, the per-array sections and either a SCSI or a
 * Fiber Channel section, and joins them into one string in the text area. The Save handler writes
 * that same text area content out, so the file matches what is on screen.
 */
package QuaneNor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog laid out by absolute coordinates inside a 400x300 panel; its report text is built once,
 * during construction, and is not refreshed later.
 */
public class LogShowDlg extends JDialog
{
  //===========================================================
  //(. Data Member Variables:
  //===========================================================
  JPanel MainPanel = new JPanel();
  /**
   * Scroll pane whose viewport shows jTextArea1, so a report longer than 240 pixels can be
   * scrolled.
   */
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton      SaveBtn = new JButton();
  JButton      ExitBtn = new JButton();
  JTextArea    jTextArea1 = new JTextArea();
  /**
   * Number of RAID arrays reported, 8 or 4. It sizes every per-array String array and bounds each
   * loop over array indexes.
   */
  private int   RAIDArrayNum;

  // (a) RAID System Information:
  private String szProductID = new String();
  private String szModelName = new String();
  private String szSerialNo = new String();
  private String szFirmwareVer = new String();
  private String szType = new String();
  private String szHostChanNo = new String();
  private String szDiskChanNo = new String();
  private String szSlotNo = new String();
  private String szMemSize = new String();
  private String szHitRatio = new String();
  /**
   * Finished text of section (1), placed first in the report.
   */
  private String szRAIDInfo = new String();

  // (b) RAID Array Information:
  private String[] szRAIDLevel;
  private String[] szTotalSize;
  private String[] szDiskNumber;
  private String[] szDiskMember;
  private String[] szStripeSize;
  private String[] szWriteBuffer;
  private String[] szSliceInfo;
  /**
   * Finished text of one section per array index, built from the per-array fields above with the
   * same index.
   */
  private String[] szRAIDArrayInfo;

  // (c) SCSI and Fiber Information:
  private String szSCSIorFCInfo = new String();

  // (c-1)  Primary SCSI Information:
  private String szPriSCSIID   = new String();
  private String szPriSCSITerm = new String();
  private String szPriSCSITagQueue = new String();
  private String szPriSCSISpeed = new String();
  private String szPriSCSIWide = new String();
  /**
   * LUN map text for the primary SCSI channel: comma-separated entries with a new indented line
   * before every tenth entry.
   */
  private String szPriLunMap   = new String();

  // (c-2)  Secondary SCSI Information:
  private String szSecSCSIID   = new String();
  private String szSecSCSITerm = new String();
  private String szSecSCSITagQueue = new String();
  private String szSecSCSISpeed = new String();
  private String szSecSCSIWide = new String();
  private String szSecLunMap   = new String();

  // (c-3) Primary FC-AL Information:
  private String szPriFCALHLId = new String();
  private String szPriFCALConMode = new String();
  private String szPriFCALDataRate = new String();
  private String szPriFCALEnHLId = new String();
  private String szPriFCALLunMap = new String();

  // (c-4) Secondary FC-AL Information:
  private String szSecFCALHLId = new String();
  private String szSecFCALConMode = new String();
  private String szSecFCALDataRate = new String();
  private String szSecFCALEnHLId = new String();
  private String szSecFCALLunMap = new String();

  //Construct the dialog
  public LogShowDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // jbInit runs before pack so pack sizes the dialog from the 400x300 panel; an exception is
      // only printed, and the dialog is still returned.
      jbInit();
      pack();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public LogShowDlg() {
    // Dialog with no owner frame, an empty title, and not modal.
    this(null, "", false);
  }

  // Component initialization
  private void jbInit() throws Exception{
    // The null layout below places children at fixed pixel bounds, so resizing would not move or
    // stretch them.
    setResizable(false);
    MainPanel.setMaximumSize(new Dimension(400, 300));
    MainPanel.setMinimumSize(new Dimension(400, 300));
    MainPanel.setPreferredSize(new Dimension(400, 300));
    // With a null layout each child appears only where its own setBounds puts it.
    MainPanel.setLayout(null);

    // Only the lowest bit counts: ContollerType 3 or 1 gives 8 arrays, while 2 or 0 gives 4.
    if( (SysInfo.ContollerType&0x01) == 1 )
      RAIDArrayNum = 8;
    else
      RAIDArrayNum = 4;

    // These arrays must exist before GetRAIDArrayInfoStr writes into them at each index below
    // RAIDArrayNum.
    szRAIDLevel = new String[RAIDArrayNum];
    szTotalSize = new String[RAIDArrayNum];
    szDiskNumber = new String[RAIDArrayNum];
    szDiskMember = new String[RAIDArrayNum];
    szStripeSize = new String[RAIDArrayNum];
    szWriteBuffer = new String[RAIDArrayNum];
    szSliceInfo = new String[RAIDArrayNum];
    szRAIDArrayInfo = new String[RAIDArrayNum];

    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBounds(new Rectangle(10, 10, 380, 240));

    // Save sits at x 220 and Exit at x 310, both 80 wide, so Exit ends 10 pixels from the
    // 400-pixel right edge, matching the scroll pane margin.
    SaveBtn.setBounds(new Rectangle(220, 260, 80, 25));
    SaveBtn.setEnabled(true);
    SaveBtn.setFont(new Font("Dialog", 1, 12));
    SaveBtn.setMaximumSize(new Dimension(80, 25));
    SaveBtn.setMinimumSize(new Dimension(80, 25));
    SaveBtn.setPreferredSize(new Dimension(80, 25));
    SaveBtn.setText("Save");
    // The adapter classes pass button clicks on to SaveBtn_actionPerformed and
    // ExitBtn_actionPerformed.
    SaveBtn.addActionListener(new LogShowDlg_SaveBtn_actionAdapter(this));

    ExitBtn.setBounds(new Rectangle(310, 260, 80, 25));
    ExitBtn.setEnabled(true);
    ExitBtn.setFont(new Font("Dialog", 1, 12));
    ExitBtn.setMaximumSize(new Dimension(80, 25));
    ExitBtn.setMinimumSize(new Dimension(80, 25));
    ExitBtn.setPreferredSize(new Dimension(80, 25));
    ExitBtn.setText("Exit");
    ExitBtn.addActionListener(new LogShowDlg_ExitBtn_actionAdapter(this));

    // Font style 0 is plain, where the buttons use 1, bold.
    jTextArea1.setFont(new Font("Dialog", 0, 12));
    jTextArea1.setEditable(false);

    //--------------------------------------------------------
    // Initialize Global Varibales:
    //--------------------------------------------------------
    GetRAIDInfoStr();
    // Each array section is built on its own, with r running 0 to RAIDArrayNum-1; the index
    // selects both the source data in SysInfo and the slot in each array field.
    for(int i=0; i<RAIDArrayNum; i++)
      GetRAIDArrayInfoStr(i);

    // Exactly one of the SCSI or Fiber sections is built, and both write the result into
    // szSCSIorFCInfo.
    if(SysInfo.boIsSCSI)
      GetSCSIorFiberInfoStr(true);
    else
      GetSCSIorFiberInfoStr(false);

    // The report order is system information, then channel information, then arrays in index
    // order; every piece begins with its own line separator.
    String szTemp = szRAIDInfo + szSCSIorFCInfo;
    for(int i=0; i<RAIDArrayNum; i++)
      szTemp = szTemp.concat(szRAIDArrayInfo[i]);

    jTextArea1.setText(szTemp);
    // Places the caret just past the leading "\r" of the report, so the view opens at the top of
    // the text.
    jTextArea1.setCaretPosition(1);

    // The text area becomes the scroll pane's viewport view; only the scroll pane and the two
    // buttons go directly on the panel.
    jScrollPane1.getViewport().add(jTextArea1, null);
    MainPanel.add(jScrollPane1);
    MainPanel.add(ExitBtn);
    MainPanel.add(SaveBtn);
    this.getContentPane().add(MainPanel);
  }

  /**
   * Copies the system-level SysInfo values into text fields and joins them into szRAIDInfo, with
   * ten numbered lines plus two optional ones.
   */
  private void GetRAIDInfoStr() {
    szProductID = SysInfo.strProductID;
    szModelName = SysInfo.strModelName;
    szSerialNo = SysInfo.strSerialNo;
    szFirmwareVer = SysInfo.strFirmwareVer;
    // MachineType 1 is shown as Tower, and any other value as Rackmount.
    if(SysInfo.MachineType==1 )
      szType = "Tower";
    else
      szType = "Rackmount";
    // Appending "" turns each number into its decimal text; memory gets an " MB" suffix and hit
    // ratio a "%" suffix, e.g. 75 becomes "75%".
    szHostChanNo = SysInfo.nHostChanNo + "";
    szDiskChanNo = SysInfo.nDiskChanNo+"";
    szSlotNo = SysInfo.nSlotNo+"";
    szMemSize = SysInfo.nMemSize + " MB";
    szHitRatio = SysInfo.nHitRatio + "%";

    // Lines are separated by "\n\r" and the last line has none, so any text appended later must
    // start with its own separator, as the Bus ID and Target ID lines do.
    szRAIDInfo = "\r----------------------------------------------\n\r"
                 + "(1) RAID System Information: \n\r"
                 + "----------------------------------------------\n\r"
                 + "   01.Product ID: " + szProductID + "\n\r"
                 + "   02.Model Name: " + szModelName + "\n\r"
                 + "   03.Serial Number: " + szSerialNo + "\n\r"
                 + "   04.Firmware Version: " + szFirmwareVer  + "\n\r"
                 + "   05.Machine Type: " + szType + "\n\r"
                 + "   06.HostChanNo: " + szHostChanNo  + "\n\r"
                 + "   07.DiskChanNo: " + szDiskChanNo  + "\n\r"
                 + "   08.SlotNo: " + szSlotNo + "\n\r"
                 + "   09.MemSize: " + szMemSize  + "\n\r"
                 + "   10.HitRatio: " + szHitRatio;

    if( (SysInfo.cCurRaidDevice.nDeviceID != -1) &&
        (SysInfo.cCurRaidDevice.nTargetID != -1) ) {
      String szTemp = "\n\r   11.Bus ID: " + SysInfo.cCurRaidDevice.nDeviceID;
      szRAIDInfo = szRAIDInfo.concat(szTemp);

      szTemp = null;
      szTemp = "\n\r   12.Target ID: "+ SysInfo.cCurRaidDevice.nTargetID;
      szRAIDInfo = szRAIDInfo.concat(szTemp);
    }

    return;
  }

  /**
   * Builds section (2) into szSCSIorFCInfo: when b is true, both SCSI channels with their
   * settings; when false, both FC-AL channels. Each channel ends with a LUN map built from
   * SysInfo.HLun.
   */
  private void GetSCSIorFiberInfoStr( boolean b ) {
    // Scratch array with one entry per LUN, filled for the primary channel and then overwritten
    // for the secondary one.
    String[] szTemp = new String[DeviceIdentify.LunSize];
    int iRaidArray, iSliceNo;

    if(b) {
      // (a) Primary Channel:
      szPriSCSIID = SysInfo.nPriScsiId + "";

      // Each on/off setting maps 0 to "Disable." and any other value to "Enable.".
      if(SysInfo.nPriScsiTerm==0)
        szPriSCSITerm = "Disable.";
      else
        szPriSCSITerm = "Enable.";

      if(SysInfo.nPriScsiTagQueue==0 )
        szPriSCSITagQueue = "Disable.";
      else
        szPriSCSITagQueue = "Enable.";

      // Speed codes 0 to 4 map to Fast through Ultra320; any other code shows "UnKnown".
      switch( SysInfo.nPriScsiSpeed ) {
        case 0:
          szPriSCSISpeed = "Fast.";
          break;
        case 1:
          szPriSCSISpeed = "Ultra.";
          break;
        case 2:
          szPriSCSISpeed = "Ultra2.";
          break;
        case 3:
          szPriSCSISpeed = "Ultra3.";
          break;
        case 4:
          szPriSCSISpeed = "Ultra320.";
          break;
        default:
          szPriSCSISpeed = "UnKnown";
          break;
      }

      if(SysInfo.nPriScsiWide==0 )
        szPriSCSIWide = "Disable.";
      else
        szPriSCSIWide = "Enable.";

      for(int i=0; i< DeviceIdentify.LunSize; i++) {
        // HLun[0] holds the primary channel's mapping and HLun[1] the secondary one, each with
        // ArrayID and SliceID per LUN.
        iRaidArray = SysInfo.HLun[0].ArrayID[i];
        iSliceNo = SysInfo.HLun[0].SliceID[i];
        // A LUN mapped to array 2, slice 1 becomes "R2S1"; an array ID of 8 or more, or -1 in
        // either ID, becomes "RxSx".
        if(iRaidArray < 8) {
          if( iRaidArray!=-1 && iSliceNo!=-1  )
            szTemp[i] = "R"+ iRaidArray + "S" + iSliceNo;
          else
            szTemp[i] = "RxSx";
        }
        else
          szTemp[i] = "RxSx";
      }

      szPriLunMap = "";
      for(int i=0; i < DeviceIdentify.LunSize; i++) {
        // New lines begin at entries 0, 10, 20 and so on, so the map starts on a new indented line
        // and shows at most ten entries per line.
        if( (i%10)==0 )
          szPriLunMap = szPriLunMap.concat("\n\r            ");
        szPriLunMap = szPriLunMap.concat(szTemp[i]);
        // The comma is left off after the last entry, so the map ends cleanly before the closing
        // parenthesis.
        if( i < DeviceIdentify.LunSize-1 )
          szPriLunMap = szPriLunMap.concat(",");
      }

      // (b) Secondary Channel:
      szSecSCSIID = SysInfo.nSecScsiId +"";
      if(SysInfo.nSecScsiTerm==0)
        szSecSCSITerm = "Disable.";
      else
        szSecSCSITerm = "Enable.";

      if(SysInfo.nSecScsiTagQueue==0 )
        szSecSCSITagQueue = "Disable.";
      else
        szSecSCSITagQueue = "Enable.";

      switch( SysInfo.nSecScsiSpeed ) {
        case 0:
          szSecSCSISpeed = "Fast.";
          break;
        case 1:
          szSecSCSISpeed = "Ultra.";
          break;
        case 2:
          szSecSCSISpeed = "Ultra2.";
          break;
        case 3:
          szSecSCSISpeed = "Ultra3.";
          break;
        case 4:
          szSecSCSISpeed = "Ultra320.";
          break;
        default:
          szSecSCSISpeed = "UnKnown";
          break;
      }

      if(SysInfo.nSecScsiWide==0 )
        szSecSCSIWide = "Disable.";
      else
        szSecSCSIWide = "Enable.";

      for(int i=0; i< DeviceIdentify.LunSize; i++) {
        iRaidArray = SysInfo.HLun[1].ArrayID[i];
        iSliceNo = SysInfo.HLun[1].SliceID[i];
        if(iRaidArray < 8) {
          if( iRaidArray!=-1 && iSliceNo!=-1  )
            szTemp[i] = "R"+ iRaidArray + "S" + iSliceNo;
          else
            szTemp[i] = "RxSx";
        }
        else
          szTemp[i] = "RxSx";
      }

      szSecLunMap = "";
      for(int i=0; i < DeviceIdentify.LunSize; i++) {
        if( (i%10)==0 )
          szSecLunMap = szSecLunMap.concat("\n\r            ");
        szSecLunMap = szSecLunMap.concat(szTemp[i]);
        if( i < DeviceIdentify.LunSize-1 )
          szSecLunMap = szSecLunMap.concat(",");
      }

      // Joins both SCSI channels into one block, each with items (a) to (f), separated by a line
      // of spaces.
      szSCSIorFCInfo = "\n\r----------------------------------------------\n\r"
                 + "(2) SCSI Information: \n\r"
                 + "----------------------------------------------\n\r"
                 + "   01.Primary SCSI: \n\r"
                 + "        (a) SCSI ID: " + szPriSCSIID + "\n\r"
                 + "        (b) Termination: " + szPriSCSITerm + "\n\r"
                 + "        (c) TAG Queuing: " + szPriSCSITagQueue + "\n\r"
                 + "        (d) Speed: " + szPriSCSISpeed + "\n\r"
                 + "        (e) Wide: " + szPriSCSIWide + "\n\r"
                 + "        (f) Lun Map: " + "(" + szPriLunMap + ")\n\r"
                 + "                                  \n\r"
                 + "   02.Secondary SCSI: \n\r"
                 + "        (a) SCSI ID: " + szSecSCSIID + "\n\r"
                 + "        (b) Termination: " + szSecSCSITerm + "\n\r"
                 + "        (c) TAG Queuing: " + szSecSCSITagQueue + "\n\r"
                 + "        (d) Speed: " + szSecSCSISpeed + "\n\r"
                 + "        (e) Wide: " + szSecSCSIWide + "\n\r"
                 + "        (f) Lun Map: " + "(" + szSecLunMap + ")";
   }
   else {  // Display Fiber Channel Information:
      // The Fiber branch fills the FC-AL fields for both channels, with the same LUN-map logic as
      // the SCSI branch.
      szPriFCALHLId = SysInfo.nPriFCALHLId + "";
      // Connection mode 0 is arbitration loop and 1 is point-to-point.
      switch(SysInfo.nPriFCALConMode){
        case 0:
          szPriFCALConMode = "Arbitration Loop Mode";
          break;
        case 1:
          szPriFCALConMode = "Point-to-Point Mode";
          break;
      }
      // Data rate codes: 0 is 1 Gbit/s, 1 is 2 Gbit/s, 2 is auto-negotiated and 3 is 4 Gbit/s;
      // other codes show "UnKnown".
      switch(SysInfo.nPriFCALDataRate)
      {
        case 0:
          szPriFCALDataRate = "1 Gbits/Sec";
          break;
        case 1:
          szPriFCALDataRate = "2 Gbits/sec";
          break;
        case 2:
          szPriFCALDataRate = "Auto-Negoriated";
          break;
        case 3:
          szPriFCALDataRate = "4 Gbits/sec";
          break;
        default:
          szPriFCALDataRate = "UnKnown";
          break;
      }

      if(SysInfo.nPriFCALEnHLId==0)
        szPriFCALEnHLId = "Disable.";
      else
        szPriFCALEnHLId = "Enable.";

      // Same LUN formatting as the SCSI primary map, reading HLun[0].
      for(int i=0; i < DeviceIdentify.LunSize; i++) {
        iRaidArray = SysInfo.HLun[0].ArrayID[i];
        iSliceNo = SysInfo.HLun[0].SliceID[i];
        if(iRaidArray < 8) {
          if( iRaidArray!=-1 && iSliceNo!=-1  )
            szTemp[i] = "R"+ iRaidArray + "S" + iSliceNo;
          else
            szTemp[i] = "RxSx";
        }
        else
          szTemp[i] = "RxSx";
      }

      szPriFCALLunMap = "";
      for(int i=0; i < DeviceIdentify.LunSize; i++)   {
        if( (i%10)==0 )
          szPriFCALLunMap = szPriFCALLunMap.concat("\n\r            ");
        szPriFCALLunMap = szPriFCALLunMap.concat(szTemp[i]);
        if( i < DeviceIdentify.LunSize-1 )
          szPriFCALLunMap = szPriFCALLunMap.concat(",");
      }

      // Secondary Channel
      szSecFCALHLId = SysInfo.nSecFCALHLId +"";
      switch(SysInfo.nSecFCALConMode) 
      {
        case 0:
          szSecFCALConMode = "Arbitration Loop Mode";
          break;
        case 1:
          szSecFCALConMode = "Point-to-Point Mode";
          break;
      }
  
      switch(SysInfo.nSecFCALDataRate)
      {
        case 0:
          szSecFCALDataRate = "1 Gbits/Sec";
          break;
        case 1:
          szSecFCALDataRate = "2 Gbits/sec";
          break;
        case 2:
          szSecFCALDataRate = "Auto-Negoriated";
          break;
        case 3:
          szSecFCALDataRate = "4 Gbits/sec";
          break;
        default:
          szSecFCALDataRate = "UnKnown";
          break;
      }

      if(SysInfo.nSecFCALEnHLId==0 )
        szSecFCALEnHLId = "Disable.";
      else
        szSecFCALEnHLId = "Enable.";
      
      for(int i=0; i < DeviceIdentify.LunSize; i++) 
      {
        iRaidArray = SysInfo.HLun[1].ArrayID[i];
        iSliceNo = SysInfo.HLun[1].SliceID[i];
        if(iRaidArray < 8) 
        {
          if( iRaidArray!=-1 && iSliceNo!=-1  )
            szTemp[i] = "R"+ iRaidArray + "S" + iSliceNo;
          else
            szTemp[i] = "RxSx";
        }
        else
          szTemp[i] = "RxSx";
      }

      szSecFCALLunMap = "";
      for(int i=0; i < DeviceIdentify.LunSize; i++) 
      {
        if( (i%10)==0 )
          szSecFCALLunMap = szSecFCALLunMap.concat("\n\r            ");
        szSecFCALLunMap = szSecFCALLunMap.concat(szTemp[i]);
        if( i < DeviceIdentify.LunSize-1 )
          szSecFCALLunMap = szSecFCALLunMap.concat(",");
      }

      // The hard loop ID is followed by its enable state in parentheses, e.g. "5 (Enable.) ", and
      // the item letters run (a), (b), (c), (e).
      szSCSIorFCInfo = "\n\r----------------------------------------------\n\r"
                 + "(2) Fiber Information: \n\r"
                 + "----------------------------------------------\n\r"
                 + "   01.Primary FC-AL: \n\r"
                 + "        (a) HardLoop ID: " + szPriFCALHLId + " ("+szPriFCALEnHLId+") "+"\n\r"
                 + "        (b) Connection Mode: " + szPriFCALConMode + "\n\r"
                 + "        (c) Data Rate: " + szPriFCALDataRate + "\n\r"
                 + "        (e) Lun Map: " + "(" + szPriFCALLunMap + ")\n\r"
                 + "                                  \n\r"
                 + "   02.Secondary FC-AL: \n\r"
                 + "        (a) HardLoop ID: " + szSecFCALHLId + " ("+szSecFCALEnHLId+") "+"\n\r"
                 + "        (b) Connection Mode: " + szSecFCALConMode + "\n\r"
                 + "        (c) Data Rate: " + szSecFCALDataRate + "\n\r"
                 + "        (e) Lun Map: " + "(" + szSecFCALLunMap + ")";
   }

   return;
  }

  /**
   * Builds the text for array index r from SysInfo's per-array data and stores every piece in slot
   * r of the per-array fields, finishing with szRAIDArrayInfo[r].
   */
  private void GetRAIDArrayInfoStr( int r ) {
   String szTitle = new String();
   int RAIDLevel = SysInfo.nRaidLevel[r];

   // Levels 0, 1, 3, 4 and 5 are shown as their number; codes 6, 7 and 8 stand for the nested
   // levels 0+1, 3+0 and 5+0.
   switch(RAIDLevel) {
     case 0:
     case 1:
     case 3:
     case 4:
     case 5:
       szRAIDLevel[r] = "RAID " + RAIDLevel;
       break;
     case 6:
       szRAIDLevel[r] = "RAID 0+1";
       break;
     case 7:
       szRAIDLevel[r] = "RAID 3+0";
       break;
     case 8:
       szRAIDLevel[r] = "RAID 5+0";
       break;
   }

   // Integer division by 2048 turns the sector count into MB, e.g. 4194304 sectors gives "2048
   // MB"; any remainder is dropped.
   szTotalSize[r] = SysInfo.nTotalSectors[r]/2048 + " MB";
   szDiskNumber[r] = SysInfo.nlDiskNum[r] + "";

   int nSlotNo = SysInfo.nSlotNo;
   // One entry per member disk, filled in slot order below.
   String[] szTemp = new String[SysInfo.nlDiskNum[r]];
   int counter = 0;

   for(int i=0; i<nSlotNo; i++) {
     // nSlot2Raid holds a 1-based array number per slot, so array index r matches r+1. If slots 0
     // and 2 hold 1, array 0 lists "[1][3]", with slots shown 1-based.
     if( SysInfo.nSlot2Raid[i] == (r+1) ) {
       szTemp[counter] = "[" + (i+1) + "]";
       counter+=1;
     }
   }

   // The member list is rebuilt only when at least one slot matches.
   if(counter > 0) {
     szDiskMember[r] = "";
     for(int i=0; i<counter; i++)
       szDiskMember[r] = szDiskMember[r].concat(szTemp[i]);
   }

   // Stripe size and write buffer come from single SysInfo values, so every array shows the same
   // ones.
   szStripeSize[r] = SysInfo.nStripSize + " Sectors";
   if(SysInfo.boWriteBuffer)
     szWriteBuffer[r] = "Enable.";
   else
     szWriteBuffer[r] = "Disabled.";

   // Slice Information:
   int SliceNo = DeviceIdentify.SlicesSize;
   // One line per slice, e.g. "Slice0, Slice Size: 100 MB, Available, Not Used.", each starting on
   // a new indented line.
   String[] szArray = new String[SliceNo];
   for(int i=0; i<SliceNo; i++) {
     szArray[i] = "\n\r        Slice" + i + ", Slice Size: "
                  + SysInfo.oSlice[r][i].size + " MB";
     if(SysInfo.oSlice[r][i].isAvailable)
       szArray[i] = szArray[i].concat(", Available");
     else
       szArray[i] = szArray[i].concat(", Not Available");

     if(SysInfo.oSlice[r][i].isUsed)
       szArray[i] = szArray[i].concat(", Used.");
     else
       szArray[i] = szArray[i].concat(", Not Used.");
   }

   // Joins the slice lines in slice order; each one supplies its own leading separator.
   szSliceInfo[r] = "";
   for(int i=0; i<SliceNo; i++)
     szSliceInfo[r] = szSliceInfo[r].concat(szArray[i]);

   // Display Message:
   switch(r) {
     // The section number is r+3 and the array label is r+1, e.g. r = 7 gives "(10) RAID Array8";
     // this continues the numbering after sections (1) and (2).
     case 0:
       szTitle = "\n\r----------------------------------------------\n\r"
                 + "(3) RAID Array1 Information: \n\r"
                 + "----------------------------------------------";
       break;
     case 1:
       szTitle = "\n\r----------------------------------------------\n\r"
                 + "(4) RAID Array2 Information: \n\r"
                 + "----------------------------------------------";
         break;
       case 2:
         szTitle = "\n\r----------------------------------------------\n\r"
                   + "(5) RAID Array3 Information: \n\r"
                   + "----------------------------------------------";
         break;
       case 3:
         szTitle = "\n\r----------------------------------------------\n\r"
                   + "(6) RAID Array4 Information: \n\r"
                   + "----------------------------------------------";
         break;
       case 4:
         szTitle = "\n\r----------------------------------------------\n\r"
                   + "(7) RAID Array5 Information: \n\r"
                   + "----------------------------------------------";
         break;
       case 5:
         szTitle = "\n\r----------------------------------------------\n\r"
                   + "(8) RAID Array6 Information: \n\r"
                   + "----------------------------------------------";
         break;
       case 6:
         szTitle = "\n\r----------------------------------------------\n\r"
                   + "(9) RAID Array7 Information: \n\r"
                   + "----------------------------------------------";
         break;
       case 7:
         szTitle = "\n\r----------------------------------------------\n\r"
                   + "(10) RAID Array8 Information: \n\r"
                   + "----------------------------------------------";
         break;
     }

   // An undefined array (level -1) shows only its title
   if(SysInfo.nRaidLevel[r] == -1)
     szRAIDArrayInfo[r] = szTitle;
   else {
     // Seven numbered lines follow the title, with the slice lines last.
     szRAIDArrayInfo[r] = szTitle  + "\n\r"
                          + "   01. RAID Level: " + szRAIDLevel[r] + "\n\r"
                          + "   02. Capacity: " + szTotalSize[r] + "\n\r"
                          + "   03. Disk Number: " + szDiskNumber[r] + "\n\r"
                          + "   04. Disk Member: " + szDiskMember[r] + "\n\r"
                          + "   05. Stripe Size: " + szStripeSize[r] + "\n\r"
                          + "   06. WriteBuffer: " + szWriteBuffer[r] + "\n\r"
                          + "   07. Slice Information: " + szSliceInfo[r];
   }
  }

  //===========================================================
  //(. Action Event Listener
  //===========================================================
  //===========================================================
  //   ExitBtn_actionPerformed
  //===========================================================
  void ExitBtn_actionPerformed(ActionEvent e) {
    // Closes the dialog and releases its window resources; the report text is gone after that.
    dispose();
  }

  //===========================================================
  //   SaveBtn_actionPerformed
  //===========================================================
  void SaveBtn_actionPerformed(ActionEvent e) {
    // The labels for the confirm dialog and the result dialogs; the order matters because the
    // chosen index is compared against YES_OPTION.
    Object[] okoption = {"OK"};
    Object[] options = {"Yes", "No"};

    JFileChooser fc = new JFileChooser();
    File file = null;
    String os = System.getProperty("os.name");
    // The chooser opens at the filesystem root, "C:\" on Windows and "/" elsewhere.
    if (os != null && os.startsWith("Windows")) {
      file = new File("C:\\");
    }
    else {
      file = new File("/");
    }
      fc.addChoosableFileFilter( null );
    // Keeps the accept-all filter, so any file name can be picked.
    fc.setAcceptAllFileFilterUsed( true );
      fc.setCurrentDirectory( file );

    int returnVal = fc.showSaveDialog( null );
    String msgstr = new String();
    if ( returnVal == JFileChooser.APPROVE_OPTION ) {
      file = fc.getSelectedFile();
      File saveto = new File( file.getPath() );
      msgstr = "Are you sure want to save the log information to \r\n" + file.getPath();
      // Asks the user to confirm the chosen path before anything is written.
      int n = JOptionPane.showOptionDialog( this, msgstr + "?\r\n",
                                            "Warning",
                                            JOptionPane.YES_OPTION,
                                            JOptionPane.WARNING_MESSAGE,
                                            null,
                                            options,
                                            options[0] );
      // showOptionDialog returns the index of the chosen button, so "Yes" at index 0 matches
      // YES_OPTION (0); closing the window returns CLOSED_OPTION and nothing is written.
      if (n == JOptionPane.YES_OPTION)   {
        // FileWriter replaces any existing file at that path and uses the platform default
        // charset; try-with-resources closes it on both success and failure.
        try ( FileWriter wrFile = new FileWriter( saveto ) ) {
          String  szText = jTextArea1.getText();
          int     lenText = szText.length();
          char[]  chIn = szText.toCharArray();
          // The text is written exactly as shown, including its "\n\r" separators.
          wrFile.write( chIn, 0, lenText);
          wrFile.close();

          if ( returnVal == JFileChooser.APPROVE_OPTION ) {
            msgstr = "[Success] -- Saving log information to \r\n" + file.getPath();
            JOptionPane.showOptionDialog( this, msgstr,
                                          "Information",
                                          JOptionPane.YES_OPTION,
                                          JOptionPane.INFORMATION_MESSAGE,
                                          null,
                                          okoption,
                                          okoption[0] );
          }
        }
        catch(IOException ioe) {
          // Any IOException, whether from opening or writing the file, prints its stack trace and
          // shows one generic error dialog.
          ioe.printStackTrace();
          JOptionPane.showOptionDialog(this,
                                       "Unknow was happened.",
                                       "Error",
                                       JOptionPane.YES_OPTION,
                                       JOptionPane.ERROR_MESSAGE,
                                       null,
                                       okoption,
                                       okoption[0]);
        }
      }
    }
  }

} // End of Dialog Class.

/*
 * Runs, on its own thread, a fixed sequence that loads a RAID controller's state into the static
 * SysInfo fields while a progress dialog shows each step. run first probes the device with
 * NetworkStatus, then opens the shared clientComm and calls getRAIDInfo, getArrayInfo and
 * getSlotInfo in that order before closing it. The order matters: getRAIDInfo sets nSlotNo and
 * ContollerType and allocates the oSlice objects that getArrayInfo fills, and getArrayInfo sets
 * bolSlotOnline, which getSlotInfo reads. Any failure disposes the dialog, shows an error box and
 * leaves isSucceed false.
 */
package BravoRix;

import QuaneNor.ArrayInfo;
import QuaneNor.ClientComm;
import QuaneNor.DeviceIdentify;
import QuaneNor.RaidArray;
import QuaneNor.RaidInfo;
import QuaneNor.RaidSlice;
import QuaneNor.SlotInfo;
import QuaneNor.SysInfo;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

import mainPackage.DebugInfo;

public class ShowGetRaidInfoProceeThread extends Thread
{
    /**
     * Static, so every instance shares one dialog reference and the most recently constructed
     * thread decides which dialog any running instance disposes.
     */
    private static DialogShowProcess dlgShowProcess ;
    private String szIPAddress = new String();
    private String szErrorMsg = new String();
    private InetAddress IPAddress;
    protected Socket socket;
    protected DataInputStream sin;
    protected DataOutputStream sout;
    private Frame jframe;
    /**
     * One connection object shared by all instances and by other code; openComm, the three queries
     * and closeComm in run all go through it.
     */
    public static ClientComm clientComm = new ClientComm();
    /**
     * Reset to false when run starts and set to true only once every step, including closeComm,
     * has succeeded.
     */
    public boolean isSucceed = false;

    public ShowGetRaidInfoProceeThread(Frame frame, DialogShowProcess dlg, String szIP)
    {
    	szIPAddress = szIP;
        jframe = frame;
        dlgShowProcess = dlg;
    }

    /**
     * Each stage writes its name to the static DialogShowProcess.ProcessLabel before it starts, so
     * the dialog shows the stage that is running or that failed.
     */
    public void run()
    {
    	isSucceed = false;
    	Object[] options = { "OK" };
    	String szLabelText = "Be sure the status of N.P." ;
		DialogShowProcess.ProcessLabel.setText(szLabelText);
		DialogShowProcess.ProcessLabel.updateUI();
		// NetworkStatus leaves its reason in szErrorMsg, which the else branch below shows as the
		// error text.
		if(NetworkStatus())//check NetWork status
		{
			try {Thread.sleep(5000);} catch (Exception te){}
			szLabelText = "Open Command Socket" ;
			DialogShowProcess.ProcessLabel.setText(szLabelText);
			DialogShowProcess.ProcessLabel.updateUI();
			if(clientComm.openComm(szIPAddress, "6789"))
			{
				try {Thread.sleep(5000);} catch (Exception te){}
				szLabelText = "Get RAID System Information." ;
				DialogShowProcess.ProcessLabel.setText(szLabelText);
				DialogShowProcess.ProcessLabel.updateUI();
				// Must run before getArrayInfo and getSlotInfo, because they read SysInfo values
				// that this call sets.
				if(getRAIDInfo())
				{

				}
				else
				{
					// The command connection is closed before the dialog is disposed on each query
					// failure; the openComm failure branch below skips this because no connection
					// was opened.
					clientComm.closeComm();
					dlgShowProcess.dispose();
					szErrorMsg = "Error -- Get RAID System Information!!";
					JOptionPane.showOptionDialog(jframe,szErrorMsg, "Error", JOptionPane.YES_NO_OPTION , JOptionPane.ERROR_MESSAGE, null, options, options[0]);
					return;
				}
				szLabelText = "Get RAID Array Information." ;
				DialogShowProcess.ProcessLabel.setText(szLabelText);
				DialogShowProcess.ProcessLabel.updateUI();
				if(getArrayInfo())
				{
				}
				else
				{
		        	clientComm.closeComm();
		        	dlgShowProcess.dispose();
		        	szErrorMsg = "Error -- Get RAID Array Information!!";
					JOptionPane.showOptionDialog(jframe,szErrorMsg, "Error", JOptionPane.YES_NO_OPTION , JOptionPane.ERROR_MESSAGE, null, options, options[0]);
					return;
				}
				szLabelText = "Get Slot Information." ;
				DialogShowProcess.ProcessLabel.setText(szLabelText);
				DialogShowProcess.ProcessLabel.updateUI();
				if(getSlotInfo())
			    {
			    }
			    else
			    {
			    	clientComm.closeComm();
			    	dlgShowProcess.dispose();
			    	szErrorMsg = "Error -- Get Slot Information!!";
					JOptionPane.showOptionDialog(jframe,szErrorMsg, "Error", JOptionPane.YES_NO_OPTION , JOptionPane.ERROR_MESSAGE, null, options, options[0]);
					return;
			    }
				szLabelText = "Close Command Socket." ;
				DialogShowProcess.ProcessLabel.setText(szLabelText);
				DialogShowProcess.ProcessLabel.updateUI();
				try {Thread.sleep(5000);} catch (Exception te){}
				if(clientComm.closeComm())
				{
				}
				else
				{
					dlgShowProcess.dispose();
					szErrorMsg = "Error -- Close Socket Command!!";
					JOptionPane.showOptionDialog(jframe,szErrorMsg, "Error", JOptionPane.YES_NO_OPTION , JOptionPane.ERROR_MESSAGE, null, options, options[0]);
					return;
				}
			}
			else
			{
				dlgShowProcess.dispose();
				szErrorMsg = "Error -- Login raid system!!";
				JOptionPane.showOptionDialog(jframe,szErrorMsg, "Error", JOptionPane.YES_NO_OPTION , JOptionPane.ERROR_MESSAGE, null, options, options[0]);
				return;
			}
			// Reached only when all three queries and closeComm returned true; every failure
			// branch above returns first.
			isSucceed = true;
		}
		else
		{
			dlgShowProcess.dispose();
			JOptionPane.showOptionDialog(jframe,szErrorMsg, "Error", JOptionPane.YES_NO_OPTION , JOptionPane.ERROR_MESSAGE, null, options, options[0]);
			return;
		}

		dlgShowProcess.dispose();
    }

    /**
     * Checks that the device answers a probe on a separate socket before the command connection is
     * opened, returning true only for a well-formed reply with both status bytes zero. Every false
     * return sets szErrorMsg.
     */
    private boolean NetworkStatus()
    {
    	IPAddress = null;
    	boolean result;
        try
        {
        	IPAddress = InetAddress.getByName(szIPAddress);
        }
        catch (UnknownHostException e)
        {
        	szErrorMsg = "Exception -- Unknown Host Name!!";
        	result = false;
            return result;
        }

        // The four header bytes are sent as the request, and the reply must fill all 124 bytes of
        // buf.
        int port = 30718;
        byte wHeader[] = new byte[4];
        byte buf[] = new byte[124];
        try
        {
            wHeader[0] = 0;
            wHeader[1] = 1;
            wHeader[2] = 0;
            wHeader[3] = -8;
            socket = null;
            socket = new Socket(IPAddress, port, false);  //Used for open socket
            // With a one-second read timeout, a silent device makes readFully throw, which lands
            // in the IOException branch instead of blocking the thread.
            socket.setSoTimeout(1000);    //Timer, Used for checking socket status
            sin = new DataInputStream(socket.getInputStream());   //get socket Input Stream
            sout = new DataOutputStream(socket.getOutputStream());  //get socket Output Stream
            sout.write(wHeader, 0, 4);        //write request packet header to server

            for(int i=0;i<124;i++)  { buf[i] = 0; }
            // readFully throws if the stream ends before 124 bytes arrive, so a short reply is
            // also handled as a socket error.
            sin.readFully(buf, 0, 124);
        }
        catch(IOException IOe)
        {
        	// Any failure while connecting, writing or reading closes the socket if it was created
        	// and returns false with a generic socket message.
        	try { if( socket != null ){ socket.close(); } } catch(IOException ce) { }
        	szErrorMsg = "IOException -- Socket Error!!";
        	result = false;
            return result;
        }

        // The reply counts as valid only when byte 3 is -7; bytes 75 and 81 are read only in that
        // case.
        if(buf[3] == -7)
        {
			if((buf[75]==0)&&(buf[81]==0)) { result = true; }
			else
			{
				// Byte 75 is checked first, so a reply with both bytes equal to 1 reports the
				// terminal-mode message.
				if(buf[75]==1) { szErrorMsg = "Unable to connect, connection mode is terminal."; }
				else
				{
					if(buf[81]==1) { szErrorMsg = "Unable to connect, connection is being used by others."; }
					else { szErrorMsg = "Unable to connect, Unknown error."; }
				}
				result = false;
			}
        }
        else
        {
        	result = false;
        	szErrorMsg = "Currently doesn’t exist.";
        }
		// The probe socket is closed on every path that reaches here; if close throws, even a good
		// reply becomes false with a close error.
		try
		{
		    if( socket != null ){ socket.close(); }
			return result;
		}
		catch(Exception e)
		{
			socket = null;
        	szErrorMsg = "Close socket error!!";
        	result = false;
            return result;
		}
    }

    /**
     * Queries controller details up to three times and copies them into SysInfo on the first reply
     * whose return code is 1. It also rebuilds the slice table and fills the primary and secondary
     * host-channel settings.
     */
    private boolean getRAIDInfo()
    {
        RaidInfo pRaidInfo = new RaidInfo();
        int rtnCode = 0;
        boolean skipFlag = false, getRAIDInfoflag = false;
        int counter = 0;

        // Any return code other than 1 counts as a failed attempt, and the loop ends after the
        // third. For example, codes 0, 0, 1 succeed on the third try, while 0, 0, 0 return false.
        while(!skipFlag)
        {
            rtnCode = clientComm.getRaidInfo(SysInfo.cCurRaidDevice.nDeviceID, SysInfo.cCurRaidDevice.nTargetID, pRaidInfo);
            DebugInfo.print("clientComm.getRaidInfo ==> rtnCode : " + rtnCode, 1);
            if(rtnCode == 1)
            {
        		skipFlag = true;
        		getRAIDInfoflag = true;
        		SysInfo.strProductID = pRaidInfo.productID;
        		SysInfo.strModelName = pRaidInfo.modelName;
        		SysInfo.strSerialNo = pRaidInfo.serialNO;
        		SysInfo.strFirmwareVer = pRaidInfo.firmwareVer;
        		SysInfo.boWriteBuffer = pRaidInfo.wb;
        		SysInfo.nHostChanNo = pRaidInfo.HCN;
        		SysInfo.nDiskChanNo = pRaidInfo.DCN;
        		SysInfo.nSlotNo = pRaidInfo.slotNum;
        		SysInfo.nStripSize = pRaidInfo.stripeSize;
        		SysInfo.nMemSize = pRaidInfo.memSize;
        		SysInfo.nHitRatio = pRaidInfo.hitRate;
        		SysInfo.MachineType = pRaidInfo.MachineType;
        		SysInfo.ContollerType = pRaidInfo.ControllerType;

        		// The identity and size fields above are assigned before initParams and
        		// initSlotInfo are called.
        		SysInfo.initParams();
        		DebugInfo.print("Set SysInfo command finish", 1);
        		SysInfo.initSlotInfo();

        		for(int i=0; i<DeviceIdentify.MaxDiskSize; i++)
        		{
        		    SysInfo.bylDiskChannel[i] = pRaidInfo.DxS[i];
        		}
        		// Allocates a fresh RaidSlice for every array and slice index. getArrayInfo writes
        		// sizes into these objects, so it depends on this method having succeeded first.
        		for(int i=0; i<DeviceIdentify.ArraySize; i++)
        		{
        		    for(int j=0; j<DeviceIdentify.SlicesSize; j++)
        		    {
        		        SysInfo.oSlice[i][j] = new RaidSlice();
        		    }
        		}

        		// A value of 3 at index 5 puts the primary channel settings in the FCAL fields and
        		// clears boIsSCSI; any other value fills the SCSI fields and sets boIsSCSI. For
        		// FCAL, index 6 is read and index 5 is not stored.
        		if(pRaidInfo.H1[5] == 3)
        		{
                    SysInfo.boIsSCSI = false;
        			SysInfo.nPriFCALHLId = pRaidInfo.H1[0];
        			SysInfo.nPriFCALConMode = pRaidInfo.H1[1];
        			SysInfo.nPriFCALEnLunMask = pRaidInfo.H1[2];
        			SysInfo.nPriFCALDataRate = pRaidInfo.H1[3];
        			SysInfo.nPriFCALEnHLId = pRaidInfo.H1[4];
        			SysInfo.nPriFCALMaxSpeed = pRaidInfo.H1[6];
        		}
        		else
        		{
        		    SysInfo.boIsSCSI = true;
        			SysInfo.nPriScsiId = pRaidInfo.H1[0];
        			SysInfo.nPriScsiTagQueue = pRaidInfo.H1[1];
        			SysInfo.nPriScsiWide = pRaidInfo.H1[2];
        			SysInfo.nPriScsiSpeed = pRaidInfo.H1[3];
        			SysInfo.nPriScsiTerm = pRaidInfo.H1[4];
        		}

        		// The secondary channel is chosen the same way from H2, but boIsSCSI reflects only
        		// the primary channel.
        		if(pRaidInfo.H2[5] == 3)
        		{
        			SysInfo.nSecFCALHLId = pRaidInfo.H2[0];
        			SysInfo.nSecFCALConMode = pRaidInfo.H2[1];
        			SysInfo.nSecFCALEnLunMask = pRaidInfo.H2[2];
        			SysInfo.nSecFCALDataRate = pRaidInfo.H2[3];
        			SysInfo.nSecFCALEnHLId = pRaidInfo.H2[4];
        			SysInfo.nSecFCALMaxSpeed = pRaidInfo.H2[6];
        		}
        		else
        		{
        			SysInfo.nSecScsiId = pRaidInfo.H2[0];
        			SysInfo.nSecScsiTagQueue = pRaidInfo.H2[1];
        			SysInfo.nSecScsiWide = pRaidInfo.H2[2];
        			SysInfo.nSecScsiSpeed = pRaidInfo.H2[3];
        			SysInfo.nSecScsiTerm = pRaidInfo.H2[4];
        		}
            }
            else { counter++; }

    	    // Only failed attempts raise counter, so the third failure stops the loop with a false
    	    // result.
    	    if((counter) == 3 )
       	    {
    	    	skipFlag = true;
        	    getRAIDInfoflag = false;
        	    counter = 0;
            }
        }

        return getRAIDInfoflag;
	}


    /**
     * Queries array state with the same three-attempt rule and fills warnings, RAID levels, slice
     * sizes, the slot-to-array map, array names and per-slot online, spare and rebuild flags. It
     * reads nSlotNo and ContollerType and writes into the oSlice objects, all prepared by
     * getRAIDInfo.
     */
    public boolean getArrayInfo()
    {
    	ArrayInfo tmpArrayInfo = new ArrayInfo();
        boolean skipFlag = false, getArrayInfoflag = false;
        int  counter = 0;
        Byte tmpByte;
        while(!skipFlag)
        {
        	int rtnCode = 0;
        	// Bit 0 of the controller type selects the boolean passed as the first argument.
        	if ((SysInfo.ContollerType & 1) == 1)
        	{
        		rtnCode = clientComm.getArrayInfo(true, SysInfo.cCurRaidDevice.nDeviceID, SysInfo.cCurRaidDevice.nTargetID, tmpArrayInfo);
        	}
        	else
        	{
        		rtnCode = clientComm.getArrayInfo(false, SysInfo.cCurRaidDevice.nDeviceID, SysInfo.cCurRaidDevice.nTargetID, tmpArrayInfo);
        	}
        	DebugInfo.print("clientComm.getArrayInfo ==> rtnCode : " + rtnCode, 1);
        	if( rtnCode == 1 )
            {
            	skipFlag = true;
            	getArrayInfoflag = true;
            	SysInfo.nWarningUPS = tmpArrayInfo.warningUPS;
            	SysInfo.nWarningTEMPERATURE = tmpArrayInfo.warningTEMPERATURE;
            	SysInfo.nWarningFAN = tmpArrayInfo.warningFAN;
            	SysInfo.nWarningPOWER = tmpArrayInfo.warningPOWER;
            	SysInfo.nRaidLevel = tmpArrayInfo.raidLevel;
            	SysInfo.nlDiskNum = tmpArrayInfo.hasDisks;
            	SysInfo.nTotalSectors =  tmpArrayInfo.totalSectors;
            	for (int i = 0; i < DeviceIdentify.ArraySize; i++)
            	{
            		SysInfo.boOnlineInit[i] = tmpArrayInfo.onlineInit[i];
	                for (int j = 0; j < DeviceIdentify.SlicesSize; j++)
	                {
	                	SysInfo.oSlice[i][j].size = tmpArrayInfo.sliceSize[i][j];
	                    // Slices whose size is zero or negative are stored as size 0 and marked
	                    // unavailable.
	                    if (SysInfo.oSlice[i][j].size  > 0 ) { SysInfo.oSlice[i][j].isAvailable = true; }
	                    else
	                    {
	                    	SysInfo.oSlice[i][j].size = 0;
	                    	SysInfo.oSlice[i][j].isAvailable = false;
	                    }
	                }
	            }
            	
                SysInfo.nRaidArrayNum = 0;
                // Reallocated on every success, so slots not listed in any array map to 0.
                SysInfo.nSlot2Raid = new int[DeviceIdentify.MaxDiskSize];
                for (int i = 0; i < DeviceIdentify.ArraySize; i++)
                {
	                for (int j = 0; j < DeviceIdentify.MaxDiskSize; j++)
	                {
	                    // arrayMember rows hold 1-based slot numbers ended by 0. For example, row
	                    // 1 = {3, 4, 0} sets nSlot2Raid[2] and nSlot2Raid[3] to 2. A level of -1
	                    // skips the whole row.
	                    if (tmpArrayInfo.arrayMember[i][j] == 0 || SysInfo.nRaidLevel[i] == -1) { break; }
	                    SysInfo.nSlot2Raid[tmpArrayInfo.arrayMember[i][j] - 1] = i + 1;
	                }
	
	                SysInfo.oRaidArray[i] = new RaidArray();
	                SysInfo.oRaidArray[i].id = i + 1;
	                // An array exists only if its first member is non-zero and its level is not
	                // -1; nRaidArrayNum counts these arrays.
	                if (tmpArrayInfo.arrayMember[i][0] == 0 || SysInfo.nRaidLevel[i] == -1)
	                {
	                	SysInfo.oRaidArray[i].name = "RAID Array " + (i + 1) + " (None)";
	                }
	                else
	                {
	                	SysInfo.oRaidArray[i].isExist = true;
	                	SysInfo.nRaidArrayNum ++;
	                    SysInfo.oRaidArray[i].name = "RAID Array " + (i + 1);
	                }
                }
                SysInfo.nSpareNum = 0;
                byte tmpOnline;
                byte tmpSpare;
                byte tmpRebuild;
                // Each slot status byte packs three flags: bit 0 is online, bit 1 feeds the spare
                // test and bit 2 is rebuild. For example, status 5 (binary 101) gives online true,
                // spare true (bit 1 is 0) and rebuild true.
                for (int i = 0; i < SysInfo.nSlotNo; i++)
                {
                	tmpOnline = tmpArrayInfo.slotStatus[i];
            	    tmpOnline = (byte) (tmpOnline & 1);
                    tmpByte = new Byte(tmpOnline);
                    if(tmpByte.intValue() == 0) { SysInfo.bolSlotOnline[i] = false;  }
                    else { SysInfo.bolSlotOnline[i] = true;  }

                    tmpSpare = tmpArrayInfo.slotStatus[i];
        	        tmpSpare = (byte) (tmpSpare >> 1);
        	        tmpSpare = (byte) (tmpSpare & 1);
        	        // A slot counts as spare only when bit 1 is zero and the slot is online, and
        	        // only these slots increase nSpareNum.
        	        if( tmpSpare == 0 && SysInfo.bolSlotOnline [i]) { SysInfo.bolSlotSpare[i] = true; SysInfo.nSpareNum++;  }
                    else { SysInfo.bolSlotSpare[i] = false; }

                    tmpRebuild = tmpArrayInfo.slotStatus[i];
            	    tmpRebuild = (byte) (tmpRebuild >> 2);
            	    tmpRebuild = (byte) (tmpRebuild & 1);
            	    tmpByte = new Byte(tmpRebuild);
            	    if(tmpByte.intValue() == 0) {  SysInfo.bolSlotRebuild[i] = false; }
                    else { SysInfo.bolSlotRebuild[i] = true; }
        	    }
            }
            else { counter++; }
            if(counter == 3)
            {
            	skipFlag = true;
            	getArrayInfoflag = false;
            	counter = 0;
            }
        }
        return getArrayInfoflag;
    }

    /**
     * Fetches per-slot disk data into a temporary array of MaxDiskSize entries with the same
     * three-attempt rule. It then copies vendor, volume and bad-block values for the first nSlotNo
     * slots and counts slots whose vendor string is non-empty into nDiskNum.
     */
    public boolean getSlotInfo()
    {
    	SlotInfo tmpSlotInfo[] = new SlotInfo[DeviceIdentify.MaxDiskSize];
        for(int i = 0; i < DeviceIdentify.MaxDiskSize; i++)
        {
        	tmpSlotInfo[i] = new SlotInfo();
        }
        
        boolean skipFlag = false, getSlotInfoflag = false;
        int counter = 0;
        while(!skipFlag)
        {
        	int rtnCode = clientComm.getSlotInfo(SysInfo.cCurRaidDevice.nDeviceID, SysInfo.cCurRaidDevice.nTargetID, 0, tmpSlotInfo);
        	DebugInfo.print("clientComm.getSlotInfo ==> rtnCode : " + rtnCode, 1);
        	if( rtnCode == 1 )
            {
        		SysInfo.nDiskNum = 0;
               	skipFlag = true;
               	getSlotInfoflag = true;
               	for (int i = 0; i < SysInfo.nSlotNo; i++)
               	{
               		// Disk in-use status mirrors the online flag set by getArrayInfo, so this must
               		// run after that call.
               		if( SysInfo.bolSlotOnline [i]) { SysInfo.bolDiskUsing[i] = true; }
               		else { SysInfo.bolDiskUsing[i] = false; }
               		SysInfo.clSlotInfo[i].diskVender = tmpSlotInfo[i].diskVender;
               		// If diskVender is null, length() throws and the catch skips that slot's
               		// volume and bad-block copy and its disk count, while the loop goes on to the
               		// next slot.
               		try
               		{
               		if( SysInfo.clSlotInfo[i].diskVender.length()!= 0)
               		{
               			SysInfo.nDiskNum ++;
               		}
               		SysInfo.clSlotInfo[i].diskVolume = tmpSlotInfo[i].diskVolume;
               		SysInfo.clSlotInfo[i].badBlock = tmpSlotInfo[i].badBlock;
               		}
               		catch (Exception e) { }
               	}
                	
            }
            else { counter++; }
            if((counter) == 3 )
            {
                skipFlag = true;
                getSlotInfoflag = false;
                counter = 0;
            }
        }
        return getSlotInfoflag;
    }
}

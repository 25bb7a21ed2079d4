/*
 * Talks to a RAID controller over a TCP socket with a fixed binary frame and decodes its status
 * pages into RaidInfo, SlotInfo, ArrayInfo and the shared SysInfo LUN tables. openComm must
 * succeed before any query, because every request goes through the private issueCommand.
 * issueCommand writes a 32-byte header plus optional extra bytes to sout and reads a 10-byte reply
 * header and its payload from sin. Each get method builds a four-byte parameter block that selects
 * a page and a 16-byte block carrying haId and targetId, then parses the returned buffer by fixed
 * offsets only when the result is 1. getRaidInfo also changes global state: the sizes in
 * DeviceIdentify and the LUN maps in SysInfo.
 */
package QuaneNor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Random;

public class ClientComm {
    /**
     * The socket and its two streams are set by openComm and cleared by closeComm; every command
     * reads and writes through sin and sout, so they must be open first.
     */
    protected Socket s = null;
    protected DataInputStream sin = null;
    protected DataOutputStream sout = null;

    /**
     * Returns false on an unknown host, a port string Integer cannot parse, or an I/O error while
     * connecting; the 30-second read timeout makes a silent controller end readFully in
     * issueCommand with an exception, which becomes -1.
     */
    public boolean openComm(String ipAddr, String port) {
        InetAddress serverIP;
        try {
            serverIP = InetAddress.getByName(ipAddr);
        }
        catch (java.net.UnknownHostException e) {
            return false;
        }
        try {
            Integer iport;
            try{
                iport = new Integer(port);
            } catch(Exception e) {
                return false;
            }
            s = new Socket(serverIP, iport.intValue());
            sin = new DataInputStream(s.getInputStream());
            sout = new DataOutputStream(s.getOutputStream());
            s.setSoTimeout(30000);
        }
        catch (java.io.IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Sends a command whose reply payload is discarded: a 16-byte block whose first three 2-byte
     * fields are haId, targetId and usedb, the rest zero, so the frame on the wire is 48 bytes;
     * returns 1, -2 or -1 as the private overload does.
     */
    public int issueCommand(int haId, int targetId, int usedb, byte[] argument,
		     boolean updNVRAM, boolean ack){

	byte sentData[] = new byte[16];
	IntObj sentSize = new IntObj(16);
	ByteOp bo = new ByteOp();

        bo.intToB2(haId, sentData, 0);
        bo.intToB2(targetId, sentData, 2);
        bo.intToB2(usedb, sentData, 4);

	return issueCommand(argument, sentSize, sentData, null, null, updNVRAM, ack);
    }

    /**
     * argument[0] is a count: argument[1] up to argument[argument[0]-1] are copied into the
     * header, and argument[0]+8 must stay below 32 because that index is written outside any try.
     * Returns 1 when the reply echoes magic and ends in 0x50 0x51, -2 when it ends in 0x01 0x02,
     * and -1 on any other reply or on an I/O or other exception.
     */
    private int issueCommand(byte[] argument, IntObj sentExtraSize, byte[] sentExtra,
			     IntObj extraSize, byte[] extraData, boolean updNVRAM, boolean ack){
	byte magic = 0x00;
	ByteOp bo = new ByteOp();
	Random random = new Random();

	// NVRAM updates use a magic in 1..127, other commands one above 127
	if(updNVRAM){
	    // nextInt(128) yields 0..127, and a zero draw is repeated.
	    while(magic == 0x00){ magic = (byte)random.nextInt(128); }
	}else{
	    int tmp = 0;
	    // nextInt(0xff) yields 0..254, so the loop ends on 128..254, which is negative as a byte;
	    // the reply check compares bytes with bytes, so the sign does not matter.
	    while(tmp <= 127){
		tmp = random.nextInt(0xff);
	    }
	    magic = (byte)tmp;
	}

	byte wHeader[] = new byte[32];
        wHeader[0] = magic;
        wHeader[1] = 0x00;
        wHeader[2] = 0x00;
        // Bytes 3 and 7 are derived from the count: argument[0]=4 gives 8 and 2. Bytes 1-2 stay
        // zero here and take the total frame length just before sending.
        wHeader[3] = (byte)(argument[0]+4);
        wHeader[4] = (byte)0x59;
        wHeader[5] = (byte)0x01;
        wHeader[6] = (byte)0x27;
        wHeader[7] = (byte)(argument[0] - 2);
        wHeader[8] = (byte)0x00;
        // A sum byte follows the copied arguments, seeded with byte 7 and adding each copied byte
        // with byte wrap-around; argument {4,0,1,0} copies 0,1,0 to bytes 9-11 and puts 2+0+1+0=3
        // at byte 12.
        wHeader[argument[0]+8] = wHeader[7];

        for (int i = 0; i < (argument[0] - 1); i++) {
            wHeader[9 + i] = argument[i + 1];
            wHeader[argument[0]+8] += argument[i + 1];
        }
        try {
	    // With extra data, header and extra bytes go out in one write of 32+n bytes and the length
	    // is written into the copy, so wHeader itself keeps zero in bytes 1-2.
	    if(sentExtraSize != null && sentExtra != null){
		byte tempData[] = new byte[32 + sentExtraSize.intValue];
		int j;
		for(j=0;j<32;j++){	tempData[j] = wHeader[j];	}
		for(j=0;j<sentExtraSize.intValue;j++){	tempData[j+32] = sentExtra[j];	}
		bo.intToB2(sentExtraSize.intValue+32, tempData, 1);
		sout.write(tempData, 0, sentExtraSize.intValue+32);
	    }else{
		bo.intToB2(32, wHeader, 1);
		sout.write(wHeader, 0, 32);
	    }
        }
        catch (java.io.IOException e) {
            return -1;
        }
	catch (Exception e) {
            return -1;
        }
        byte rHeader[] = new byte[10];
        try{
            sin.readFully(rHeader, 0, 10);
        }
        catch (final java.io.IOException ee) {
            return -1;
        }catch (Exception e) {
            return -1;
        }

	int length;

	// Bytes 1-2 of the reply give its total length, header included; anything past 10 bytes is
	// payload, which is read or skipped here in every branch so the stream stays aligned for the
	// next command.
	length = bo.b2ToInt(rHeader, 1);
	if(length - 10 > 0){
	    try {
		if( extraData != null ){
		    // A payload larger than the caller's buffer is skipped and the call fails with -1,
		    // leaving extraSize unchanged.
		    if(length - 10 > extraData.length){
			sin.skipBytes(length-10);
			return -1;
		    }
		    sin.readFully(extraData,0,length-10);
		    if(extraSize != null){
			extraSize.intValue = length-10;
		    }
		}else{
		    sin.skipBytes(length-10);
		}
	    }
	    catch (java.io.IOException e) {
		return -1;
	    }
	    catch (Exception e) {
		return -1;
	    }
	}

	// The payload is consumed before these checks, so a reply with a wrong magic or status still
	// has its bytes drained.
	if ((rHeader[0] == magic) && (rHeader[3] == (byte)0x59) &&
	    (rHeader[4] == (byte)0x01) && (rHeader[5] == (byte)0x27) &&
	    (rHeader[6] == (byte)0x00) && (rHeader[7] == (byte)0x01) &&
	    (rHeader[8] == (byte)0x50) && (rHeader[9] == (byte)0x51))	{
	    return 1;
	}else if ((rHeader[0] == magic) && (rHeader[3] == (byte)0x59) &&
	          (rHeader[4] == (byte)0x01) && (rHeader[5] == (byte)0x27) &&
	          (rHeader[6] == (byte)0x00) && (rHeader[7] == (byte)0x01) &&
	          (rHeader[8] == (byte)0x01) && (rHeader[9] == (byte)0x02)) {
	    return -2;
	}else{
	    return -1;
        }
    }

    /**
     * Returns false and keeps the fields when close fails or when no socket is open, since
     * s.close() on null throws and is caught.
     */
    public boolean closeComm() {
        try {
            s.close();
            s = null;
            sin = null;
            sout = null;
        }
        catch (java.io.IOException e) {
            return false;
        }
        catch (Exception ee) {
            return false;
        }
        return true;
    }

    /**
     * Requests page 0 into a 512-byte buffer and on result 1 copies fixed offsets into ri. It also
     * sets the DeviceIdentify sizes from ri.ControllerType, refills the SysInfo LUN maps, and when
     * bit 0 of ControllerType is set requests page 0x0B for LUNs 16-127. The value returned is
     * from the last request, so a failed second request returns its code after ri is already
     * filled.
     */
    public int getRaidInfo(int haId, int targetId, RaidInfo ri) {
	byte infoData[] = new byte[512];
	byte param[] = new byte[8];
		param[0] = 0x04;
		param[1] = 0x00;
		param[2] = 0x01;
		param[3] = 0x00;
	IntObj infoSize = new IntObj();

	byte sentData[] = new byte[16];
	IntObj sentSize = new IntObj(16);
	ByteOp bo = new ByteOp();

        bo.intToB2(haId, sentData, 0);
        bo.intToB2(targetId, sentData, 2);
        bo.intToB2(0, sentData, 4);

	int rtcode = issueCommand(param, sentSize, sentData, infoSize, infoData, false, false);

	if(rtcode == 1){
	    int i;

	    // Each text field is at most 16 bytes, cut at the first zero byte and decoded with the
	    // platform default charset.
	    for(i=0;i<16;i++) {
		if(infoData[i] == 0x00) break;
	    }
	    ri.productID = new String(infoData,0,i);
	    for(i=0;i<16;i++) {
		if(infoData[16+i] == 0x00) break;
	    }
	    ri.modelName = new String(infoData,16,i);
	    for(i=0;i<16;i++) {
		if(infoData[32+i] == 0x00) break;
	    }
	    ri.serialNO = new String(infoData,32,i);
	    for(i=0;i<16;i++) {
		if(infoData[64+i] == 0x00) break;
	    }
	    ri.firmwareVer = new String(infoData,64,i);
	    ri.stripeSize = bo.b4ToInt(infoData, 48);
	    if(infoData[52]==0){
		ri.wb = false;
	    }else{
		ri.wb = true;
	    }
	    ri.HCN = infoData[53];
	    ri.DCN = infoData[54];
	    ri.slotNum = infoData[55];
	    ri.memSize = bo.b4ToInt(infoData, 56);
	    // Byte 60 is read as signed, so a raw value above 127 is stored negated: 0x9C (-100)
	    // becomes 100.
	    if(infoData[60] < 0){
		ri.hitRate = -(infoData[60]);
	    }else{
		ri.hitRate = infoData[60];
	    }

	    for(i=0;i<16;i++){
		ri.DxW[i] = infoData[96+i];
	    }
	    for(i=0;i<16;i++){
		ri.DxS[i] = infoData[112+i];
	    }
	    for(i=0;i<16;i++){
		ri.H1[i] = infoData[128+i];
	    }
	    for(i=0;i<16;i++){
		ri.H2[i] = infoData[144+i];
	    }
	    for(i=0;i<96;i++){
		ri.Sx[i] = infoData[256+i];
	    }
	    ri.PerformanceType = infoData[176];
	    ri.MaxCmd = bo.b1ToInt(infoData[180]);
	    ri.AutoInit = infoData[181];
	    ri.DRR = bo.b1ToInt(infoData[183]);
	    ri.DRS = bo.b1ToInt(infoData[184]);
	    ri.DSL = bo.b1ToInt(infoData[185]);
	    ri.DiskTimeOut = bo.b1ToInt(infoData[186]);
	    ri.ControllerType = infoData[187];

	    // Sets the global table sizes before SysInfo.initLunMap runs below: bit 0 set gives 128
	    // LUNs, 8 arrays and 16 slices.
	    if((ri.ControllerType & 0x01) == 0x01){
		DeviceIdentify.SetParams(true);
	    }else{
		DeviceIdentify.SetParams(false);
	    }

	    ri.RRT = bo.b1ToInt(infoData[188]);
	    ri.DiskCheckTime = bo.b1ToInt(infoData[189]);
	    if((infoData[190] & 0x01) == 0x01){
		ri.OPO = true;
	    }else{
		ri.OPO = false;
	    }
	    ri.BackInit = bo.b1ToInt(infoData[191]);
	    ri.MachineType = infoData[224];

	    ri.UnitPerSector = bo.b1ToInt(infoData[246]);
	    ri.CDB = bo.b1ToInt(infoData[247]);
	    ri.SMART = bo.b1ToInt(infoData[248]);
	    ri.CloneThreshold = bo.b1ToInt(infoData[249]);
	    ri.SwapThreshold = bo.b1ToInt(infoData[250]);
	    ri.NFS = infoData[251];

	    if( (infoData[416] & 0x01) == 0x01 ){
		ri.BBM = true;
	    }else{
		ri.BBM = false;
	    }

	    ri.BBMPercent = bo.b1ToInt(infoData[417]);
	    // Low byte unsigned plus the high byte, signed, times 256: 0x2C, 0x01 give 44+256=300.
	    ri.BBMTemperature = (infoData[418] & 0xff) + (infoData[419]*256);
	    ri.BBMStauts = infoData[420];

	    String tmpStr = new String();

	    // Builds the serial from bytes 425 down to 422 as two lowercase hex digits each; bytes
	    // 422-425 of 0x78,0x56,0x34,0x12 give "12345678".
	    for( i=0;i<4;i++ ){
		String str = new String( Integer.toHexString(infoData[425-i] & 0xff) );
		if( str.length() == 1 ){
		    str = null;
		    str = new String("0");
		    str = str.concat( Integer.toHexString(infoData[425-i] & 0xff) );
		}else if( str.length() > 2 ){
		    str = str.substring(0,2);
		}
		tmpStr = tmpStr.concat( str );
	    }

	    ri.BBMSerial = new String( tmpStr );

	    tmpStr = null;
	    // Four bytes at 426 name the battery chemistry; a code matching none of these leaves
	    // ri.BBMDC as it was.
	    tmpStr = new String(infoData,426,4);
	    if( tmpStr.compareTo("PbAc") == 0 ){
		ri.BBMDC = new String("Lead acid");
	    }else if( tmpStr.compareTo("LION") == 0 ){
		ri.BBMDC = new String("Lithium ion");
	    }else if( tmpStr.compareTo("NiCd") == 0 ){
		ri.BBMDC = new String("Nickel cadmium");
	    }else if( tmpStr.compareTo("NiMH") == 0 ){
		ri.BBMDC = new String("Nickel metal hydride");
	    }else if( tmpStr.compareTo("NiZn") == 0 ){
		ri.BBMDC = new String("Nickel sinc");
	    }else if( tmpStr.startsWith("RAM") ){
		ri.BBMDC = new String("Rechargeable alkaline-manganese");
	    }else if( tmpStr.compareTo("ZnAr") == 0 ){
		ri.BBMDC = new String("Zinc air");
	    }

	    tmpStr = null;

	    byte tmp;

	    // H1[5] equal to 3 selects the map mode given to initLunMap and is tested again before the
	    // FHLun tables are filled.
	    if(ri.H1[5] == 0x03){
		SysInfo.initLunMap(true);
	    }else{
		SysInfo.initLunMap(false);
	    }

	    // Each map byte holds two nibbles, the low one the slice ID and the high one the array ID.
	    // The high nibble is shifted as a signed byte, so the last & 0x0F clears the copied sign
	    // bits: 0xA3 gives slice 3 and array 10 rather than -6.
	    for(i=0;i<8;i++){
		tmp = infoData[136+i];
		tmp &= 0x0F;
		SysInfo.HLun[0].SliceID[i] = tmp;
		tmp = infoData[136+i];
		tmp &= 0xF0;
		tmp >>= 4;
		tmp &= 0x0F;
		SysInfo.HLun[0].ArrayID[i] = tmp;

		tmp = infoData[152+i];
		tmp &= 0x0F;
		SysInfo.HLun[1].SliceID[i] = tmp;
		tmp = infoData[152+i];
		tmp &= 0xF0;
		tmp >>= 4;
		tmp &= 0x0F;
		SysInfo.HLun[1].ArrayID[i] = tmp;

		// With bit 0 set, LUNs 8-15 of the two host maps come from bytes 192-199 and 208-215.
		if ( (ri.ControllerType & 0x01) == 0x01 ){
		    tmp = infoData[192+i];
		    tmp &= 0x0F;
		    SysInfo.HLun[0].SliceID[i+8] = tmp;
		    tmp = infoData[192+i];
		    tmp &= 0xF0;
		    tmp >>= 4;
		    tmp &= 0x0F;
		    SysInfo.HLun[0].ArrayID[i+8] = tmp;

		    tmp = infoData[208+i];
		    tmp &= 0x0F;
		    SysInfo.HLun[1].SliceID[i+8] = tmp;
		    tmp = infoData[208+i];
		    tmp &= 0xF0;
		    tmp >>= 4;
		    tmp &= 0x0F;
		    SysInfo.HLun[1].ArrayID[i+8] = tmp;
		} // HLun0 and HLun1 support 16lun
	    }

	    // Fills the first 8 index entries of each FH map and eight 8-byte WWNs from bytes 448-511,
	    // the end of the buffer.
	    if(ri.H1[5] == 0x03){
		for(i=0;i<8;i++){
		    SysInfo.FHLun.FH1LunIndex[i] = infoData[432+i];
		    SysInfo.FHLun.FH2LunIndex[i] = infoData[440+i];
		    SysInfo.FHLun.FHWWN[0][i] = infoData[448+i];
		    SysInfo.FHLun.FHWWN[1][i] = infoData[456+i];
		    SysInfo.FHLun.FHWWN[2][i] = infoData[464+i];
		    SysInfo.FHLun.FHWWN[3][i] = infoData[472+i];
		    SysInfo.FHLun.FHWWN[4][i] = infoData[480+i];
		    SysInfo.FHLun.FHWWN[5][i] = infoData[488+i];
		    SysInfo.FHLun.FHWWN[6][i] = infoData[496+i];
		    SysInfo.FHLun.FHWWN[7][i] = infoData[504+i];
		}
	    }

	    // Page 0x0B reuses infoData, overwriting page 0; LUNs 16-127 of HLun[0] come from bytes
	    // 0-111 and of HLun[1] from bytes 256-367, split into nibbles as above.
	    if( (ri.ControllerType & 0x01) == 0x01 ){
		param[3] = 0x0B;
		rtcode = issueCommand(param, sentSize, sentData, infoSize, infoData, false, false);

		if(rtcode == 1){
		    for(i=16;i<128;i++){
			tmp = infoData[i-16];
			tmp &= 0x0F;
			SysInfo.HLun[0].SliceID[i] = tmp;

			tmp = infoData[i-16];
			tmp &= 0xF0;
			tmp >>= 4;
			tmp &= 0x0F;
			SysInfo.HLun[0].ArrayID[i] = tmp;

			tmp = infoData[i+240];
			tmp &= 0x0F;
			SysInfo.HLun[1].SliceID[i] = tmp;
			tmp = infoData[i+240];

			tmp &= 0xF0;
			tmp >>= 4;
			tmp &= 0x0F;
			SysInfo.HLun[1].ArrayID[i] = tmp;
		    }

		    // FH index entries 8-127 come from bytes 128-247 and 384-503.
		    if(ri.H1[5] == 0x03){
			for(i=0;i<120;i++){
			    SysInfo.FHLun.FH1LunIndex[i+8] = infoData[128+i];
			    SysInfo.FHLun.FH2LunIndex[i+8] = infoData[384+i];
			}
		    }
		}
	    }
	}
	return rtcode;
    }

    //==============================================================================
    //==============================================================================
    //  SLOT INFO parse functions
    //  SI parse function
    public int getSlotInfo(int haId, int targetId, int index, SlotInfo si[]) {
	// Page 0x10+index holds 16 slot records of 32 bytes, so index 1 selects page 0x11; on result 1
	// each si[i] gets vendor text from the record's first 16 bytes, a 4-byte volume at offset 26
	// and a 2-byte bad-block count at 30. si must hold 16 non-null entries.
	byte infoData[] = new byte[1024];
	byte param[] = new byte[8];
	param[0] = (byte)0x04;
	param[1] = (byte)0x00;
	param[2] = (byte)0x01;
	param[3] = (byte)(0x10+(byte)index);

	IntObj infoSize = new IntObj();

	byte sentData[] = new byte[16];
	IntObj sentSize = new IntObj();
	sentSize.intValue = 16;
	ByteOp bo = new ByteOp();

        bo.intToB2(haId, sentData, 0);
        bo.intToB2(targetId, sentData, 2);
        bo.intToB2(0, sentData, 4);

	int rtcode = issueCommand(param, sentSize, sentData, infoSize, infoData, false, false);

	if(rtcode == 1){
	    // delta is both the slot count and the vendor field width.
	    int delta = 16;
	    for(int i=0;i<delta;i++){
		si[i].diskVender = realString(infoData,i*32,i*32+delta);
		si[i].diskVolume = bo.b4ToInt(infoData,i*32+26);
		si[i].badBlock = bo.b2ToInt(infoData,i*32+30);
	    }
	}
	return rtcode;
    }


    //==============================================================================
    //==============================================================================
    //  Array INFO parse functions
    //  Array INFO parse function
    public int getArrayInfo(boolean type, int haId, int targetId, ArrayInfo ai){
	// Page 1 holds four 96-byte array records and slot status at bytes 384-399. When type is true
	// and page 1 succeeds, page 0x0C fills arrays 4-7 with the same layout and page 0x0D adds
	// slices 8-15 for arrays 0-7, so ai must then hold 8 arrays of 16 slices. The return is from
	// the last request, and page 0x0D is requested even if 0x0C fails.
	byte infoData[] = new byte[1024];
	byte param[] = new byte[8];
	IntObj infoSize = new IntObj();

	byte sentData[] = new byte[16];
	IntObj sentSize = new IntObj();
	ByteOp bo = new ByteOp();

	sentSize.intValue = 16;
	param[0] = (byte)0x04;
	param[1] = (byte)0x00;
	param[2] = (byte)0x01;
	param[3] = (byte)0x01;

        bo.intToB2(haId, sentData, 0);
        bo.intToB2(targetId, sentData, 2);
        bo.intToB2(0, sentData, 4);

	int rtcode = issueCommand(param, sentSize, sentData, infoSize, infoData, false, false);

	int i,j;

	if(rtcode == 1){
	    // Byte 3 of the first record also serves as the warning bit field: bits 0-3 flag UPS,
	    // temperature, fan and power.
	    byte cs = infoData[3];
	    if((cs & 0x01)==0x01){ ai.warningUPS = 1; }else{ ai.warningUPS = 0; }
	    if((cs & 0x02)==0x02){ ai.warningTEMPERATURE = 1; }else{ ai.warningTEMPERATURE = 0; }
	    if((cs & 0x04)==0x04){ ai.warningFAN = 1; }else{ ai.warningFAN = 0; }
	    if((cs & 0x08)==0x08){ ai.warningPOWER = 1; }else{ ai.warningPOWER = 0; }
	    for(i=0;i<4;i++){
		ai.stripeSize[i] = bo.b1ToInt(infoData[0+96*i]);
		ai.raidLevel[i] = bo.b1ToInt(infoData[1+96*i]);
		// A raw level of 255 becomes -1 and 128 becomes 0; a disk count of 128 becomes 0.
		if( ai.raidLevel[i] == 255 ){ ai.raidLevel[i] = -1; }
		if( ai.raidLevel[i] == 128 ){ ai.raidLevel[i] = 0;	}
		ai.hasDisks[i] = bo.b1ToInt(infoData[2+96*i]);
		if( ai.hasDisks[i] == 128 ){ ai.hasDisks[i] = 0; }
		ai.totalSectors[i] = bo.b4ToInt(infoData,12+96*i);
		for(j=0;j<8;j++){
		    ai.sliceSize[i][j] = bo.b4ToInt(infoData,96*i+16+j*4);
		}
		ai.init[i] = bo.b1ToInt(infoData[48+96*i]);
		ai.add[i] = bo.b1ToInt(infoData[49+96*i]);
		ai.chk[i] = bo.b1ToInt(infoData[50+96*i]);
		ai.expand[i] = bo.b1ToInt(infoData[51+96*i]);
		ai.scrubbing[i] = bo.b1ToInt(infoData[55+96*i]);

		if( (infoData[52+96*i] & 0x02) == 0x02){
		    ai.onlineInit[i] = true;
		}else{
		    ai.onlineInit[i] = false;
		}
		// A raw progress of 255 is shown as 100.
		if(ai.init[i] == 255) { ai.init[i] = 100; }
		if(ai.add[i] == 255) { ai.add[i] = 100; }
		if(ai.chk[i] == 255) { ai.chk[i] = 100; }
		if(ai.expand[i] == 255) { ai.expand[i] = 100; }
		for(j=0;j<16;j++){
		    ai.arrayMember[i][j] = infoData[96*i+64+j];
		}
	    }
	    for(i=0;i<16;i++){
		ai.slotStatus[i] = infoData[384+i];
	    }
	}

	if(type && rtcode == 1){
	    param[0] = (byte)0x04;
	    param[1] = (byte)0x00;
	    param[2] = (byte)0x01;
	    param[3] = (byte)0x0C;
	    rtcode = issueCommand(param, sentSize, sentData, infoSize, infoData, false, false);
	    if(rtcode == 1){
		i = 4;
		for(j=0;j<4;j++){
		    ai.stripeSize[i] = bo.b1ToInt(infoData[0+96*j]);
		    ai.raidLevel[i] = bo.b1ToInt(infoData[1+96*j]);
		    if( ai.raidLevel[i] == 255 ){ ai.raidLevel[i] = -1; }
		    if( ai.raidLevel[i] == 128 ){ ai.raidLevel[i] = 0; }
		    ai.hasDisks[i] = bo.b1ToInt(infoData[2+96*j]);
		    if( ai.hasDisks[i] == 128 ){ ai.hasDisks[i] = 0; }
		    ai.totalSectors[i] = bo.b4ToInt(infoData,12+96*j);
		    for(int k=0; k<8; k++){
			ai.sliceSize[i][k] = bo.b4ToInt(infoData,96*j+16+k*4);
		    }
		    ai.init[i] = bo.b1ToInt(infoData[48+96*j]);
		    ai.add[i] = bo.b1ToInt(infoData[49+96*j]);
		    ai.chk[i] = bo.b1ToInt(infoData[50+96*j]);
		    ai.expand[i] = bo.b1ToInt(infoData[51+96*j]);
		    ai.scrubbing[i] = bo.b1ToInt(infoData[55+96*j]);
		    if( (infoData[52+96*j] & 0x02) == 0x02){
			ai.onlineInit[i] = true;
		    }else{
			ai.onlineInit[i] = false;
		    }
		    if(ai.init[i] == 255) { ai.init[i] = 100; }
		    if(ai.add[i] == 255) { ai.add[i] = 100; }
		    if(ai.chk[i] == 255) { ai.chk[i] = 100; }
		    if(ai.expand[i] == 255) { ai.expand[i] = 100; }
		    for(int k=0;k<16;k++){
			ai.arrayMember[i][k] = infoData[96*j+64+k];
		    }
		    i++;
		}
	    }
	    param[0] = (byte)0x04;
	    param[1] = (byte)0x00;
	    param[2] = (byte)0x01;
	    param[3] = (byte)0x0D;
	    rtcode = issueCommand(param, sentSize, sentData, infoSize, infoData, false, false);
	    if(rtcode == 1){
		// Each array has a 64-byte block here whose first 32 bytes hold eight 4-byte sizes; array
		// 2, slice 9 reads offset 128+4=132.
		for(i=0;i<8;i++){
		    for(j=8;j<16;j++){
			ai.sliceSize[i][j] = bo.b4ToInt(infoData,64*i+(j-8)*4);
		    }
		}
	    }
	}
	return rtcode;
    }

    /**
     * Returns the bytes from sIndex up to the first zero before eIndex, or up to sIndex+16 when
     * none is found; a zero first byte gives "". Example: "ST" followed by a zero gives "ST".
     */
    private String realString(byte[] data, int sIndex, int eIndex){
	int startIndex = sIndex;
	int endIndex = sIndex + 16;
	int i;
	for(i=sIndex;i<eIndex;i++){
	    if(data[i] != 0x00){
		startIndex = i;
		break;
	    }
	}
	for(i=startIndex;i<eIndex;i++){
	    if(data[i] == 0x00){
		endIndex = i;
		break;
	    }
	}
	if(data[sIndex] == 0x00 || endIndex < startIndex){
	    return "";
	}else{
	    return new String(data,startIndex,endIndex-startIndex);
	}
    }
}

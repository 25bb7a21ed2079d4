package BravoRix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import mainPackage.DebugInfo;

/**
 * Uploads szFilePath by TFTP on its own thread, started by the constructor. The result is left in
 * errotflags: 0 success, 1 host not resolved, 2 socket failure, 3 file missing, 4 file stream
 * failure, 5 transfer not acknowledged.
 */
public class UpdateFwProcess implements Runnable {

	public Thread UpdateFwProcessThread;
	private InetAddress IPAddress;
	private DatagramSocket connSocket;
	private int localport;
	private int remoteport;
	private int maxPacketSize = 516;

	// tftp opcodes
	static final short TFTP_RRQ = 1, TFTP_WRQ = 2, TFTP_DATA = 3,
			TFTP_ACK = 4, TFTP_ERROR = 5;

	// mode strings
	static final String TFTP_netascii = "netascii", TFTP_octet = "octet",
			TFTP_mail = "mail";

	public String SuccessStr = new String();
	/**
	 * Written only by run. Readers must join UpdateFwProcessThread before reading it.
	 */
	public int errotflags;
	private String szIPAddress = new String();
	private String szFilePath = new String();
	private String szTarget = new String();

	public UpdateFwProcess(String szIP, String szPath, String szItem) {
		szIPAddress = szIP;
		szFilePath = szPath;
		szTarget = szItem;

		// Starts at once, so every field run uses must be assigned above this line.
		UpdateFwProcessThread = new Thread(this, "second");
		UpdateFwProcessThread.start();
	}

	public void run() {
		try {
			IPAddress = InetAddress.getByName(szIPAddress);
		} catch (UnknownHostException uhe) {
			UpdateFwProcessThread.interrupt();
			errotflags = 1;
			return;
		}

		try {
			connSocket = new DatagramSocket();
			// A 3-second receive timeout makes each wait for an ACK throw, and TftpConnection
			// counts these. Five in a row, about 15 seconds, end the transfer. If setting it
			// fails, the failure is only logged.
			setSocketTimeout(3000);
		} catch (SocketException e) {
			UpdateFwProcessThread.interrupt();
			connSocket = null;
			errotflags = 2;
			return;
		}

		if (connSocket == null) {
			UpdateFwProcessThread.interrupt();
			errotflags = 2;
			return;
		}

		// Only the write request goes to the well-known TFTP port. DATA packets go to the port the
		// device replies from.
		remoteport = 69;

		File inFile = new File(szFilePath);
		// Checked before sending the write request, so a missing file sends nothing to the device.
		if (!inFile.exists()) {
			connSocket.close();
			UpdateFwProcessThread.interrupt();
			errotflags = 3;
			return;
		}

		try {
			// A failed send is only logged. The device then never answers, and the transfer ends
			// with code 5 after the timeouts.
			connSocket.send(BuildRequestPacket(TFTP_WRQ, szTarget, TFTP_octet));
		} catch (IOException e) {
			DebugInfo.print("Error on Sending WRQ Packet: " + e, 0);
		}

		try {
			// A file that exists but cannot be opened throws here and ends with code 4.
			FileInputStream fstream = new FileInputStream(szFilePath); // open the file
			Date sd = new Date(); // get start time
			TftpConnection tftpConn = new TftpConnection(connSocket, IPAddress,
					fstream);
			boolean fgDone = tftpConn.processConnection();
			Date ed = new Date(); // endtime

			fstream.close(); // close file
			if (!fgDone) { // the device stopped answering or refused the file
				connSocket.close();
				UpdateFwProcessThread.interrupt();
				errotflags = 5;
				return;
			}

			long filesize = new File(szFilePath).length(); // get file size for stats
			SuccessStr = "Transfer successful!! \n"
					+ generateTransferStatistics(sd, ed, filesize);
			DebugInfo.print(SuccessStr, 0);
		} catch (IOException IOe) {
			connSocket.close();
			UpdateFwProcessThread.interrupt();
			errotflags = 4;
			return;
		}

		connSocket.close();	
		UpdateFwProcessThread.interrupt();
		errotflags = 0;
	}

	public DatagramPacket BuildRequestPacket(short Opcode, String Filename,
			String Mode) {
		// 2 opcode bytes + filename + NULL byte + mode + NULL byte
		byte[] data = new byte[4 + Filename.length() + Mode.length()];
		data[0] = 0; // Opcode byte 1 (MSB) is a NULL
		// The mask keeps 4 bits, enough for opcodes 1 to 5.
		data[1] = (byte) (0x0F & Opcode); // byte 2 (LSB)
		int pos = 2; // current place to insert into data

		byte[] bytes = Filename.getBytes(); // filename as a byte[]
		System.arraycopy(bytes, 0, data, pos, bytes.length); // copy it to data
		data[pos + bytes.length] = 0; // add the NULL byte into data
		pos += bytes.length + 1; // move past the filename and its NULL byte

		bytes = Mode.getBytes(); // mode as a byte[]
		System.arraycopy(bytes, 0, data, pos, bytes.length); // copy it to data
		data[pos + bytes.length] = 0; // add NULL byte to data

		// IPAdress is known, Remote port is known
		return new DatagramPacket(data, data.length, IPAddress, remoteport);
	}

	/**
	 * Build a data packet
	 * 
	 * @param block
	 *            The block number of the packet
	 * @param bytes
	 *            The data (in a byte[])
	 * @param len
	 *            The number of bytes of bytes to read (starts at bytes[0], to
	 *            bytes[len-1])
	 * @return A DatagramPacket
	 */
	public DatagramPacket BuildDATAPacket(int block, byte[] bytes, int len) {
		// DATA opcode(2 bytes) + 2 blocknum bytes + data
		byte[] data = new byte[4 + len];
		data[0] = 0; // Opcode
		data[1] = TFTP_DATA;
		// the x&0xFF keeps only the last 8 bits of the int
		data[2] = (byte) (0xFF & (block >> 8));
		data[3] = (byte) (0xFF & (block));
		System.arraycopy(bytes, 0, data, 4, len);

		// IPAddress is known, Remote port is known
		return new DatagramPacket(data, data.length, IPAddress, remoteport);
	}

	/**
	 * Builds an acknowledgement packet
	 * 
	 * @param block
	 *            The block to acknowledge
	 */

	public DatagramPacket BuildACKPacket(int block) {
		byte[] data = new byte[4]; // 2 byte opcode + 2 byte block# = 4 bytes

		data[0] = 0; // Opcode
		data[1] = TFTP_ACK;

		data[2] = (byte) (0xFF & (block >> 8)); // store bits 9-16
		data[3] = (byte) (0xFF & (block)); // store last 8 bits

		// IP Address is known, remoteport is known
		return new DatagramPacket(data, data.length, IPAddress, remoteport);
	}

	/* a protected helper method to read a ERROR string from a
		packet. The string starts at param offset.
	*/
	protected String readString(byte[] rs, int off) {
		String s = new String();
		off--;
		while (rs[++off] != 0)
			// read until a null appears
			s += String.valueOf((char) rs[off]);
		return s;
	}

	public String generateTransferStatistics(Date sd, Date ed, long len) {
		// elapsed time in ms, divided by 1000 to get seconds
		double time = (double) (ed.getTime() - sd.getTime()) / 1000;
		return len + " bytes transfered in " + time + " sec";
	}

	public void setSocketTimeout(int time) {
		try {
			connSocket.setSoTimeout(time); // set the timeout in millisecs.
		} catch (SocketException e) {
			DebugInfo.print("Set timeout failed!!", 0);
		}
	}

	public int getSocketTimeout() throws SocketException {
		return connSocket.getSoTimeout(); // get the timeout in millisecs.
	}

}

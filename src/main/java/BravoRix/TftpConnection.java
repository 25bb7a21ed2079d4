package BravoRix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import mainPackage.DebugInfo;

/**
 * Sends one file as TFTP DATA blocks in lock-step. The next block goes out only after the device
 * acknowledges the previous one.
 */
public class TftpConnection
{
	private DatagramSocket sock;
	private InetAddress IPAddress;
	private FileInputStream istream;
	private int remoteport=0;
	/**
	 * 516 bytes = 4-byte header (opcode, block number) + 512 data bytes.
	 */
	private int maxPacketSize=516;
	private int maxDATAtries=3;
	/**
	 * When true, block 1 is sent without waiting for a first reply. setRemotePort must then have
	 * set a port, or the transfer fails.
	 */
	private boolean connectionMode=false;
	
	public TftpConnection (DatagramSocket ds, InetAddress ia, FileInputStream fstream)
	{
		sock=ds;
		IPAddress=ia;
		istream=fstream;
	}
	
	public void setConnectionMode(boolean connMode)
	{
		connectionMode=connMode;
	}
	
	public void setRemotePort(int rport)
	{
		if (rport>0)
			remoteport=rport;
	}
	
	public void setMaxTries(int tries)
	{
		if (tries>0)
			maxDATAtries=tries;
	}
	
	
	
	private boolean sendDATA(DatagramPacket p)
	{
		try
		{
			sock.send(p);
			return true;
		}
		catch (IOException e)
		{ DebugInfo.print("Failed to Send DATA packet: "+e,0); return false;}
	}
	
	//returns true once the device has acknowledged the whole file
	public boolean processConnection()
	{
		//initialize processing vars
		int isFinished=0;
		int isRead=1;
		// oldblocknum is the last block sent. The device's reply to the write request acknowledges
		// block 0, which matches the starting value.
		int blocknum=1;
		int oldblocknum=0;
		int pblocknum=0;		
		byte[] ACKdata=new byte[maxPacketSize];
		int DATAtries=0;
		int RECVtries=0;
		byte[] data=new byte[maxPacketSize];
		data[0]=0;
		data[1]=UpdateFwProcess.TFTP_DATA;
		int datalength=maxPacketSize;
		boolean DATAretcode=false;
		DatagramPacket ACKp=new DatagramPacket(ACKdata, ACKdata.length);
		DatagramPacket p=new DatagramPacket(data, maxPacketSize);
		boolean skipLoop=connectionMode;
		// Port 0 means "not known yet". The first reply's source port is then used for all DATA
		// packets.
		if (!skipLoop)
			remoteport=0;
		
		while (isRead==1)
		{
			if (!skipLoop)
			{
				try
				{	sock.receive(ACKp); }	//receive a packet
				catch (InterruptedIOException ioe)
				{
					DebugInfo.print("Error Receiving Packet: "+ioe,0);
					// The counter starts at 0 and must exceed maxDATAtries. With 3, the fifth
					// timeout in a row ends the transfer.
					if (RECVtries>maxDATAtries)	//give up after too many timeouts
					{
						DebugInfo.print("Waited to many times for ACK packet",0);
						return false;
					}
					else
					{
						RECVtries++; DebugInfo.print("Continuing to wait for Packet",0);
						// Nothing is resent while oldblocknum is 0, because only the write request
						// has gone out by then.
						if ((oldblocknum>0)&&(!sendDATA(p)))	//the last DATA block or its ACK was lost: send it again
							return false;
						continue;
					}
				}
				catch (IOException e)
				{	DebugInfo.print("Error Receiving Packet: "+e,0); return false; }
				
				// Any received packet resets the timeout count.
				RECVtries=0;
				
				if (isError(ACKdata))	//the device refused the transfer
				{
					DebugInfo.print("Error Packet Received: "+readString(ACKdata,4),0);
					return false;
				}
				
				if (remoteport==0)	//take the port from the first reply
				{
					remoteport=ACKp.getPort();
					p.setPort(remoteport);
					p.setAddress(IPAddress);
				}
				
				datalength=ACKp.getLength();
				// Block number is big-endian in bytes 2-3. For example, 0x01 0x02 gives 258.
				pblocknum=((ACKdata[2]&0xFF)<<8)+(ACKdata[3]&0xFF);
				
				//If the acknowledged block number is the previous block number,
				//read and send the next data block
				if ((pblocknum==oldblocknum)||(skipLoop))
				{
					if (skipLoop)
					{
						oldblocknum=0;
						pblocknum=1;
						blocknum=1;	//starting block number
						skipLoop=false;
						p.setAddress(IPAddress);
						if (remoteport==0)
						{
							DebugInfo.print("Failed to set remote port. Exiting",0);
							return false;
						}
						p.setPort(remoteport);
					}
					
					// The ACK that matches the short final block is what ends the transfer
					// successfully.
					if (isFinished==1)	//if we reached the end of file
						return true;
					
					//read data from file and place in data to send to client
					try
					{	datalength=istream.read(data, 4, 512);	}
					catch (IOException ioe)
					{	DebugInfo.print("Failed to read DATA packet from file: "+ioe,0); return false; }
					// A read of fewer than 512 bytes marks the final block. For a 1024-byte file,
					// blocks 1 and 2 are full and the third read returns -1, giving an empty final
					// block.
					if (datalength<512)
						isFinished=1;
					
					if (datalength<0)	//if no data to read, send no data
						datalength=0;
				}
				else	//a stale or repeated ACK: keep waiting for the ACK of the last block sent
					continue;
				
				// 4 header bytes plus the data actually read.
				p.setLength(datalength+4);
				DATAtries=0;
				// Only the low 16 bits of blocknum fit in the packet.
				data[2]=(byte)(0xFF & (blocknum >> 8));
				data[3]=(byte)(0xFF & (blocknum));
				
				DATAretcode=sendDATA(p);
				
				if (!DATAretcode)
					return false;
					
				// Keeps oldblocknum equal to blocknum - 1, the block whose ACK is awaited next.
				oldblocknum++;
				blocknum++;
				continue;
			}
			
			if (pblocknum<oldblocknum)
			{
				if (DATAtries>maxDATAtries)
				{
					data[3]++;
					if (!sendDATA(p))
						return false;
					DATAtries++;
					continue;
				}
				if (pblocknum>oldblocknum)
				{
					sendError((short)4,"Invalid BLOCK number");
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Layout is opcode 5, a 2-byte error code, the message, then a zero byte. "Invalid BLOCK
	 * number" gives 2 + 2 + 20 + 1 = 25 bytes. Size comes from the character count, so the message
	 * must encode to one byte per character.
	 */
	public DatagramPacket BuildErrorPacket(short ErrorCode, String str)
	{
		//construct message and add a NULL byte at end
		byte[] data=new byte[5+str.length()];
		data[0]=0; data[1]=UpdateFwProcess.TFTP_ERROR;
		data[2]=(byte)(0xFF & (ErrorCode >> 8));
		data[3]=(byte)(0xFF & (ErrorCode));
		byte[] bytes=str.getBytes();
		System.arraycopy(bytes, 0, data, 4, bytes.length);
		data[4+bytes.length]=0;
		
		//return a datagram packet, including full size
		return new DatagramPacket(data, data.length, IPAddress, remoteport);
	}
	
	public void sendError(short ErrorCode, String str)
	{
		try
		{	sock.send(BuildErrorPacket(ErrorCode, str)); }
		catch (IOException e)
		{	DebugInfo.print("Error on Sending ERROR Packet: "+e,0); }
	}
	
	public boolean isError(byte[] data)
	{
		// Only the low opcode byte is compared.
		if (data[1]==UpdateFwProcess.TFTP_ERROR)
			return true;
		return false;
	}
	
	//used to read ERROR string packets
	//takes a byte array as input and the offset of the string
	protected String readString(byte[] rs,int off)
	{
		String s = new String();
		// The decrement offsets the pre-increment below, so reading starts at off and stops at the
		// first zero byte.
		off--;
		while(rs[++off] != 0)
			s+=String.valueOf((char)rs[off]);
		return s;
	}
}

/*
 * Background listener that collects replies from devices on a DatagramSocket handed in by the
 * caller. start() raises goflag and launches the thread, and run() receives 30-byte datagrams
 * until end() clears the flag. The socket is then closed here, so it belongs to this object once
 * started. In broadcast mode (type 1) each new MAC is appended, with its hardware version, sender
 * IP and a same-subnet flag, to the parallel arrays in MainFrame.nInfo. In multicast mode (type 2)
 * only same-subnet sender IPs are appended to IPAddressList, and with any other type nothing is
 * received.
 */
package mainPackage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SearchMacIPProcess implements Runnable
{
	Thread thread;
	
	private InetAddress Broadcast_addr;
	protected DatagramSocket socket;
	protected DatagramPacket packet;
	private int connType;			//连接方式:广播/组播
	private String szHostIP;
	
	/**
	 * Volatile so that end(), called from another thread, is seen by run(); the flag is checked
	 * only between receives, so stopping waits for the pending receive to return.
	 */
	volatile boolean goflag;
	
	public SearchMacIPProcess(DatagramSocket s, String szIP, int type)
	{
		socket = s;
		connType = type;
		szHostIP = szIP;
		
		//做线程
		thread = new Thread(this,"second");
		thread.setPriority(Thread.MAX_PRIORITY);
	}
	
	public void start()
	{
		// Set before thread.start() so run() sees true on its first check.
		goflag = true;
		thread.start();
	}
	
	public void run()
	{
		synchronized(this)
		{
			while(true == goflag)
			{
				//广播模式
				if(connType == 1)
				{
					try
					{
						// Longer datagrams are cut to 30 bytes; the MAC is read from bytes 24 to
						// 29 and the hardware version from bytes 8 and 9.
						byte[] buffer = new byte[30];
						packet = null;
						packet = new DatagramPacket(buffer, buffer.length);
						socket.receive(packet);
						// Only datagrams whose fourth byte is -9 (0xF7) are processed; any other
						// datagram is dropped.
						if(buffer[3] == (byte)-9)
						{
							//	是回头
							if (MainFrame.nInfo.counter < 256)
							{
								//接收MacIP
								byte[] mac = new byte[6];
								
								for (int i = 0; i < mac.length; i++)
									mac[i] = buffer[24 + i];
								
								//判断是否是已遍历到的
								boolean bIsFoundMacIP = false;
								// Linear scan of stored entries, so a device that replies more
								// than once is recorded only on its first reply.
								for(int i = 0; i < MainFrame.nInfo.counter; i++)
								{
									if( MainFrame.nInfo.macIP[i][0] == mac[0]
									 && MainFrame.nInfo.macIP[i][1] == mac[1]
									 && MainFrame.nInfo.macIP[i][2] == mac[2]
									 && MainFrame.nInfo.macIP[i][3] == mac[3]
									 && MainFrame.nInfo.macIP[i][4] == mac[4]
									 && MainFrame.nInfo.macIP[i][5] == mac[5])
									{
										bIsFoundMacIP = true;
										break;
									}
								}
								
								//不是已遍历的，下一步处理
								if(bIsFoundMacIP == false)
								{
									//读取硬件版本
									MainFrame.nInfo.HwVersion[MainFrame.nInfo.counter][0] = buffer[8];					//H
									MainFrame.nInfo.HwVersion[MainFrame.nInfo.counter][1] = buffer[9];					//L
									
									//保存MAC IP
									for(int i = 0; i < 6; i++)
										MainFrame.nInfo.macIP[MainFrame.nInfo.counter][i] = mac[i];

									String szDstTmp = packet.getAddress().getHostAddress(); //得到此盒子的IP地址
									
									DebugInfo.print("2.Host IP:" + szHostIP, 0);	//调试信息
									
									// The prefix is everything before the last dot, so two
									// addresses count as the same subnet when only their final
									// octet differs.
									String localPrefix = szHostIP.substring(0, szHostIP.lastIndexOf('.'));
									String remotePrefix = szDstTmp.substring(0, szDstTmp.lastIndexOf('.'));
									
									MainFrame.nInfo.szIP[MainFrame.nInfo.counter] = szDstTmp;
									
									//同网段的盒子处于工作状态
									if (localPrefix.compareTo(remotePrefix) == 0)
									{
										MainFrame.nInfo.IsWork[MainFrame.nInfo.counter] = true;
									}
									else
									{
										MainFrame.nInfo.IsWork[MainFrame.nInfo.counter] = false;
									}
									
									// Incremented last, so an index is filled in all four arrays
									// before it is counted.
									MainFrame.nInfo.counter++;
								}
							}
							else
							{
								DebugInfo.print("Counter > 256", 0);
							}
						}
					}
					catch (IOException ie)
					{
						// Receive errors are printed only when debug output is on, and the loop
						// carries on.
						if(DebugInfo.dFlag)
							ie.printStackTrace();
					}
				}
				
				//多播模式
				if(connType == 2)
				{
					try 
					{
						byte[] buffer = new byte[30];
						packet = null;
						packet = new DatagramPacket(buffer, buffer.length);
						socket.receive(packet);
						if(buffer[3] == (byte)-9)
						{
							String szDstTmp = packet.getAddress().getHostAddress();														
							String localPrefix = szHostIP.substring(0, szHostIP.lastIndexOf('.'));
							String remotePrefix = szDstTmp.substring(0, szDstTmp.lastIndexOf('.'));	
							// There is no duplicate check here, so repeated replies from one
							// sender are each appended.
							if(localPrefix.compareTo(remotePrefix) == 0)
							{						
								if(IPAddressList.Counter < 256)
								{
									IPAddressList.IPAddressArray[IPAddressList.Counter] = szDstTmp;
									DebugInfo.print(szDstTmp, 0);
									IPAddressList.Counter++;
								}
								else
								{
									DebugInfo.print("Counter > 256", 0);
								}
							}
						}
						// After the first receive the socket waits at most 1 ms, so later receives
						// time out into the empty catch and the loop can recheck goflag.
						socket.setSoTimeout(1);
					}
					catch (IOException ie)
					{
					}
				}
			}
		}
		
		try
		{
			if(socket != null)
				socket.close();
			socket = null;
		}
		catch(Exception e)
		{
			socket = null;
		}
		
	}
	
	public void end()
	{
		// Only requests the stop; run() closes the socket itself once its loop sees the flag.
		goflag = false;
	}
}

package NetworkSettings;

import mainPackage.DebugInfo;

public class PingUtility 
{
   public static boolean fgloadlib = true;

   static
   {
     String tmpString1 = System.getProperty("os.name");
     String tmpString2 = tmpString1.substring(0,3); 
     try
     {
        if(tmpString2.compareTo("Win")==0)
        {
           System.loadLibrary("PingUtility");
   	}       
   	else if((tmpString2.compareTo("Lin")==0)||(tmpString2.compareTo("Sun")==0))
        {
           System.load("/usr/local/lib/PingUtility.so");
    	}
        else
           fgloadlib = false;
     }	
     catch(UnsatisfiedLinkError ue)
     {
     	fgloadlib = false;
     	if(DebugInfo.dFlag)
        {
           ue.printStackTrace();
        }
     }
   }

  private native int icmp_echo(String address);

  public int pingTest(String host)
  {
      return icmp_echo(host);
  }
}

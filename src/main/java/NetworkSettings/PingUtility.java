/*
 * Wraps a native ICMP echo routine whose library is loaded once, when the class is first used,
 * picked by the first three letters of the OS name.
 */
package NetworkSettings;

import mainPackage.DebugInfo;

public class PingUtility 
{
   /**
    * Stays true unless the OS prefix is none of Win, Lin or Sun or loading throws
    * UnsatisfiedLinkError; callers read it before calling pingTest.
    */
   public static boolean fgloadlib = true;

   static
   {
     String os = System.getProperty("os.name");
     String szTempName = os.substring(0,3); 
     try
     {
        if(szTempName.compareTo("Win")==0)
        {
           System.loadLibrary("PingUtility");
   	}       
   	else if((szTempName.compareTo("Lin")==0)||(szTempName.compareTo("Sun")==0))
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

/*
 * Holds the global table sizes shared by the LUN, array and slice code; ClientComm.getRaidInfo
 * calls SetParams to switch them between 8 LUNs, 4 arrays, 8 slices and 128, 8, 16.
 */
package QuaneNor;

public class DeviceIdentify {

    public static int LunSize = 8;
    public static int ArraySize = 4;
    public static int SlicesSize = 8;
    public static int MaxDiskSize = 16;
    public static int UserAccount = 10;

    public static void SetParams(boolean type)
    {
        MaxDiskSize = 16;
        if(type)
        {
            LunSize = 16*8;
            ArraySize = 4*2;
            SlicesSize=8*2;
        }
        else
        {
            LunSize = 8;
            ArraySize = 4;
            SlicesSize=8;
        }
    }
}

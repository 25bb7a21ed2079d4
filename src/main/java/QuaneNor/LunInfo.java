/*
 * Holds two byte arrays sized DeviceIdentify.LunSize. setLunParams allocates fresh zero-filled
 * arrays, and freeLunParams sets both back to null.
 */
package QuaneNor;

public class LunInfo
{
    public byte[] SliceID;
    public byte[] ArrayID;

    public void setLunParams()
    {
        SliceID = new byte[DeviceIdentify.LunSize];
        ArrayID = new byte[DeviceIdentify.LunSize];
    }

    public void freeLunParams()
    {
        SliceID = null;
        ArrayID = null;
    }
}

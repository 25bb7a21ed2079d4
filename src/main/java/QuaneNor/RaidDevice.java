/*
 * Pairs a device number with a target number, using -1 in both fields to mean that no device is
 * assigned.
 */
package QuaneNor;

public class RaidDevice
{
    public int nDeviceID;
    public int nTargetID;

    public RaidDevice()
    {
        nDeviceID = -1;
        nTargetID = -1;
    }

    public RaidDevice(int bus, int id)
    {
        nDeviceID = bus;
        nTargetID = id;
    }

    /**
     * Resets both numbers to -1, whatever arguments are passed.
     */
    public void clearID(int bus, int id)
    {
        nDeviceID = -1;
        nTargetID = -1;
    }

    public void assignID(int bus, int id)
    {
        nDeviceID = bus;
        nTargetID = id;
    }

}

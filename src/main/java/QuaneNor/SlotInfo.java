/*
 * Plain record of one disk slot's vendor string, volume and bad-block count.
 */
package QuaneNor;

public class SlotInfo
{
    public String diskVender;
    public int diskVolume;
    public int badBlock;
}

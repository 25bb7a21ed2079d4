/*
 * Records one slice's size and whether it is available and in use; both flags start out false.
 */
package QuaneNor;

public class RaidSlice
{
    public boolean isAvailable;
    public boolean isUsed;
    public int size;

    public RaidSlice()
    {
        isAvailable = false;
        isUsed = false;
    }
}

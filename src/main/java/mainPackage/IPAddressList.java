/*
 * Shared fixed table of 256 address strings plus a count. ClearInfo blanks every entry to empty
 * text and resets the count to zero.
 */
package mainPackage;

public class IPAddressList
{
    public static String IPAddressArray[] = new String[256];
    public static int Counter;

    public static void ClearInfo() {
        for (int i = 0; i < 256; i++) {
            IPAddressArray[i] = "";
        }
        Counter = 0;
    }
}

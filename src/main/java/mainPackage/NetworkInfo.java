/*
 * Holds shared static tables of 256 slots, one index per entry: 120 config bytes, IP text, a
 * six-byte MAC, a two-byte hardware version and a flag, plus a counter.
 */
package mainPackage;

public class NetworkInfo {
	public static int counter;

	public static byte[][] ConfigInfo = new byte[256][120];

	public static String[] szIP = new String[256];

	public static byte[][] macIP = new byte[256][6];

	public static byte[][] HwVersion = new byte[256][2];

	public static boolean[] IsWork = new boolean[256];

	/**
	 * Resets counter and every slot to zero bytes, an empty string or false.
	 */
	public static void ClearBuffer() {
		counter = 0;
		for (int i = 0; i < 256; i++) {
			for (int j = 0; j < 120; j++)
				ConfigInfo[i][j] = 00;
			szIP[i] = new String("");
			for (int j = 0; j < 6; j++)
				macIP[i][j] = 00;
			HwVersion[i][0] = 00;
			HwVersion[i][1] = 00;
			IsWork[i] = false;
		}
	}

}

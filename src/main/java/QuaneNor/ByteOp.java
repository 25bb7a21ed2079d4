/*
 * Converts between ints and little-endian byte fields one to four bytes long; the two-byte form is
 * sign and magnitude, so b2ToInt reverses intToB2.
 */
package QuaneNor;

public class ByteOp {
	public int b4ToInt(byte[] data, int x) {
		int u = 0;
		u |= (data[x + 3] << 24) & 0xff000000;
		u |= (data[x + 2] << 16) & 0x00ff0000;
		u |= (data[x + 1] << 8) & 0x0000ff00;
		u |= data[x + 0] & 0x000000ff;
		// Clearing bit 31 keeps the result non-negative; bytes 00 00 00 80 give 0.
		u &= 0x7fffffff;
		return u;
	}

	public int b3ToInt(byte[] data, int x) {
		int u = 0;
		u |= (data[x + 2] << 16) & 0x00ff0000;
		u |= (data[x + 1] << 8) & 0x0000ff00;
		u |= data[x + 0] & 0x000000ff;

		u &= 0x7fffffff;
		return u;
	}

	public int b2ToInt(byte[] data, int x) {
		int u = 0;

		// The pair 01 80 returns -1 early, the same value the general path would give.
		if (data[x] == 1 && data[x + 1] == (byte) 0x80) {
			return -1;
		}

		u |= (data[x + 1] << 8) & 0x00007f00;
		u |= data[x + 0] & 0x000000ff;
		u &= 0x7fffffff;

		if ((data[x + 1] & 0x80) == 0x80) { // sign and magnitude, as intToB2 writes it
			u = -u;
		}

		return u;
	}

	public int b1ToInt(byte data) {
		int u;
		if (data >= 0) {
			u = data;
		} else {
			u = data;
			u &= 0x7f;
			u += 0x80;
		}
		return u;
	}

	public int b1ToUsInt(byte data) {
		int u = data;
		if (data >= 0) {
			return u;
		}
		// Adding 256 maps 0xFF to 255, matching b1ToInt.
		return u + 256;
	}

	public void intToB2(int data, byte[] byteData, int offset) {
		byte u;
		if (data < 0) {
			int nData = -data;
			byteData[offset] = (byte) nData;
			// Only 15 magnitude bits are kept; -300 is written as 2C 81.
			u = (byte) ((nData >> 8) & 0x7f);
			byteData[offset + 1] = (byte) (u | 0x80);
		} else {
			byteData[offset] = (byte) data;
			u = (byte) ((data >> 8) & 0xff);
			byteData[offset + 1] = u;
		}
	}
}

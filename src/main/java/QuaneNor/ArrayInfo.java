/*
 * Holds the state of several disk arrays as parallel public arrays indexed by array number, each
 * sized by DeviceIdentify.ArraySize, plus a per-slot status array and four warning ints that start
 * at zero.
 */
package QuaneNor;

public class ArrayInfo {
	public int[] stripeSize;
	public int[] raidLevel;
	public int[] hasDisks;
	public int[] totalSectors;
	public int[][] sliceSize;
	public int[] init;
	public int[] add;
	public int[] chk;
	public int[] expand;
	public int[] scrubbing;
	public byte[][] arrayMember;
	public boolean[] onlineInit;
	public byte[] slotStatus;
	public int warningUPS;
	public int warningTEMPERATURE;
	public int warningFAN;
	public int warningPOWER;

	public ArrayInfo() {
		stripeSize = new int[DeviceIdentify.ArraySize];
		raidLevel = new int[DeviceIdentify.ArraySize];
		hasDisks = new int[DeviceIdentify.ArraySize];
		totalSectors = new int[DeviceIdentify.ArraySize];
		sliceSize = new int[DeviceIdentify.ArraySize][DeviceIdentify.SlicesSize];
		init = new int[DeviceIdentify.ArraySize];
		add = new int[DeviceIdentify.ArraySize];
		chk = new int[DeviceIdentify.ArraySize];
		expand = new int[DeviceIdentify.ArraySize];
		scrubbing = new int[DeviceIdentify.ArraySize];
		// Each arrayMember row has one byte per disk slot, DeviceIdentify.MaxDiskSize long, the
		// same length as slotStatus, so both use one slot index.
		arrayMember = new byte[DeviceIdentify.ArraySize][DeviceIdentify.MaxDiskSize];
		onlineInit = new boolean[DeviceIdentify.ArraySize];
		slotStatus = new byte[DeviceIdentify.MaxDiskSize];
	}
}

/*
 * Holds two per-LUN index tables sized from DeviceIdentify.LunSize when setLunParams runs, so
 * SetParams must come first, plus a fixed 8 by 8 WWN table; freeLunParams needs a prior
 * setLunParams.
 */
package QuaneNor;

public class FHiLunMap {
    public byte[] FH1LunIndex;
    public byte[] FH2LunIndex;
    public byte[][] FHWWN;

    public void setLunParams(){
	FH1LunIndex = new byte[DeviceIdentify.LunSize];
	FH2LunIndex = new byte[DeviceIdentify.LunSize];
	FHWWN = new byte[8][8];
    }

    public void freeLunParams(){
	FH1LunIndex = null;
	FH2LunIndex = null;
	for(int i=0; i<8; i++){ FHWWN[i] = null; }
	FHWWN = null;
    }
}

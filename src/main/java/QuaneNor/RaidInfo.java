/*
 * Public-field record of one controller's identity strings, channel, slot and cache figures,
 * timing and threshold settings, and the BBM-prefixed values, with no behaviour of its own.
 */
package QuaneNor;

public class RaidInfo
{
    public String productID;
    public String modelName;
    public String serialNO;
    public String firmwareVer;
    public boolean wb;
    public int HCN;
    public int DCN;
    public int slotNum;
    public int stripeSize;
    public int memSize;
    public int hitRate;
    public byte MachineType;
    public byte ControllerType;
    public byte PerformanceType;
    public int MaxCmd;
    public byte AutoInit;
    public int DRR;
    public int DRS;
    public int DSL;
    public int DiskTimeOut;
    public int BackInit;
    public int UnitPerSector;
    public int CDB;
    public int SMART;
    public int CloneThreshold;
    public int SwapThreshold;
    public byte NFS;
    public int RRT;
    public int DiskCheckTime;
    public boolean BBM;
    public int BBMPercent;
    public int BBMTemperature;
    public byte BBMStauts;
    public String BBMSerial;
    public String BBMDC;
    public boolean RTC;
    public boolean OPO;

    /**
     * Each byte table here is allocated at construction with a fixed length, 16 bytes or 96 for
     * Sx, so it is never null on a new instance.
     */
    public byte[] CxS = new byte[16];
    public byte[] DxC = new byte[16];
    public byte[] SxT = new byte[16];
    public byte[] DxW = new byte[16];
    public byte[] DxS = new byte[16];
    public byte[] H1 = new byte[16];
    public byte[] H2 = new byte[16];
    public byte[] Sx = new byte[96];

    /**
     * The LunInfo objects exist from construction, but their SliceID and ArrayID arrays stay null
     * until setLunParams is called on them.
     */
    public LunInfo H1Lun = new LunInfo();
    public LunInfo H2Lun = new LunInfo();
    public FHiLunMap FHLun = new FHiLunMap();
}

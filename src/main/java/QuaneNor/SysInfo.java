/*
 * Keeps the current controller's state in static fields shared by all callers, so only one
 * controller's data is held at a time. initParams allocates the per-array, per-slot and per-LUN
 * tables from DeviceIdentify sizes, and freeParams sets them back to null, so any code that
 * indexes those tables must run between the two calls. initSlotInfo fills clSlotInfo and depends
 * on initParams having allocated it first. initLunMap is a separate step that builds the two HLun
 * entries and, on request, calls setLunParams on FHLun.
 */
package QuaneNor;

public class SysInfo
{
    /**
     * Starts with both numbers at -1, which RaidDevice uses to mean no device.
     */
    public static RaidDevice cCurRaidDevice = new RaidDevice();
    /**
     * initParams allocates this with DeviceIdentify.ArraySize null slots and does not create any
     * RaidArray objects.
     */
    public static RaidArray[] oRaidArray;
    public static int  nRaidArrayIndex;
    public static int  nRaidArrayNum;
    public static boolean boValidate;
    public static boolean boIsSCSI;
    public static boolean boScsiDevice;

    public static String strProductID;
    public static String strModelName;
    public static String strSerialNo;
    public static String strFirmwareVer;
    public static byte   MachineType;
    public static byte   ContollerType;
    public static int  nHostChanNo;
    public static int  nDiskChanNo;
    public static int  nSlotNo;
    public static int  nMemSize;
    public static int  nHitRatio;
    public static byte   PerformanceType;
    public static int  MaxCmd;
    public static byte   AutoInit;
    public static int  DRR;
    public static int  DRS;
    public static int  DSL;
    public static int  DiskTimeOut;
    public static int  BackInit;
    public static int  UnitPerSector;
    public static int  CDB;
    public static int  SMART;
    public static int  CloneThreshold;
    public static int  SwapThreshold;
    public static byte   NFS;
    public static int  RRT;
    public static int  DiskCheckTime;
    public static boolean BBM;
    public static int  BBMPercent;
    public static int  BBMTemperature;
    public static byte   BBMStauts;
    public static String BBMSerial;
    public static String BBMDC;
    public static boolean RTC;
    public static boolean OPO;

    /**
     * initParams sizes this table, every boolean slot table and clSlotInfo to
     * DeviceIdentify.MaxDiskSize. All of them are null before it runs and again after freeParams.
     */
    public static byte[] bylDiskChannel;
    /**
     * initParams gives this and DxC and SxT a fixed 16 bytes each, whatever the DeviceIdentify
     * sizes are.
     */
    public static byte[] CxS;
    public static byte[] DxC;
    public static byte[] SxT;
    public static int  nSpareNum;
    public static boolean[] bolSlotOnline;
    public static boolean[] bolSlotSpare;
    public static boolean[] bolSlotRebuild;
    public static boolean[] bolDiskUsing;
    public static boolean[] bolSlotCloning;
    public static boolean[] bolSlotCloned;
    public static boolean[] bolSlotDiskSelfTesting;
    public static SlotInfo[] clSlotInfo;

    /**
     * Puts a new SlotInfo into every clSlotInfo entry, which replaces any data held by earlier
     * entries. Before initParams or after freeParams, clSlotInfo is null, so the first store
     * throws NullPointerException.
     */
    public static void initSlotInfo()
    {
        for (int i = 0; i < DeviceIdentify.MaxDiskSize; i++)
            clSlotInfo[i] = new SlotInfo();
    }

    public static int nWarningUPS;
    public static int nWarningTEMPERATURE;
    public static int nWarningFAN;
    public static int nWarningPOWER;

    /**
     * initParams sizes this table and nTotalSectors to DeviceIdentify.ArraySize, one entry per
     * array.
     */
    public static int[] nRaidLevel;
    public static int[] nTotalSectors;
    public static int  nDiskNum;
    public static int[] nlDiskNum;
    public static RaidSlice[][] oSlice;

    public static int  nStripSize;
    public static boolean boWriteBuffer;
    /**
     * Has one row per array and one byte per slot, that is, ArraySize rows of MaxDiskSize bytes
     * each.
     */
    public static byte[][] bylArrayMem;
    public static boolean[] boOnlineInit;
    /**
     * This table is sized per slot (MaxDiskSize), while the two status tables after it are sized
     * per array (ArraySize).
     */
    public static int[] nSlot2Raid;
    public static int[] nArrayStatus;
    public static int[] nArrayStatusPercentage;

    /**
     * These objects are created once when the class loads. Their arrays stay null until
     * setLunParams runs, and neither initParams nor freeParams touches them.
     */
    public static LunInfo H1Lun = new LunInfo();
    public static LunInfo H2Lun = new LunInfo();
    /**
     * Null until initLunMap runs, and null again after freeParams.
     */
    public static LunInfo[] HLun;
    public static FHiLunMap FHLun = new FHiLunMap();

    public static int nPriScsiId;
    public static int nPriScsiTagQueue;
    public static int nPriScsiWide;
    public static int nPriScsiSpeed;
    public static int nPriScsiTerm;
    public static int nPriScsiQAS;
    public static int nSecScsiId;
    public static int nSecScsiTagQueue;
    public static int nSecScsiWide;
    public static int nSecScsiSpeed;
    public static int nSecScsiTerm;
    public static int nSecScsiQAS;

    public static int nPriFCALHLId;
    public static int nPriFCALConMode;
    public static int nPriFCALEnLunMask;
    public static int nPriFCALDataRate;
    public static int nPriFCALEnHLId;
    public static int nPriFCALMaxSpeed;
    /**
     * initParams allocates this with DeviceIdentify.LunSize entries, and allocates nlSecFCALLunMap
     * below with the same size.
     */
    public static int[] nlPriFCALLunMap;
    public static int  nSecFCALHLId;
    public static int  nSecFCALConMode;
    public static int  nSecFCALEnLunMask;
    public static int  nSecFCALDataRate;
    public static int  nSecFCALEnHLId;
    public static int  nSecFCALMaxSpeed;
    public static int[] nlSecFCALLunMap;

    public static int  nModemBaudRate;
    public static int  nModemStopBit;
    public static int  nModemDataBit;
    public static int  nModemParity;
    public static int  nTermBaudRate;
    public static int  nTermStopBit;
    public static int  nTermDataBit;
    public static int  nTermParity;
    public static String strComStr1;
    public static String strComStr2;
    public static String strModemInitStr;
    public static String strMailFrom;
    public static String[] strlMailTo;
    public static String strMailSMTP;
    public static String strMailSubject;
    public static String strMailContent;

    /**
     * Replaces HLun with a new two-entry array whose LunInfo objects already hold LunSize-byte
     * arrays, so any earlier HLun contents are dropped. When index is true it also calls
     * setLunParams on FHLun; when it is false, FHLun is left as it was.
     */
    public static void initLunMap(boolean index)
    {
        HLun = new LunInfo[2];
        HLun[0] = new LunInfo();
        HLun[1] = new LunInfo();
        HLun[0].setLunParams();
        HLun[1].setLunParams();

        if (index) {
            FHLun.setLunParams();
        }

    }

    /**
     * Allocates fresh zero-filled tables on each call and discards any earlier contents. It leaves
     * HLun, H1Lun, H2Lun and FHLun untouched, so initLunMap must be called separately.
     */
    public static void initParams()
    {
        oRaidArray = new RaidArray[DeviceIdentify.ArraySize];
        // The array index starts at 1 here, and freeParams sets it back to 0.
        nRaidArrayIndex = 1;
        bylDiskChannel = new byte[DeviceIdentify.MaxDiskSize];
        CxS = new byte[16];
        DxC = new byte[16];
        SxT = new byte[16];
        bolSlotOnline = new boolean[DeviceIdentify.MaxDiskSize];
        bolSlotSpare = new boolean[DeviceIdentify.MaxDiskSize];
        bolSlotRebuild = new boolean[DeviceIdentify.MaxDiskSize];
        bolSlotCloning =  new boolean[DeviceIdentify.MaxDiskSize];
        bolSlotCloned = new boolean[DeviceIdentify.MaxDiskSize];
        bolSlotDiskSelfTesting = new boolean[DeviceIdentify.MaxDiskSize];
        bolDiskUsing = new boolean[DeviceIdentify.MaxDiskSize];
        // Only the array of references is created here, so initSlotInfo must run afterwards to
        // fill it with SlotInfo objects.
        clSlotInfo = new SlotInfo[DeviceIdentify.MaxDiskSize];

        nRaidLevel = new int[DeviceIdentify.ArraySize];
        nTotalSectors = new int[DeviceIdentify.ArraySize];

        // Creates an ArraySize by SlicesSize grid of null references; no RaidSlice objects are
        // built here.
        oSlice = new RaidSlice[DeviceIdentify.ArraySize][DeviceIdentify.SlicesSize];

        bylArrayMem = new byte[DeviceIdentify.ArraySize][DeviceIdentify.MaxDiskSize];
        boOnlineInit = new boolean[DeviceIdentify.ArraySize];
        nSlot2Raid = new int[DeviceIdentify.MaxDiskSize];
        nlPriFCALLunMap = new int[DeviceIdentify.LunSize];
        nlSecFCALLunMap = new int[DeviceIdentify.LunSize];
        nArrayStatus = new int[DeviceIdentify.ArraySize];
        nArrayStatusPercentage = new int[DeviceIdentify.ArraySize];
    }

    /**
     * Sets to null every table that initParams allocates, plus HLun, so later indexing throws
     * NullPointerException until initParams runs again. Counters, the scalar settings and the
     * H1Lun, H2Lun and FHLun objects keep their values.
     */
    public static void freeParams()
    {
        oRaidArray = null;
        nRaidArrayIndex = 0;

        bylDiskChannel = null;
        CxS = null;
        DxC = null;
        SxT = null;
        bolSlotOnline = null;
        bolSlotSpare = null;
        bolSlotRebuild = null;
        bolSlotCloning =  null;
        bolSlotCloned = null;
        bolSlotDiskSelfTesting = null;
        bolDiskUsing = null;
        clSlotInfo = null;

        nRaidLevel = null;
        nTotalSectors = null;

        oSlice = null;

        bylArrayMem = null;
        boOnlineInit = null;
        nSlot2Raid = null;

        // This null check lets freeParams run safely before initLunMap has ever built HLun.
        if (HLun != null) {
            HLun[0] = null;
            HLun[1] = null;
        }
        HLun = null;
        nlPriFCALLunMap = null;
        nlSecFCALLunMap = null;
        nArrayStatus = null;
        nArrayStatusPercentage = null;
    }
}

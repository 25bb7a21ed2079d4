/*
 * Builds the fixed-size main window of a network-port tool, with a toolbar of icon labels, a
 * scrollable text table of ports and a status line. The static NetworkInfo, assigned from outside
 * this class, is turned by drawContent into one padded text row per port. drawContent appends to
 * the shared list model without clearing it, so removeContent has to run before each redraw. Row k
 * of the list matches index k of the NetworkInfo arrays, and that is how a selection or double
 * click maps back to a port's IP and MAC. Keyboard shortcuts reach the frame only through the
 * list's key listener and branch on the operating system detected at startup.
 */
package mainPackage;

import NetworkSettings.AssignIPDlg;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class MainFrame
        extends JFrame
        implements KeyListener {
    /**
     * Read by drawContent and keyPressed and never null-checked there, so it must be assigned
     * before drawContent runs. Its arrays need at least counter entries, each ConfigInfo row at
     * least 82 entries and each macIP row at least 6.
     */
    static public NetworkInfo nInfo;

    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel ToolbarPanel = new JPanel();
    GridBagLayout ToolbarPanelLayout = new GridBagLayout();
    JToolBar mainToolBar = new JToolBar();

    JLabel SearchLabel = new JLabel();
    JLabel AssignIPLabel = new JLabel();
    JLabel SettingLabel = new JLabel();
    JLabel BrowserLabel = new JLabel();
    JLabel UpdateLabel = new JLabel();
    JLabel LogEventLabel = new JLabel();
    JLabel ExitLabel = new JLabel();
    JLabel AboutLabel = new JLabel();
    JLabel AdvancedLabel = new JLabel();
    JPanel MainPanel = new JPanel();
    /**
     * Static so that drawContent can refresh it without a frame instance; row 0 holds the column
     * headers and row 1 holds the list.
     */
    private static JPanel plInner = new JPanel();
    GridBagLayout MainPanelLayout = new GridBagLayout();
    GridBagLayout plInnerLayout = new GridBagLayout();
    JScrollPane MainScrollPane1 = new JScrollPane();

    JLabel ItemTitle = new JLabel();
    JLabel IPAddressTitle = new JLabel();
    JLabel HardwareInfoTitle = new JLabel();
    JLabel AllStatusTitle = new JLabel();
    /**
     * Static and shared; removeContent and drawContent are its only writers in this class.
     */
    private static DefaultListModel listModel = new DefaultListModel();
    /**
     * A row's index equals the NetworkInfo index it was built from, as long as the model was empty
     * when drawContent started adding rows.
     */
    public static JList list1;
    JLabel statusTitle = new JLabel("Current Status:");
    /**
     * Public and static so other code can set the status text; it shares a grid cell with
     * statusTitle and is pushed right by a 100-pixel inset.
     */
    public static JLabel statusLabel = new JLabel();
    JPanel StatusPanel = new JPanel();
    GridBagLayout StatusPanelLayout = new GridBagLayout();
    /**
     * 0 while the Advanced label is off the toolbar and 1 while it is on; Ctrl+Alt+X flips it.
     */
    private int KeyCounter;
    /**
     * 0 Windows, 1 Linux, 2 SunOS, -1 anything else, set in jbInit from the os.name prefix. If
     * that property is absent the value stays at its default 0, and the system is then treated as
     * Windows.
     */
    public static int OSType;
    public static String szProduct = "Web Assistant";
    public static String szVersion = "Version 2.2.1";

    //Construct the frame
    public MainFrame() {
        // Enabling window events lets processWindowEvent receive WINDOW_CLOSING even when no
        // window listener is registered, which is what ends the process on close.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        }
        catch (Exception e) {
            // A failure in jbInit is only printed, so the frame can still appear with a partly
            // built layout.
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        // Starts as hidden, which matches the toolbar built below, since the Advanced label is
        // never added there.
        this.KeyCounter = 0;
        String os = System.getProperty("os.name");
        if (os != null) {
            if (os.startsWith("Windows")) {
                OSType = 0;
            }
            else if (os.startsWith("Linux")) {
                OSType = 1;
            }
            else if (os.startsWith("SunOS")) { // for solaris
                OSType = 2;
            }
            else { // can't recognize what OS it is.
                OSType = -1;
            }
        }

        // The window icon reuses the Search button image; getResource resolves the relative path
        // against the mainPackage package on the classpath.
        setIconImage(Toolkit.getDefaultToolkit().createImage(MainFrame.class.getResource("images/btn_NetSearch_01.png")));
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        contentPane.setMaximumSize(new Dimension(600, 400));
        contentPane.setMinimumSize(new Dimension(600, 400));
        contentPane.setPreferredSize(new Dimension(600, 400));
        // The frame is fixed at 600 by 400 and cannot be resized. The toolbar, list and status
        // bands below are sized 40, 320 and 20 pixels high to fit inside it.
        this.setSize(new Dimension(600, 400));
        this.setTitle(this.szProduct + " - " + this.szVersion);
        this.setResizable(false);
        ToolbarPanel.setLayout(ToolbarPanelLayout);
        ToolbarPanel.setMaximumSize(new Dimension(600, 40));
        ToolbarPanel.setMinimumSize(new Dimension(600, 40));
        ToolbarPanel.setPreferredSize(new Dimension(600, 40));
        ToolbarPanel.setBorder(BorderFactory.createEtchedBorder());
        SearchLabel.setToolTipText("To search network port on the LAN.");
        SearchLabel.setHorizontalAlignment(SwingConstants.CENTER);
        SearchLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_NetSearch_01.png")));
        SearchLabel.setName("Search");

        SearchLabel.setPreferredSize(new Dimension(32, 32));
        // Each toolbar label gets its own LabelMouseListener built from the same arguments apart
        // from the label. getSize and getLocation return copies taken now, so later moves of the
        // frame are not reflected in them.
        SearchLabel.addMouseListener(new LabelMouseListener(this.SearchLabel, this.getSize(),
                this.getLocation(), this));
        AssignIPLabel.setToolTipText("Assign or edit a new IP address.");
        AssignIPLabel.setHorizontalAlignment(SwingConstants.CENTER);
        AssignIPLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_NetSetup_01.png")));
        AssignIPLabel.setName("AssignIP");

        AssignIPLabel.setPreferredSize(new Dimension(32, 32));
        AssignIPLabel.addMouseListener(new LabelMouseListener(this.AssignIPLabel, this.getSize(),
                this.getLocation(), this));
        SettingLabel.setToolTipText("Input or modify the path of the default browser.");
        SettingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        SettingLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_Setting_01.png")));
        SettingLabel.setName("Setting");
        SettingLabel.setPreferredSize(new Dimension(32, 32));
        SettingLabel.addMouseListener(new LabelMouseListener(this.SettingLabel, this.getSize(),
                this.getLocation(), this));
        BrowserLabel.setToolTipText("To open browser window for network port that you chose.");
        BrowserLabel.setHorizontalAlignment(SwingConstants.CENTER);
        BrowserLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_Browser_01.png")));
        BrowserLabel.setName("Browser");
        BrowserLabel.setPreferredSize(new Dimension(32, 32));
        BrowserLabel.addMouseListener(new LabelMouseListener(this.BrowserLabel, this.getSize(),
                this.getLocation(), this));
        UpdateLabel.setToolTipText("To update ROM's firmware and WEB function on network port.");
        UpdateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        UpdateLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_Update_01.png")));
        UpdateLabel.setName("Update");
        UpdateLabel.setPreferredSize(new Dimension(32, 32));
        UpdateLabel.addMouseListener(new LabelMouseListener(this.UpdateLabel, this.getSize(),
                this.getLocation(), this));
        LogEventLabel.setToolTipText("To save the log about a specific RAID sytem.");
        LogEventLabel.setHorizontalAlignment(SwingConstants.CENTER);
        LogEventLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_LogEventFunc_01.png")));
        LogEventLabel.setName("Log");
        LogEventLabel.setPreferredSize(new Dimension(32, 32));
        LogEventLabel.addMouseListener(new LabelMouseListener(this.LogEventLabel, this.getSize(),
                this.getLocation(), this));
        ExitLabel.setToolTipText("To exit the application.");
        ExitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ExitLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_Exit_01.png")));
        ExitLabel.setName("Exit");
        ExitLabel.setPreferredSize(new Dimension(32, 32));
        ExitLabel.addMouseListener(new LabelMouseListener(this.ExitLabel, this.getSize(),
                this.getLocation(), this));
        AboutLabel.setToolTipText("About the application.");
        AboutLabel.setHorizontalAlignment(SwingConstants.CENTER);
        AboutLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_About_01.png")));
        AboutLabel.setName("About");
        AboutLabel.setPreferredSize(new Dimension(32, 32));
        AboutLabel.addMouseListener(new LabelMouseListener(this.AboutLabel, this.getSize(),
                this.getLocation(), this));

        // Configured like the other buttons but not added to the toolbar; keyPressed adds and
        // removes it on Ctrl+Alt+X.
        AdvancedLabel.setToolTipText("Advanced function.");
        AdvancedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        AdvancedLabel.setIcon(new ImageIcon(MainFrame.class.getResource("images/btn_AdvancedFunc_01.png")));
        AdvancedLabel.setName("Advanced");
        AdvancedLabel.setPreferredSize(new Dimension(32, 32));
        AdvancedLabel.addMouseListener(new LabelMouseListener(this.AdvancedLabel, this.getSize(),
                this.getLocation(), this));

        // With no border, border painting off and floating disabled, the toolbar stays a plain
        // fixed row of icons.
        mainToolBar.setBorder(null);
        mainToolBar.setBorderPainted(false);
        mainToolBar.setFloatable(false);
        mainToolBar.add(SearchLabel, null);
        mainToolBar.addSeparator();
        mainToolBar.add(AssignIPLabel, null);
        mainToolBar.addSeparator();
        mainToolBar.add(SettingLabel, null);
        mainToolBar.addSeparator();
        mainToolBar.add(BrowserLabel, null);
        mainToolBar.addSeparator();
        mainToolBar.add(UpdateLabel, null);
        mainToolBar.addSeparator();
        mainToolBar.add(LogEventLabel, null);
        mainToolBar.addSeparator();
        mainToolBar.add(ExitLabel, null);
        mainToolBar.addSeparator();
        mainToolBar.add(AboutLabel, null);
        mainToolBar.addSeparator();
        // An x weight of 1.0 with BOTH fill stretches the toolbar across the whole panel, anchored
        // at the left.
        ToolbarPanel.add(mainToolBar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Toolbar goes NORTH, the list's scroll pane goes CENTER and the status bar goes SOUTH.
        contentPane.add(ToolbarPanel, java.awt.BorderLayout.NORTH);
        MainScrollPane1.getViewport().setBackground(SystemColor.activeCaptionBorder);
        MainScrollPane1.setAutoscrolls(true);
        MainScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        MainScrollPane1.setMaximumSize(new Dimension(600, 320));
        MainScrollPane1.setMinimumSize(new Dimension(600, 320));
        MainScrollPane1.setPreferredSize(new Dimension(600, 320));
        MainPanel.setLayout(MainPanelLayout);
        MainPanel.setBackground(Color.WHITE);
        MainPanel.setBorder(BorderFactory.createEtchedBorder());
        // Style 0 is Font.PLAIN; the four header labels differ only in width and text.
        ItemTitle.setFont(new java.awt.Font("Dialog", 0, 12));
        ItemTitle.setBorder(BorderFactory.createRaisedBevelBorder());
        ItemTitle.setOpaque(true);
        // The header widths 40, 220, 220 and 240 add up to 720 pixels, which is wider than the
        // 600-pixel scroll pane, so the content scrolls horizontally as needed.
        ItemTitle.setPreferredSize(new Dimension(40, 20));
        ItemTitle.setHorizontalAlignment(SwingConstants.CENTER);
        ItemTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        ItemTitle.setText("Item");
        IPAddressTitle.setFont(new java.awt.Font("Dialog", 0, 12));
        IPAddressTitle.setBorder(BorderFactory.createRaisedBevelBorder());
        IPAddressTitle.setOpaque(true);
        IPAddressTitle.setPreferredSize(new Dimension(220, 20));
        IPAddressTitle.setHorizontalAlignment(SwingConstants.CENTER);
        IPAddressTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        IPAddressTitle.setText("IP Address (Firmware Version)");
        HardwareInfoTitle.setFont(new java.awt.Font("Dialog", 0, 12));
        HardwareInfoTitle.setBorder(BorderFactory.createRaisedBevelBorder());
        HardwareInfoTitle.setOpaque(true);
        HardwareInfoTitle.setPreferredSize(new Dimension(220, 20));
        HardwareInfoTitle.setHorizontalAlignment(SwingConstants.CENTER);
        HardwareInfoTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        HardwareInfoTitle.setText("Hardware Information");
        AllStatusTitle.setFont(new java.awt.Font("Dialog", 0, 12));
        AllStatusTitle.setBorder(BorderFactory.createRaisedBevelBorder());
        AllStatusTitle.setOpaque(true);
        AllStatusTitle.setPreferredSize(new Dimension(240, 20));
        AllStatusTitle.setHorizontalAlignment(SwingConstants.CENTER);
        AllStatusTitle.setHorizontalTextPosition(SwingConstants.CENTER);
        AllStatusTitle.setText("On-Line/Web Function/Terminal Function");

        plInner.setLayout(plInnerLayout);
        plInner.setBackground(Color.white);
        plInner.setFont(new java.awt.Font("Dialog", 0, 12));
        plInner.setBorder(BorderFactory.createLoweredBevelBorder());
        // The headers fill columns 0 to 3 of row 0 at their preferred sizes (fill NONE), and the
        // padded list text below is spaced to line up under them.
        plInner.add(ItemTitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        plInner.add(IPAddressTitle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        plInner.add(HardwareInfoTitle, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        plInner.add(AllStatusTitle, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Because the model is static, rows added before this frame was built also show up in the
        // list.
        list1 = new JList(listModel);
        list1.addMouseListener(new MainFrame_list1_mouseAdapter(this));
        // This is the only component the frame registers itself on as a key listener, so shortcuts
        // work only while the list has keyboard focus.
        list1.addKeyListener(this);
        // DialogInput is a monospaced logical font, and ComboString's space padding depends on
        // that to keep the columns aligned.
        list1.setFont(new java.awt.Font("DialogInput", 0, 12));
        // Single selection keeps getSelectedIndex unambiguous for the Ctrl+T and Ctrl+A handlers.
        list1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list1.clearSelection();
        // The list starts in row 1 and spans five grid columns, which covers all four headers.
        plInner.add(list1, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Weights of 1.0 with a NORTHWEST anchor and no fill keep plInner at its preferred size,
        // pinned to the top left when the list is short.
        MainPanel.add(plInner, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        MainScrollPane1.getViewport().add(MainPanel, null);
        contentPane.add(MainScrollPane1, java.awt.BorderLayout.CENTER);
        StatusPanel.setLayout(StatusPanelLayout);
        StatusPanel.setMaximumSize(new Dimension(600, 20));
        StatusPanel.setMinimumSize(new Dimension(600, 20));
        StatusPanel.setPreferredSize(new Dimension(600, 20));
        StatusPanel.setBorder(BorderFactory.createEtchedBorder());
        statusTitle.setFont(new java.awt.Font("Dialog", 0, 12));
        statusLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        StatusPanel.add(statusTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Same cell as statusTitle; the 100-pixel left inset puts the status text to the right of
        // the title rather than on top of it.
        StatusPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 100, 0, 0), 0, 0));
        contentPane.add(StatusPanel, java.awt.BorderLayout.SOUTH);

        this.requestFocus(true);
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Calling super first keeps normal dispatch to any window listeners; after that, a close
        // request ends the JVM with status 0.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    /**
     * Builds one fixed-width row: a leading space, then each value followed by spaces up to widths
     * of 5, 32, 31 and 12 characters. A value already at or past its width gets no padding, which
     * shifts every column after it. Example: item "001" (length 3) gets 2 spaces, so the row
     * begins " 001  ", and a 26-character IP column gets 6 spaces. A null argument makes length()
     * throw.
     */
    private static String ComboString(String s1, String s2, String s3, String s4) {
        String sz = new String();
        int len1 = 0;
        if (s1 != "") {
            len1 = s1.length();
        }
        int len2 = 0;
        if (s2 != "") {
            len2 = s2.length();
        }
        int len3 = 0;
        if (s3 != "") {
            len3 = s3.length();
        }
        int len4 = 0;
        if (s4 != "") {
            len4 = s4.length();
        }
        sz = " " + s1; //Item
        // The counter starts at the value's length, so this adds 5 minus that length spaces, and
        // none once the length reaches 5.
        for (; len1 <= 4; len1++) {
            sz += " ";
        }
        sz += s2; //IP Address
        // Adds 32 minus the length of the IP column.
        for (; len2 <= 31; len2++) {
            sz += " ";
        }
        sz += s3; //Hardware Info.
        // Adds 31 minus the length of the hardware column.
        for (; len3 <= 30; len3++) {
            sz += " ";
        }
        sz += s4; //On-Line/Web Function/Terminal Function
        // Adds 12 minus the length of the status column.
        for (; len4 <= 11; len4++) {
            sz += " ";
        }
        return sz;
    }

    /**
     * Changes the cursor over this frame only; list1_mouseClicked wraps its work between this and
     * setDefaultCursor.
     */
    public void setBusyCursor() {
        Cursor busyCursor = new Cursor( Cursor.WAIT_CURSOR);
        this.setCursor(busyCursor);
    }

    public void setDefaultCursor() {
        Cursor defaultCursor = new Cursor( Cursor.DEFAULT_CURSOR );
        this.setCursor(defaultCursor);
    }

    /**
     * The null checks make this a no-op before any frame has created list1, even though the static
     * model already exists.
     */
    public static void removeContent() {
        if (listModel != null && list1 != null) {
            listModel.removeAllElements();
        }
    }

    /**
     * Appends one row for each index from 0 to counter minus 1 and never clears the model, so two
     * calls without removeContent in between list every port twice. On-line entries show IP,
     * firmware, hardware, MAC and status. Off-line entries keep the hardware label and MAC but use
     * x placeholders for IP, firmware and status.
     */
    public static void drawContent() {
        int i;
        String szTmp = "";
        String szItem = "";
        String szIPAddress = "";
        String szInUseStatus = "";
        String szWebStatus = "";
        String szTermConnStatus = "";
        String szFwVersion = "";
        String szHwInfo = "";
        String szAllStatus = "";
        // With a counter of 0 or less no row is added, but the panel is still refreshed below.
        if (nInfo.counter > 0) {
            for (i = 0; i < nInfo.counter; i++) {
                // Item numbers start at 1 and are zero-padded to three digits: index 0 gives "001"
                // and index 41 gives "042". From index 99 on the plain number is used, so index 99
                // gives "100".
                int it = i + 1;
                if (it < 10) {
                    szItem = "00" + it;
                }
                else {
                    if (it >= 10 && it < 100) {
                        szItem = "0" + it;
                    }
                    else {
                        szItem = "" + it;
                    }
                }
                // IsWork chooses between the full on-line row and the placeholder off-line row.
                if (nInfo.IsWork[i]) { //On-Line/Off-Line = On-Line
                    //----Firmware Version (config bytes 79..81)----
                    if (nInfo.ConfigInfo[i][79] == 0x00 &&
                        nInfo.ConfigInfo[i][80] == 0x00 &&
                        nInfo.ConfigInfo[i][81] == 0x00) { //If old XPORT version
                        // All three entries being zero shows this placeholder instead of the
                        // numbers.
                        szFwVersion = "FW_XPT_x_x_x";
                    }
                    else {
                        // If any one of the three entries is nonzero, all three are printed, so 0,
                        // 0, 1 appears in full and not as the placeholder.
                        szFwVersion = "FW_XPT_" + nInfo.ConfigInfo[i][79] + "_" +
                                      nInfo.ConfigInfo[i][80] + "_" +
                                      nInfo.ConfigInfo[i][81];
                    }
                    //----IP Address + Firmware Version----
                    szIPAddress = nInfo.szIP[i] + "(" + szFwVersion + ")";
                    //----Hardware Info. + MAC----
                    if (nInfo.HwVersion[i][0] == 0x58 && nInfo.HwVersion[i][1] == 0x31) { //If XPORTv01(=='X','1')
                        // Formats the six MAC entries as two uppercase hex digits joined by
                        // dashes. Integer.toHexString gives one digit below 16 and eight digits
                        // for a negative value, and the two branches bring both back to two.
                        // Example: entries 0, 32 and -96 become "00", "20" and "A0".
                        String macStrtmp = new String();
                        for (int j = 0; j < 6; j++) {
                            String macStr = Integer.toHexString(nInfo.macIP[i][j]);
                            if (macStr.length() == 1) {
                                macStrtmp = macStrtmp.concat("0"); //用"0"來墊高為兩位數
                            }
                            else if (macStr.length() == 8) {
                                macStr = macStr.substring(6, 8); //keep only the low byte of a sign-extended value
                            }
                            if (j != 5) {
                                macStrtmp = macStrtmp.concat(macStr + "-");
                            }
                            else {
                                macStrtmp = macStrtmp.concat(macStr);
                            }
                        }
                        macStrtmp = macStrtmp.toUpperCase();
                        szHwInfo = "HW_v01(MAC:" + macStrtmp + ")";
                    }
                    else if (nInfo.HwVersion[i][0] == 0x58 && nInfo.HwVersion[i][1] == 0x32) { //If XPORTv03(=='X','2')
                        // Same MAC formatting as the v01 branch; only the label prefix differs.
                        String macStrtmp = new String();
                        for (int j = 0; j < 6; j++) {
                            String macStr = Integer.toHexString(nInfo.macIP[i][j]);
                            if (macStr.length() == 1) {
                                macStrtmp = macStrtmp.concat("0"); //用"0"來墊高為兩位數
                            }
                            else if (macStr.length() == 8) {
                                macStr = macStr.substring(6, 8); //keep only the low byte of a sign-extended value
                            }
                            if (j != 5) {
                                macStrtmp = macStrtmp.concat(macStr + "-");
                            }
                            else {
                                macStrtmp = macStrtmp.concat(macStr);
                            }
                        }
                        macStrtmp = macStrtmp.toUpperCase();
                        szHwInfo = "HW_v03(MAC:" + macStrtmp + ")";
                    }
                    else {
                        // Any other hardware version gets a placeholder, and the MAC entries are
                        // not read at all.
                        szHwInfo = "HW_vxx(MAC:xx-xx-xx-xx-xx-xx)";
                    }
                    //----On-Line/Web Function/Terminal Function----
                    if (nInfo.ConfigInfo[i][71] == 1) { //We need to check Terminal first.
                        szTermConnStatus = "Enable";
                        if (nInfo.ConfigInfo[i][77] == 0) {
                            //Terminal Function: Enable; On-Line/Off-Line Status:No Used;Web Function :xxxxx;
                            szInUseStatus = "No Used";
                        }
                        else { //Terminal Function: Enable; On-Line/Off-Line Status:In Using;Web Function :xxxxx;
                            szInUseStatus = "In Using";
                        }
                        szWebStatus = "xxxxx";
                    }
                    else {
                        szTermConnStatus = "Disable";
                        if (nInfo.ConfigInfo[i][77] == 0) {
                            szInUseStatus = "No Used";
                        }
                        else { szInUseStatus = "In Using"; }
                        // Example: entries 71=0, 77=5 and 72=1 give "In Using/Enable/Disable".
                        if (nInfo.ConfigInfo[i][72] == 1) {
                            //Web Function:open=Enable; close=Disable
                            szWebStatus = "Enable";
                        }
                        else {
                            szWebStatus = "Disable";
                        }
                    }
                    // szAllStatus : On-Line/Web Function/Terminal Function
                    szAllStatus = szInUseStatus + "/" + szWebStatus + "/" + szTermConnStatus;
                    // This row's index in the model equals i only if the model was empty when the
                    // loop began.
                    szTmp = ComboString(szItem, szIPAddress, szHwInfo, szAllStatus);
                    listModel.addElement(szTmp);
                    szTmp = null;
                    szItem = null;
                    szIPAddress = null;
                    szInUseStatus = null;
                    szWebStatus = null;
                    szTermConnStatus = null;
                    szFwVersion = null;
                    szHwInfo = null;
                    szAllStatus = null;
                }
                else { //off-line
                    // Off-line rows still show the hardware version and MAC, so a port can be
                    // recognised even while its IP and status are unknown.
                    szIPAddress = "xxx.xxx.xxx.xxx(FW_XPT_x_x_x)";
                    szInUseStatus = "xxxxx";
                    szWebStatus = "xxxxx";
                    szTermConnStatus = "xxxxx";
                    // Same MAC formatting as in the on-line branch.
                    if (nInfo.HwVersion[i][0] == 0x58 && nInfo.HwVersion[i][1] == 0x31) { //If XPORTv01(=='X','1')
                        String macStrtmp = new String();
                        for (int j = 0; j < 6; j++) {
                            String macStr = Integer.toHexString(nInfo.macIP[i][j]);
                            if (macStr.length() == 1) {
                                macStrtmp = macStrtmp.concat("0"); //用"0"來墊高為兩位數
                            }
                            else if (macStr.length() == 8) {
                                macStr = macStr.substring(6, 8); //keep only the low byte of a sign-extended value
                            }
                            if (j != 5) {
                                macStrtmp = macStrtmp.concat(macStr + "-");
                            }
                            else {
                                macStrtmp = macStrtmp.concat(macStr);
                            }
                        }
                        macStrtmp = macStrtmp.toUpperCase();
                        szHwInfo = "HW_v01(MAC:" + macStrtmp + ")";
                    }
                    else if (nInfo.HwVersion[i][0] == 0x58 && nInfo.HwVersion[i][1] == 0x32) { //If XPORTv03(=='X','2')
                        String macStrtmp = new String();
                        for (int j = 0; j < 6; j++) {
                            String macStr = Integer.toHexString(nInfo.macIP[i][j]);
                            if (macStr.length() == 1) {
                                macStrtmp = macStrtmp.concat("0"); //用"0"來墊高為兩位數
                            }
                            else if (macStr.length() == 8) {
                                macStr = macStr.substring(6, 8); //keep only the low byte of a sign-extended value
                            }
                            if (j != 5) {
                                macStrtmp = macStrtmp.concat(macStr + "-");
                            }
                            else {
                                macStrtmp = macStrtmp.concat(macStr);
                            }
                        }
                        macStrtmp = macStrtmp.toUpperCase();
                        szHwInfo = "HW_v03(MAC:" + macStrtmp + ")";
                    }
                    else {
                        szHwInfo = "HW_vxx(MAC:xx-xx-xx-xx-xx-xx)";
                    }

                    // An off-line row's status column is always "xxxxx/xxxxx/xxxxx".
                    szAllStatus = szInUseStatus + "/" + szWebStatus + "/" + szTermConnStatus;
                    szTmp = ComboString(szItem, szIPAddress, szHwInfo, szAllStatus);
                    listModel.addElement(szTmp);
                    szTmp = null;
                    szItem = null;
                    szIPAddress = null;
                    szInUseStatus = null;
                    szWebStatus = null;
                    szTermConnStatus = null;
                    szAllStatus = null;
                }
            }
        }
        // updateUI reinstalls the panel's look-and-feel delegate, which revalidates and repaints
        // it so the new rows are laid out and shown.
        plInner.updateUI();
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent evt) {
        // The modifier text is compared exactly, so the first shortcut needs Ctrl+Alt with no
        // other modifier and the later ones need Ctrl alone.
        String mKey = KeyEvent.getKeyModifiersText(evt.getModifiers());
        // Ctrl+Alt+X works only when OSType is 0.
        if (this.OSType == 0 &&
            mKey.compareTo("Ctrl+Alt") == 0) {
            if (evt.getKeyCode() == KeyEvent.VK_X) { //CTRL + ALT + X = toggle Advanced button (Windows only)
                // Each press flips the state: the label is appended after the last separator or
                // removed, and KeyCounter records which.
                if (KeyCounter == 0) {
                    mainToolBar.add(AdvancedLabel, null);
                    // updateUI relays out the toolbar so the change shows at once.
                    mainToolBar.updateUI();
                    this.KeyCounter = 1;
                }
                else {
                    mainToolBar.remove(AdvancedLabel);
                    mainToolBar.updateUI();
                    this.KeyCounter = 0;
                }
            }
        }
        // A separate check from the one above, so a Ctrl+Alt press never reaches the Ctrl+T or
        // Ctrl+A handlers.
        if (mKey.compareTo("Ctrl") == 0) {
            if (evt.getKeyCode() == KeyEvent.VK_T) { //CTRL + T = Telnet
                // Supplying one custom option replaces the YES/NO buttons, so every error dialog
                // here shows only OK.
                Object[] options = {"OK"};
                int index = -1;
                if (list1 != null) {
                    index = list1.getSelectedIndex();
                }
                // With no selection (index -1), Ctrl+T does nothing. The selected row index is
                // used directly as the NetworkInfo index, which works because drawContent adds
                // rows in array order.
                if (index >= 0) {
                    if (OSType == 0) { //for Windows
                        try {
                            // Opens a telnet session to the port's IP on TCP port 9999 through the
                            // Windows URL handler. exec returns once the process has started and
                            // does not wait for it.
                            String cmd = "rundll32 url.dll,TelnetProtocolHandler " + nInfo.szIP[index] + " 9999";
                            Runtime rt = Runtime.getRuntime();
                            rt.exec(cmd);
                        }
                        catch (Throwable t) {
                            t.printStackTrace();
                            JOptionPane.showOptionDialog(this, "Error, unable to start the telnet program.", "Error",
                                    JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                        }

                    }
                    else if (OSType == 1 || OSType == 2) { //for Linux and Solaris
                        try {
                            // Runs telnet in a new xterm window; if either program cannot be
                            // started, exec throws and the error dialog appears.
                            String cmd = "xterm -e telnet " + nInfo.szIP[index] + " 9999";
                            Runtime rt = Runtime.getRuntime();
                            rt.exec(cmd);
                        }
                        catch (Throwable t) {
                            t.printStackTrace();
                            JOptionPane.showOptionDialog(this, "Error, unable to start the telnet program.", "Error",
                                    JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                        }
                    }
                    else {
                        // An unrecognised OS (OSType -1) shows the error without trying any
                        // command.
                        JOptionPane.showOptionDialog(this,
                                "Unknown OS.",
                                "Error",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.ERROR_MESSAGE,
                                null,
                                options,
                                options[0]);
                    }
                }
            }
            if (evt.getKeyCode() == KeyEvent.VK_A) { //CTRL + A = Assign IP
                int index = -1;
                if (list1 != null) {
                    index = list1.getSelectedIndex();
                }
                // A selected row passes that port's MAC, formatted as in drawContent, and its IP
                // to the dialog; with no selection both are passed as empty strings.
                if (index >= 0) {
                    //build the MAC address string of the selected port
                    String MAC = new String();
                    for (int i = 0; i < 6; i++) {
                        String szMAC = Integer.toHexString(nInfo.macIP[index][i]);
                        if (szMAC.length() == 1) {
                            MAC = MAC.concat("0");
                        }
                        else if (szMAC.length() == 8) {
                            szMAC = szMAC.substring(6, 8);
                        }
                        if (i != 5) {
                            MAC = MAC.concat(szMAC + "-");
                        }
                        else {
                            MAC = MAC.concat(szMAC);
                        }
                    }
                    MAC = MAC.toUpperCase();
                    AssignIPDlg dlg = new AssignIPDlg(this,
                            "Assign IP Address for Network Port", true,
                            MAC, this.nInfo.szIP[index]);
                    // The preferred size is clamped to the screen before centring so the computed
                    // origin is never negative. For example, a 400 by 300 dialog on a 1024 by 768
                    // screen is placed at (312, 234).
                    Dimension dlgSize = dlg.getPreferredSize();
                    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                    if (dlgSize.height > screenSize.height) {
                        dlgSize.height = screenSize.height;
                    }
                    if (dlgSize.width > screenSize.width) {
                        dlgSize.width = screenSize.width;
                    }
                    // Center the window on the screen
                    dlg.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
                    dlg.setModal(true);
                    dlg.pack();
                    // A modal dialog's show blocks until the dialog closes, so keyPressed returns
                    // only after that.
                    dlg.show();
                }
                else {
                    // Same clamping and centring as above, with an empty MAC and IP.
                    AssignIPDlg dlg = new AssignIPDlg(this,
                            "Assign IP Address for Network Port", true,
                            "", "");
                    Dimension dlgSize = dlg.getPreferredSize();
                    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                    if (dlgSize.height > screenSize.height) {
                        dlgSize.height = screenSize.height;
                    }
                    if (dlgSize.width > screenSize.width) {
                        dlgSize.width = screenSize.width;
                    }
                    // Center the window on the screen
                    dlg.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
                    dlg.setModal(true);
                    dlg.pack();
                    dlg.show();

                }
            }
        }
    }

    /**
     * A double click opens the browser for the row under the pointer. Any other click count does
     * nothing, though the cursor still switches to busy and back.
     */
    void list1_mouseClicked(MouseEvent e) {
        this.setBusyCursor();
        JList jlist = (JList) e.getSource(); //convert to JList
        // locationToIndex returns -1 for an empty list and the nearest row when the click lands
        // below the last row; that index goes to OpenBrowser unchanged, whatever the current
        // selection is.
        int index = jlist.locationToIndex(e.getPoint());
        if (e.getClickCount() != 2) { //Operation according to double click
            ;
        }
        else {
            DebugInfo.print("index=" + index, 0);
            ToolsAction.OpenBrowser(this, index);
        }
        
        // Restored only after OpenBrowser returns, since the call runs synchronously on this
        // thread.
        this.setDefaultCursor();
    }
}

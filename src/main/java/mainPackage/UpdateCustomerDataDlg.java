/*
 * Shows the device IP addresses held in the shared static IPAddressList as a numbered list, lets
 * the user select several, and sends the file web1.cob from the working directory to each selected
 * address through UpdateFwProcess. setDisplay appends rows to listModel and puts a fresh JList in
 * plInner. valueChanged copies the selected addresses into szSelectionIP and updataCounter, which
 * UpdateBtn_actionPerformed then walks one device at a time. Research empties the model, blocks on
 * a modal wait dialog and then rebuilds the list. The update adapter runs
 * UpdateBtn_actionPerformed on a new thread.
 */
package mainPackage;

import BravoRix.UpdateFwProcess;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UpdateCustomerDataDlg  extends JDialog
                                   implements ListSelectionListener {
    /**
     * Filled by valueChanged from index 0 to updataCounter-1; later slots may hold older
     * selections but are never read, because the update loop stops at updataCounter.
     */
    private String []szSelectionIP= new String[256];
    /**
     * Number of rows selected at the last selection event, which is also the number of devices the
     * next update visits.
     */
    private int updataCounter;
    /**
     * setDisplay only appends to this model, so it must be emptied before a rebuild, as
     * ReSearchBtn_actionPerformed does.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private JList list;

    JPanel MainPanel = new JPanel();
    JPanel ListPanel = new JPanel();
    GridBagLayout ListPanelLayout = new GridBagLayout();
    JPanel plInner = new JPanel();
    GridBagLayout plInnerLayout = new GridBagLayout();
    JScrollPane plInnerScrollPane1 = new JScrollPane();
    JButton ReSearchBtn = new JButton();
    JButton UpdateBtn = new JButton();
    JButton ExitBtn = new JButton();

    /**
     * Owner of the wait dialog and the message boxes; it is null when the no-argument constructor
     * is used.
     */
    Frame f;

    /**
     * Builds the components and sizes the dialog; if jbInit throws, the trace is printed and the
     * dialog is left partly built.
     */
    public UpdateCustomerDataDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        f = frame;
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public UpdateCustomerDataDlg() {
        this(null, "", false);
    }

    /**
     * Places the scroll pane and the three buttons at fixed positions, then fills the first list
     * with setDisplay.
     */
    private void jbInit() throws Exception{
    	MainPanel.setMaximumSize(new Dimension(320, 240));
        MainPanel.setMinimumSize(new Dimension(320, 240));
        MainPanel.setPreferredSize(new Dimension(320, 240));
        // With a null layout the setBounds calls below set where each component appears.
        MainPanel.setLayout(null);
        
        plInnerScrollPane1.getViewport().setBackground(SystemColor.activeCaptionBorder);
        plInnerScrollPane1.setAutoscrolls(true);
        plInnerScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        plInnerScrollPane1.setMaximumSize(new Dimension(180, 220));
        plInnerScrollPane1.setMinimumSize(new Dimension(180, 220));
        plInnerScrollPane1.setPreferredSize(new Dimension(180, 220));
        plInnerScrollPane1.setBounds(new Rectangle(10, 10, 180, 220));

        ListPanel.setLayout(ListPanelLayout);
        ListPanel.setBackground(Color.white);
        ListPanel.setBorder(BorderFactory.createEtchedBorder());
        // A weight of 1.0 with a NORTHWEST anchor keeps plInner in the top-left corner when the
        // list is shorter than the viewport.
        ListPanel.add(plInner, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        plInnerScrollPane1.getViewport().add(ListPanel, null);
        
        ReSearchBtn.setMaximumSize(new Dimension(100, 25));
        ReSearchBtn.setMinimumSize(new Dimension(100, 25));
        ReSearchBtn.setPreferredSize(new Dimension(100, 25));
        ReSearchBtn.setFont(new Font("Dialog", 1, 12));
        ReSearchBtn.setBounds(new Rectangle(198, 135, 100, 25));
        ReSearchBtn.setText("Research");
        ReSearchBtn.addActionListener(new UpdateCustomerDataDlg_ReSearchBtn_actionAdapter(this));

        UpdateBtn.setMaximumSize(new Dimension(100, 25));
        UpdateBtn.setMinimumSize(new Dimension(100, 25));
        UpdateBtn.setPreferredSize(new Dimension(100, 25));
        UpdateBtn.setFont(new Font("Dialog", 1, 12));
        UpdateBtn.setBounds(new Rectangle(198, 170, 100, 25));
        UpdateBtn.setText("Update");
        // Stays disabled until valueChanged sees a real address selected.
        UpdateBtn.setEnabled(false);
        UpdateBtn.addActionListener(new UpdateCustomerDataDlg_UpdateBtn_actionAdapter(this));

        ExitBtn.setMaximumSize(new Dimension(100, 25));
        ExitBtn.setMinimumSize(new Dimension(100, 25));
        ExitBtn.setPreferredSize(new Dimension(100, 25));
        ExitBtn.setFont(new Font("Dialog", 1, 12));
        ExitBtn.setBounds(new Rectangle(198, 205, 100, 25));
        ExitBtn.setText("Exit");
        ExitBtn.addActionListener(new UpdateCustomerDataDlg_ExitBtn_actionAdapter(this));
        
        MainPanel.add(plInnerScrollPane1,null);
        MainPanel.add(UpdateBtn,null);
        MainPanel.add(ReSearchBtn, null);
        MainPanel.add(ExitBtn, null);
        this.getContentPane().add(MainPanel);
        setDisplay();
    }

    /**
     * Appends one row per known address, numbered from 1 and zero-padded, so index 0 becomes "001
     * ==> address" and index 10 becomes "011 ==> address". A count of zero adds the single row "No
     * items".
     */
    public void setDisplay(){

        if(IPAddressList.Counter!=0&&IPAddressList.Counter<256){
            for(int i=0;i<IPAddressList.Counter;i++){
            if(i>=0&&i<10)
                listModel.addElement("00"+(i+1)+" ==> "+IPAddressList.IPAddressArray[i]);
            else if(i>=10&&i<100)
                listModel.addElement("0"+(i+1)+" ==> "+IPAddressList.IPAddressArray[i]);
            else
                listModel.addElement((i+1)+" ==> "+IPAddressList.IPAddressArray[i]);
            }
        }
        else
        if(IPAddressList.Counter==0)
            listModel.addElement("No items");
        
        if(list != null)
            plInner.remove(list);   //a research's list takes the place of the old one
        // A new JList is built each time and gets this dialog as its listener, so every rebuilt
        // list reports to valueChanged.
        list = null;
        list = new JList(listModel);
        list.addListSelectionListener(this);
        list.setFont(new Font("DialogInput", 0, 12));
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.clearSelection();  
        plInner.setLayout(ListPanelLayout);
        plInner.setBackground(Color.white);
        plInner.add(list, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));        
        // Refreshes plInner so the replaced list is drawn.
        plInner.updateUI();
    }


    /**
     * Runs on every selection change, including clearSelection, which gives zero selected rows and
     * so disables Update. Example: selecting rows 0 and 2 sets updataCounter to 2,
     * szSelectionIP[0] to IPAddressArray[0] and szSelectionIP[1] to IPAddressArray[2].
     */
    public void valueChanged(ListSelectionEvent e) {
        int[] indexes = list.getSelectedIndices();
        
        updataCounter = indexes.length;
        if(updataCounter>0&&IPAddressList.Counter!=0) {  //not the "No items" entry
            UpdateBtn.setEnabled(true);
            for(int i=0; i< indexes.length;i++){
                szSelectionIP[i]= IPAddressList.IPAddressArray[indexes[i]];
                DebugInfo.print("Counter:"+updataCounter+szSelectionIP[i],0);
            }
        }
        else
            UpdateBtn.setEnabled(false);
    }

    void ExitBtn_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * The model is emptied first because setDisplay only appends. The wait dialog is modal, so
     * show() blocks until it closes, and only then is the list rebuilt from the refreshed
     * IPAddressList.
     */
    void ReSearchBtn_actionPerformed(ActionEvent e) {
        listModel.removeAllElements();
        WaitAndProcessDlg wdlg = new WaitAndProcessDlg(f,
                "Research...", true,2,"");
        Dimension wdlgSize = wdlg.getPreferredSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Capping the size at the screen size keeps the centering offsets from going negative.
        // Example: on a 1024x768 screen a 300x100 dialog is placed at (362, 334).
        if (wdlgSize.height > screenSize.height){
            wdlgSize.height = screenSize.height;
        }
        if (wdlgSize.width > screenSize.width){
            wdlgSize.width = screenSize.width;
        }
        wdlg.setLocation((screenSize.width - wdlgSize.width) / 2, (screenSize.height - wdlgSize.height) / 2);
        wdlg.setModal(true);
        wdlg.pack();
        wdlg.show();
        setDisplay();
    }

    /**
     * Wait cursor shown while each device's update runs; setDefaultCursor restores it before the
     * result box appears.
     */
    private void setBusyCursor() {
        Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
        this.setCursor(busyCursor);
    }

    private void setDefaultCursor() {
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        this.setCursor(defaultCursor);
    }

    /**
     * Updates the selected devices one after another. For each one it starts an UpdateFwProcess,
     * waits for that process's thread to end, reads its error flag and shows a success or error
     * box before moving to the next device.
     */
    void UpdateBtn_actionPerformed(ActionEvent e) {
        Object[] options = { "OK" };
        String msgStr=new String();
        String szPath=new String();
        String szTarget=new String();
        
        Properties props = System.getProperties();
        String szTemp = props.getProperty("user.dir");
        // Backslashes become forward slashes so that a Windows working directory gives the same
        // kind of path as other systems.
        String szTempPath = szTemp.replace('\\', '/');   //change to unix format
        szPath = szTempPath+"/web1.cob";
        DebugInfo.print(szPath,0);
        szTarget="WEB1";
        boolean fg=true;
        for(int i=0;i<updataCounter;i++){
            fg=true;
            setBusyCursor();
            UpdateFwProcess up = new UpdateFwProcess(
                    szSelectionIP[i],szPath,szTarget);
            try{
                // join blocks until the transfer thread ends, so errotflags is final when it is
                // read. If the thread field is null, the NullPointerException is only logged and
                // the flag is read as it stands.
                up.UpdateFwProcessThread.join();
                up.UpdateFwProcessThread.interrupt();
            }catch(InterruptedException ie){
                DebugInfo.print("RecPacket Thread Interrupted",0);
            }catch(NullPointerException ne){
                DebugInfo.print("NULL Pointer In RecTCPPacket",0);
            }
            // Only 0 counts as success; 1 to 4 each map to their own message and any other value
            // reports an unknown error, each prefixed with the 1-based device position.
            switch(up.errotflags){
            case 0:
            break;
            case 1: fg=false;
                    msgStr="Web"+(i+1)+": Could not resolve Local Host name.";
            break;
            case 2: fg=false;
                    msgStr="Web"+(i+1)+": Datagram Socket Creation Failed.";
            break;
            case 3: fg=false;
                    msgStr="Web"+(i+1)+": Unable to locate file.";
            break;
            case 4: fg=false;
                    msgStr="Web"+(i+1)+": Failed to create FileInputStream.";
            break;
            default:fg=false;
                    msgStr="Web"+(i+1)+": Unknown error.";
            break;
            }
            setDefaultCursor();
            if(fg==true)
            JOptionPane.showOptionDialog(f,
                        szSelectionIP[i]+" -- "+"Update WEB firmware function was successful!",
                        "Message",JOptionPane.YES_NO_OPTION ,
                        JOptionPane.INFORMATION_MESSAGE , null, options, options[0]);
            else
            JOptionPane.showOptionDialog(f,
                        szSelectionIP[i]+" --"+"Update was failed -"+msgStr,
                        "Error",JOptionPane.YES_NO_OPTION ,
                        JOptionPane.ERROR_MESSAGE , null, options, options[0]);
        }
        // Clearing the selection fires valueChanged with no rows, which resets updataCounter to 0,
        // so a finished batch cannot be sent again without a new selection.
        list.clearSelection();
        UpdateBtn.setEnabled(false);
    }
}

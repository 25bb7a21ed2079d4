/*
 * Small dialog that shows the PATH value from parameters.properties, lets the user type a new path
 * or pick a file, and writes it back on request. The constructor builds the controls through
 * jbInit and packs the dialog, and each button reaches its handler here through its own adapter
 * class. The Modify button's enabled state is the dialog's only gate. Typing a character or
 * approving a file choice enables it. The initial setup, a cancelled chooser or any save attempt
 * disables it again.
 */
package mainPackage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BrowserSettingDlg extends JDialog implements KeyListener {

    JPanel MainPanel = new JPanel();
    GridBagLayout MainGridBagLayout = new GridBagLayout();
    JLabel ItemLabel = new JLabel("Path: ");
    JTextField PathTextField = new JTextField();
    JButton BrowserBtn = new JButton();
    JButton ModifyBtn = new JButton();
    JButton ExitBtn = new JButton();
    /**
     * Holds the path last loaded from the store or last submitted to it.
     */
    String szPath = new String();
    JLabel MessageLabel = new JLabel();

    /**
     * Layout errors are printed instead of thrown, so the constructor still returns a dialog even
     * if jbInit stopped partway.
     */
    public BrowserSettingDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a non-modal dialog with no owner frame and an empty title.
     */
    public BrowserSettingDlg() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        setResizable(false);
        MainPanel.setLayout(MainGridBagLayout);
        MainPanel.setMaximumSize(new Dimension(360, 100));
        MainPanel.setMinimumSize(new Dimension(360, 100));
        MainPanel.setPreferredSize(new Dimension(360, 100));
        ItemLabel.setFont(new java.awt.Font("Dialog", 1, 12));
        Registry reg = new Registry();
        // When getValue returns null, the field is set to empty text so that null is never shown
        // in it.
        szPath = reg.getValue("parameters.properties", "PATH");
        if (szPath != null) {
            PathTextField.setText(szPath);
        } else {
            PathTextField.setText("");
        }
        PathTextField.setMaximumSize(new Dimension(200, 20));
        PathTextField.setMinimumSize(new Dimension(200, 20));
        PathTextField.setPreferredSize(new Dimension(200, 20));
        // The dialog listens to its own text field so that any typed character enables Modify.
        PathTextField.addKeyListener(this);
        BrowserBtn.setText("...");
        BrowserBtn.addActionListener(new BrowserSettingDlg_BrowserBtn_actionAdapter(this));
        BrowserBtn.setFont(new java.awt.Font("Dialog", 1, 12));
        BrowserBtn.setMaximumSize(new Dimension(50, 20));
        BrowserBtn.setMinimumSize(new Dimension(50, 20));
        BrowserBtn.setPreferredSize(new Dimension(50, 20));
        ModifyBtn.setText("Modify");
        ModifyBtn.addActionListener(new BrowserSettingDlg_ModifyBtn_actionAdapter(this));
        ModifyBtn.setFont(new java.awt.Font("Dialog", 1, 12));
        ModifyBtn.setMaximumSize(new Dimension(75, 25));
        ModifyBtn.setMinimumSize(new Dimension(75, 25));
        ModifyBtn.setPreferredSize(new Dimension(75, 25));
        ExitBtn.setText("Exit");
        ExitBtn.addActionListener(new BrowserSettingDlg_ExitBtn_actionAdapter(this));
        ExitBtn.setFont(new java.awt.Font("Dialog", 1, 12));
        ExitBtn.setMaximumSize(new Dimension(75, 25));
        ExitBtn.setMinimumSize(new Dimension(75, 25));
        ExitBtn.setPreferredSize(new Dimension(75, 25));
        MainPanel.add(ItemLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        MainPanel.add(PathTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        MainPanel.add(BrowserBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Modify and Exit share grid cell (2,1) with a NORTH anchor. Modify sits 5 pixels from the
        // top and is 25 pixels tall, so it ends at 30. Exit's top inset is 30, so it is drawn just
        // below Modify.
        MainPanel.add(ModifyBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        MainPanel.add(ExitBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(30, 0, 0, 0), 0, 0));
        MessageLabel.setText("");
        // The message spans columns 0 and 1 of the second row, to the left of the two buttons.
        MainPanel.add(MessageLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        getContentPane().add(MainPanel);
        // Modify starts disabled until the path is edited or a file is chosen.
        BtnStatus(false);

    }

    /**
     * Opens the chooser at the typed path. An approved choice fills the field and enables Modify.
     * Cancelling or an error disables Modify, even if the text had been edited before. Any earlier
     * result message is cleared in both cases.
     */
    void BrowserBtn_actionPerformed(ActionEvent e) {
        JFileChooser fc = new JFileChooser();
        String szTmp = PathTextField.getText();
        File file = new File(szTmp);
        fc.setAcceptAllFileFilterUsed(true);
        fc.setCurrentDirectory(file);
        // With a null parent the chooser is not tied to this dialog's window.
        int returnVal = fc.showOpenDialog(null);
        if (returnVal == fc.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            PathTextField.setText(file.getPath());
            BtnStatus(true);
        } else {
            BtnStatus(false);
        }
        MessageLabel.setText("");
    }

    /**
     * Saves the field text under PATH, even when it is empty, and reports the result in the
     * message label. Modify is then disabled whether or not the save succeeded, so a retry needs
     * another edit or file choice.
     */
    void ModifyBtn_actionPerformed(ActionEvent e) {
        Registry reg = new Registry();
        szPath = PathTextField.getText();
        if (reg.setValue("parameters.properties", "PATH", szPath)) {
            MessageLabel.setText("Modify function was succeed!");
        } else {
            MessageLabel.setText("Modify function was failed!");
        }
        BtnStatus(false);
    }

    /**
     * Closes the dialog without saving, so any unsaved edit is lost.
     */
    void ExitBtn_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Enables Modify on each typed character without checking whether the text actually changed.
     */
    public void keyTyped(KeyEvent e) {
        BtnStatus(true);
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent evt) {
    }

    /**
     * Only Modify is switched here; the browse and Exit buttons stay enabled the whole time.
     */
    public void BtnStatus(boolean fg) {
        ModifyBtn.setEnabled(fg);
    }
}

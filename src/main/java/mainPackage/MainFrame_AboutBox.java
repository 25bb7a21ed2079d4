/*
 * Builds a fixed-size, non-resizable About dialog with the NetSearch image on the left, four
 * italic text lines on the right and an OK button spanning the row below. The first two lines come
 * from MainFrame's static product and version strings, and the third is read from the INFO key of
 * parameters.properties through Registry. The fourth line shows the empty comments field. The OK
 * button and the window's close box both end in dispose().
 */
package mainPackage;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainFrame_AboutBox extends JDialog implements ActionListener {

	JPanel MainPanel = new JPanel();

	GridBagLayout MainGridBagLayout = new GridBagLayout();

	JPanel imagePanel = new JPanel();

	GridBagLayout imagePanelGridBagLayout = new GridBagLayout();

	ImageIcon image1 = new ImageIcon();

	JLabel imageLabel = new JLabel();

	JPanel txtPanel = new JPanel();

	GridBagLayout txtPanelGridBagLayout = new GridBagLayout();

	String copyright;

	String comments = "";

	JLabel label1 = new JLabel();

	JLabel label2 = new JLabel();

	JLabel label3 = new JLabel();

	JLabel label4 = new JLabel();

	JButton button1 = new JButton();

	JPanel btnPanel = new JPanel();

	GridBagLayout btnPanelGridBagLayout = new GridBagLayout();

	public MainFrame_AboutBox(Frame parent) {
		super(parent);
		// Window events are enabled so that processWindowEvent below receives the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Any failure while building the layout is only printed, so the dialog is still
		// constructed, possibly with parts missing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Component initialization
	private void jbInit() throws Exception {
		this.setTitle("About...");
		// Minimum, preferred and maximum are all 320 by 120, so the layout gives this panel
		// exactly that size, and the 60-wide image panel plus the 260-wide text panel fill its
		// width.
		MainPanel.setMaximumSize(new Dimension(320, 120));
		MainPanel.setMinimumSize(new Dimension(320, 120));
		MainPanel.setPreferredSize(new Dimension(320, 120));
		MainPanel.setLayout(MainGridBagLayout);
		image1 = new ImageIcon(MainFrame.class
				.getResource("images/btn_NetSearch_01.png"));
		imageLabel.setIcon(image1);
		imagePanel.setLayout(imagePanelGridBagLayout);
		imagePanel.setMaximumSize(new Dimension(60, 80));
		imagePanel.setMinimumSize(new Dimension(60, 80));
		imagePanel.setPreferredSize(new Dimension(60, 80));
		imagePanel
				.add(imageLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Font style 2 is Font.ITALIC at 11 points; the button below uses style 0, which is plain.
		label1.setFont(new java.awt.Font("Dialog", 2, 11));
		label1.setText(MainFrame.szProduct);
		label2.setFont(new java.awt.Font("Dialog", 2, 11));
		label2.setText(MainFrame.szVersion);
		label3.setFont(new java.awt.Font("Dialog", 2, 11));
		Registry reg = new Registry();
		// Read from parameters.properties in the working directory each time the dialog is built;
		// if the file or the key is missing, getValue returns null and this line shows no text.
		copyright = reg.getValue("parameters.properties", "INFO");
		label3.setText(copyright);
		label4.setFont(new java.awt.Font("Dialog", 2, 11));
		label4.setText(comments);
		txtPanel.setLayout(txtPanelGridBagLayout);
		txtPanel.setMaximumSize(new Dimension(260, 80));
		txtPanel.setMinimumSize(new Dimension(260, 80));
		txtPanel.setPreferredSize(new Dimension(260, 80));
		txtPanel
				.add(label1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		txtPanel
				.add(label2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		txtPanel
				.add(label3, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		txtPanel
				.add(label4, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		button1.setFont(new java.awt.Font("Dialog", 0, 12));
		button1.setText("OK");
		button1.setMaximumSize(new Dimension(70, 25));
		button1.setMinimumSize(new Dimension(70, 25));
		button1.setPreferredSize(new Dimension(70, 25));
		button1.addActionListener(this);
		btnPanel.setLayout(btnPanelGridBagLayout);
		btnPanel
				.add(button1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Grid cells: the image sits at column 0, row 0, the text at column 1, row 0, and the
		// button panel on row 1 spans both columns with gridwidth 2.
		MainPanel
				.add(imagePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		MainPanel
				.add(txtPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		MainPanel
				.add(btnPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(MainPanel, null);
		this.setResizable(false);
	}

	// Close the dialog when the window is being closed
	protected void processWindowEvent(WindowEvent e) {
		// Disposing before the event is passed on means the close box always releases the dialog,
		// whatever default close operation is set.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	// Close the dialog
	void cancel() {
		dispose();
	}

	// Close the dialog on a button event
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == button1) {
			cancel();
		}
	}

	/**
	 * Builds the dialog with no owner frame, sharing all setup with the other constructor.
	 */
	public MainFrame_AboutBox() {
		this(null);
	}
}

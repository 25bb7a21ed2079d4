/*
 * Provides a settings dialog for the look of a generated web page header: background color, logo
 * image, company text and font values. InitialValue loads saved values from customer.properties
 * through Registry, jbInit builds fixed-position panels from them, and setDisplay redraws a small
 * preview whenever the color, image or text changes. The color, image and string handlers update
 * instance fields that both the preview and the Update handler read, while the font settings live
 * in public static fields that any class can change. On Update the values are written back, the
 * logo file is replaced, top.html is regenerated by EditWebPageFunc and an external tool is
 * started to rebuild web1.cob.
 */
package mainPackage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implements KeyListener so the string field can push its text into the preview on each key
 * release; the other two key callbacks are empty.
 */
public class AdvancedDlg extends JDialog implements KeyListener
{

	/**
	 * Owner frame, kept so the nested dialogs and error boxes opened later use it as their parent.
	 */
	private Frame f;
	/**
	 * Working directory with backslashes turned into forward slashes; the four paths below are
	 * built on it in InitialValue.
	 */
	private String szTempPath = new String();
	/**
	 * Fixed destination of the logo image; Update copies a newly chosen image onto this path, and
	 * comparing the path field against it tells whether the image changed.
	 */
	private String szImageFullName = new String();
	/**
	 * Page file that EditWebPageFunc deletes and rewrites.
	 */
	private String szHtmlFullName = new String();
	/**
	 * Output file of the external build step; Update deletes it before starting the tool so a
	 * fresh one is produced.
	 */
	private String szWebCobName = new String();
	/**
	 * Executable started by Update with arguments naming web1 as input and web1.cob as output.
	 */
	private String szRunExeFullName = new String();
	/**
	 * Background components as two-digit uppercase hex text, e.g. 10 becomes "0A"; set by
	 * szTobgcolor and ParseColor and joined into "#RRGGBB" on Update.
	 */
	private String szR = new String();
	private String szG = new String();
	private String szB = new String();
	/**
	 * Background components as 0 to 255 integers, kept in step with the hex strings; Update stores
	 * them and the swatch label's contrast rule reads them.
	 */
	private int itR;
	private int itG;
	private int itB;
	/**
	 * Current background color; the color chooser starts from it and falls back to it when
	 * cancelled.
	 */
	private Color viewColor;
	/**
	 * Icon for the current image path; setDisplay draws its image, and the browse handler replaces
	 * it.
	 */
	private ImageIcon imgicon;
	/**
	 * Company text; keyReleased refreshes it from the text field on every key, while Update
	 * overwrites it with the preview label's text.
	 */
	private String szCompany;
	/**
	 * The font settings are static, so every instance and any other class read and write the same
	 * values; they come from customer.properties and are written back on Update with whatever
	 * values they hold then.
	 */
	public static String szFontName;
	public static String szFontType;
	public static String szFontSize;
	/**
	 * Font color components as hex text and integers, filled by szTofontcolor; the integers color
	 * the preview text and the hex forms build the page's font color.
	 */
	public static String szR_Font = new String();
	public static String szG_Font = new String();
	public static String szB_Font = new String();
	public static int itR_Font;
	public static int itG_Font;
	public static int itB_Font;
	/**
	 * Numeric page style read from FONTSTYLE; EditWebPageFunc picks its template by it, with 1 to
	 * 7 handled and any other number using the default.
	 */
	public static int Style_Font;
	JPanel MainPanel = new JPanel();
	JScrollPane MainscpPanel = new JScrollPane();
	/**
	 * Scroll pane inside the titled preview border; its viewport shows innerPanel.
	 */
	JScrollPane scpPanel = new JScrollPane(); 
	JLabel previewLabel = new JLabel("Preview Window:");
	JPanel previewPanel = new JPanel();
	GridBagLayout previewPanelGridBagLayout = new GridBagLayout();
	/**
	 * Preview area rebuilt by setDisplay; its children have absolute bounds, so it has no layout
	 * manager.
	 */
	JPanel innerPanel = new JPanel();
	Border border1;
	JLabel imgLabel = new JLabel();
	JLabel txtLabel = new JLabel();
	JPanel UserLoginPanel = new JPanel();
	GridBagLayout ULPanelgridBagLayout = new GridBagLayout();
	JLabel UserLabel = new JLabel("User: ");
	/**
	 * Shown in the preview login box; setDisplay leaves it disabled and read-only, so it only
	 * displays its text.
	 */
	JTextField txtFiled = new JTextField("admin");
	JButton LogoutBtn = new JButton("Logout");
	Border border2;
	JPanel ColorPanel = new JPanel();
	Border border3;
	/**
	 * Color swatch; its background follows the chosen color, and testLabel on it shows the hex
	 * values.
	 */
	JPanel testPanel = new JPanel();
	JLabel ColorItem = new JLabel("Background's color: ");
	JLabel testLabel = new JLabel();
	JButton ColorBtn = new JButton();
	JPanel imgPanel = new JPanel();
	/**
	 * Recreated on every setDisplay call with the current image at 100 by 40.
	 */
	ImagePanel imgLabelPanel;
	Border border4;
	JLabel imgItem = new JLabel("Image's path: ");
	/**
	 * Read-only; only the browse handler changes it, and Update compares it with szImageFullName.
	 */
	JTextField imgPathFiled = new JTextField();
	JButton imgBrowserBtn = new JButton();
	JPanel stringPanel = new JPanel();
	Border border5;
	JLabel stringItem = new JLabel("Input the: ");
	JTextField stringFiled = new JTextField();
	JButton stringAdvBtn = new JButton();
	private JButton OKBtn = new JButton();
	private JButton CancelBtn = new JButton();
	/**
	 * Image taken from imgicon for the latest preview.
	 */
	private Image img;

	/**
	 * Any exception from jbInit, such as a non-numeric stored setting, is printed and the dialog
	 * is still created, possibly only partly built. pack then sizes the window around the 460 by
	 * 360 main panel inside its scroll pane.
	 */
	public AdvancedDlg(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		f = frame;
		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Ownerless, untitled, modeless variant.
	 */
	public AdvancedDlg()
	{
		this(null, "", false);
	}

	/**
	 * Builds every widget with absolute bounds inside MainPanel; with a null layout each child
	 * needs setBounds or it would not appear. InitialValue must run before the widgets are built,
	 * because the swatch, the hex text, the image path and the string field all read fields it
	 * sets.
	 */
	private void jbInit() throws Exception
	{
		setResizable(false);

		MainPanel.setLayout(null);
		// Size of the main panel of the dialog.
		MainPanel.setMaximumSize(new Dimension(460, 360));
		MainPanel.setMinimumSize(new Dimension(460, 360));
		MainPanel.setPreferredSize(new Dimension(460, 360));

		// Loads the saved settings first; everything below depends on the fields it fills.
		InitialValue();
		
		// Preview area.
		previewPanel.setLayout(previewPanelGridBagLayout);
		previewPanel.setMaximumSize(new Dimension(440, 100));
		previewPanel.setMinimumSize(new Dimension(440, 100));
		previewPanel.setPreferredSize(new Dimension(440, 100));
		previewPanel.setBounds(new Rectangle(10, 10, 440, 100));

		border1 = BorderFactory.createCompoundBorder
			(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.black, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(1, 1, 1, 1));
		
		// add title to the border.
		border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.black,
			new Color(148, 145, 140)), "Preview Window");

		previewPanel.setBorder(border1);

		stringAdvBtn.addActionListener(new AdvancedDlg_stringAdvBtn_actionAdapter(this));
		CancelBtn.addActionListener(new AdvancedDlg_CancelBtn_actionAdapter(this));
		OKBtn.addActionListener(new AdvancedDlg_OKBtn_actionAdapter(this));

		// NONE fill keeps the inner scroll pane at its own preferred size, centered in the titled
		// area.
		previewPanel.add(scpPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
			0, 0, 0), 0, 0));
		MainPanel.add(previewPanel, null);

		ColorPanel.setLayout(null);
		// Color setting panel with a test panel showing the selected color.
		ColorPanel.setMaximumSize(new Dimension(440, 60));
		ColorPanel.setMinimumSize(new Dimension(440, 60));
		ColorPanel.setPreferredSize(new Dimension(440, 60));
		
		border3 = BorderFactory.createCompoundBorder
			(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.black, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(1, 1, 1, 1));
		border3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.black,
			new Color(148, 145, 140)), "Color Setting");

		ColorPanel.setBorder(border3);
		ColorItem.setFont(new Font("Dialog", 1, 12));
		ColorItem.setBounds(new Rectangle(15, 25, 125, 20));

		testPanel.setMaximumSize(new Dimension(60, 25));
		testPanel.setMinimumSize(new Dimension(60, 25));
		testPanel.setPreferredSize(new Dimension(60, 25));
		testPanel.setBackground(viewColor);
		testPanel.setBounds(new Rectangle(145, 22, 170, 25));
		testPanel.setLayout(null);
		// Shows the hex components loaded by InitialValue; when no saved color was found they are
		// still empty strings.
		testLabel.setText("R:0x" + szR + ", G:0x" + szG + ", B:0x" + szB);
		// Picks a text color that stands out from the swatch: the first component at or below 100
		// is raised to 255, otherwise black is used. For example a swatch of (50, 200, 200) gets
		// text (255, 200, 200), and white gets black.
		if(itR <= 100)
			testLabel.setForeground(new Color(255, itG, itB));
		else if(itG <= 100)
			testLabel.setForeground(new Color(itR, 255, itB));
		else if(itB <= 100)
			testLabel.setForeground(new Color(itR, itG, 255));
		else 
			testLabel.setForeground(new Color(0, 0, 0));
		testLabel.setBounds(new Rectangle(25, 3, 120, 20));
		
		ColorBtn.setFont(new Font("Dialog", 1, 12));
		ColorBtn.setMaximumSize(new Dimension(100, 25));
		ColorBtn.setMinimumSize(new Dimension(100, 25));
		ColorBtn.setPreferredSize(new Dimension(100, 25));
		ColorBtn.setText("Color");
		ColorBtn.addActionListener(new AdvancedDlg_ColorBtn_actionAdapter(this));
		ColorBtn.setBounds(new Rectangle(330, 22, 100, 25));

		ColorPanel.add(ColorBtn, null);
		ColorPanel.add(ColorItem, null);
		ColorPanel.add(testPanel, null);
		testPanel.add(testLabel, null);
		// Panels stack down the main panel at y 10, 115, 180 and 245, each 60 high except the
		// 100-high preview.
		ColorPanel.setBounds(new Rectangle(10, 115, 440, 60));
		MainPanel.add(ColorPanel, null);

		imgPanel.setLayout(null);
		// Image setting panel.
		imgPanel.setMaximumSize(new Dimension(440, 60));
		imgPanel.setMinimumSize(new Dimension(440, 60));
		imgPanel.setPreferredSize(new Dimension(440, 60));
		
		border4 = BorderFactory.createCompoundBorder
			(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.black, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(1, 1, 1, 1));
		
		border4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.black,
			new Color(148, 145, 140)), "Image Setting");

		imgPanel.setBorder(border4);
		imgItem.setFont(new Font("Dialog", 1, 12));
		imgItem.setBounds(new Rectangle(15, 25, 85, 20));

		imgPathFiled.setMaximumSize(new Dimension(200, 25));
		imgPathFiled.setMinimumSize(new Dimension(200, 25));
		imgPathFiled.setPreferredSize(new Dimension(200, 25));
		imgPathFiled.setBounds(new Rectangle(100, 25, 220, 20));
		// Starts at the fixed logo path, so the first preview shows the file currently in use.
		imgPathFiled.setText(szImageFullName);
		// Not editable, so the path changes only through the browse handler, which checks the
		// image size.
		imgPathFiled.setEditable(false);

		imgBrowserBtn.setFont(new Font("Dialog", 1, 12));
		imgBrowserBtn.setMaximumSize(new Dimension(100, 25));
		imgBrowserBtn.setMinimumSize(new Dimension(100, 25));
		imgBrowserBtn.setPreferredSize(new Dimension(100, 25));
		imgBrowserBtn.setText("Browser");
		imgBrowserBtn.setBounds(new Rectangle(330, 22, 100, 25));
		imgBrowserBtn.addActionListener(new AdvancedDlg_imgBrowserBtn_actionAdapter(this));

		imgPanel.add(imgItem, null);
		imgPanel.add(imgPathFiled, null);
		imgPanel.add(imgBrowserBtn, null);
		imgPanel.setBounds(new Rectangle(10, 180, 440, 60));
		MainPanel.add(imgPanel, null);

		// Add a panel to let you input what you want to show.
		stringPanel.setLayout(null);
		stringPanel.setMaximumSize(new Dimension(440, 60));
		stringPanel.setMinimumSize(new Dimension(440, 60));
		stringPanel.setPreferredSize(new Dimension(440, 60));
		
		border5 = BorderFactory.createCompoundBorder
			(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.black, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(1, 1, 1, 1));
		
		border5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.black,
			new Color(148, 145, 140)), "String Setting");

		stringPanel.setBorder(border5);
		stringItem.setFont(new Font("Dialog", 1, 12));
		stringItem.setBounds(new Rectangle(15, 25, 85, 20));

		stringFiled.setMaximumSize(new Dimension(200, 25));
		stringFiled.setMinimumSize(new Dimension(200, 25));
		stringFiled.setPreferredSize(new Dimension(200, 25));
		stringFiled.setText(szCompany);
		// Registers this dialog for key events so keyReleased can mirror the typed text into the
		// preview.
		stringFiled.addKeyListener(this);
		stringFiled.setBounds(new Rectangle(100, 25, 220, 20));

		stringAdvBtn.setFont(new Font("Dialog", 1, 12));
		stringAdvBtn.setMaximumSize(new Dimension(100, 25));
		stringAdvBtn.setMinimumSize(new Dimension(100, 25));
		stringAdvBtn.setPreferredSize(new Dimension(100, 25));
		stringAdvBtn.setText("Advanced...");
		stringAdvBtn.setBounds(new Rectangle(330, 22, 100, 25));

		stringPanel.add(stringItem, null);
		stringPanel.add(stringFiled, null);
		stringPanel.add(stringAdvBtn, null);
		stringPanel.setBounds(new Rectangle(10, 245, 440, 60));
		MainPanel.add(stringPanel, null);

		// Update and Exit buttons.
		OKBtn.setFont(new Font("Dialog", 1, 12));
		OKBtn.setMaximumSize(new Dimension(80, 25));
		OKBtn.setMinimumSize(new Dimension(80, 25));
		OKBtn.setPreferredSize(new Dimension(80, 25));
		OKBtn.setText("Update");
		// Placed at y 316, below the string panel that ends at 305, and inside the 360-pixel-high
		// main panel.
		OKBtn.setBounds(new Rectangle(274, 316, 80, 25));
		
		CancelBtn.setFont(new Font("Dialog", 1, 12));
		CancelBtn.setMaximumSize(new Dimension(80, 25));
		CancelBtn.setMinimumSize(new Dimension(80, 25));
		CancelBtn.setPreferredSize(new Dimension(80, 25));
		CancelBtn.setText("Exit");
		CancelBtn.setBounds(new Rectangle(367, 316, 80, 25));

		MainPanel.add(OKBtn, null);
		MainPanel.add(CancelBtn, null);

		// Put the main panel into a scroll pane.
		MainscpPanel.setAutoscrolls(true);
		// The main panel becomes the scroll pane's view; pack later sizes the dialog around it.
		MainscpPanel.getViewport().add(MainPanel, null);
		getContentPane().add(MainscpPanel);

		imgicon = null;
		// Loads the icon from the path field, which still equals szImageFullName here, then draws
		// the first preview.
		imgicon = new ImageIcon(imgPathFiled.getText());
		setDisplay(viewColor, imgicon, szCompany);
	}

	public void InitialValue()
	{

		// Reads the saved settings from customer.properties through Registry and derives the file
		// paths from the working directory. The background color is used only when all three
		// components are present; otherwise white is used and the integer and hex component fields
		// keep their defaults of 0 and empty text. The font color and style values are parsed with
		// no null check, so a missing or non-numeric value raises NumberFormatException out of
		// this method.
		Registry reg = new Registry();
		String szRColor = new String();
		String szGColor = new String();
		String szBColor = new String();
		// Get the working directory.
		Properties props = System.getProperties();
		String szTemp = props.getProperty("user.dir");
		// For example C:\app becomes C:/app, giving C:/app/web1/Log.gif below.
		szTempPath = szTemp.replace('\\', '/');

		szImageFullName = szTempPath + "/" + "web1/Log.gif";
		szHtmlFullName = szTempPath + "/" + "web1/top.html";
		szWebCobName = szTempPath + "/web1.cob";
		szRunExeFullName = szTempPath + "/web2cob.exe";

		// The same keys are written back by OKBtn_actionPerformed.
		szRColor = reg.getValue("customer.properties", "BGCOLOR_R");
		szGColor = reg.getValue("customer.properties", "BGCOLOR_G");
		szBColor = reg.getValue("customer.properties", "BGCOLOR_B");
		// szTobgcolor also sets itR/itG/itB and szR/szG/szB as a side effect.
		if (szRColor != null && szGColor != null && szBColor != null) 
			viewColor = szTobgcolor(szRColor, szGColor, szBColor);
		else
			viewColor = Color.WHITE;

		szCompany = reg.getValue("customer.properties", "COMPANY_INFO");
		szFontName = reg.getValue("customer.properties", "FONTNAME");
		szFontType = reg.getValue("customer.properties", "FONTTYPE");
		szFontSize = reg.getValue("customer.properties", "FONTSIZE");

		szRColor = null;
		szGColor = null;
		szBColor = null;
		// The same locals are reused for the font color keys.
		szRColor = reg.getValue("customer.properties", "FONTCOLOR_R");
		szGColor = reg.getValue("customer.properties", "FONTCOLOR_G");
		szBColor = reg.getValue("customer.properties", "FONTCOLOR_B");
		// Fills the static font color fields; a missing component makes the Integer constructor
		// throw.
		szTofontcolor(szRColor, szGColor, szBColor);

		String szStyle = reg.getValue("customer.properties", "FONTSTYLE");
		java.lang.Integer itTemp = null;
		// Parses the style number that selects the page template in EditWebPageFunc.
		itTemp = new java.lang.Integer(szStyle);
		Style_Font = itTemp.intValue();
	}

	// Rebuilds the preview panel with the given background, image and text.
	public void setDisplay(Color bgColor, ImageIcon imgicon, String szTmp)
	{
		
		// Clears the previous preview children so repeated calls do not stack extra image panels,
		// then lays everything out in a 420 by 60 area. The imgicon parameter hides the field of
		// the same name, so the caller decides which icon is drawn.
		innerPanel.removeAll();
		innerPanel.setLayout(null);
		innerPanel.setMaximumSize(new Dimension(420, 60));
		innerPanel.setMinimumSize(new Dimension(420, 60));
		innerPanel.setPreferredSize(new Dimension(420, 60));
		innerPanel.setBackground(bgColor);

		// Add Image Panel and UserName here.
		UserLoginPanel.setLayout(ULPanelgridBagLayout);
		UserLoginPanel.setMaximumSize(new Dimension(100, 40));
		UserLoginPanel.setMinimumSize(new Dimension(100, 40));
		UserLoginPanel.setPreferredSize(new Dimension(100, 40));
		// The login box sits at the right: x 290 plus width 120 ends at 410 of the 420-pixel area.
		UserLoginPanel.setBounds(new Rectangle(290, 10, 120, 40));

		border2 = BorderFactory.createCompoundBorder
			(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
			Color.black, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(1, 1, 1, 1));
		border2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.black,
			new Color(148, 145, 140)), "");

		UserLoginPanel.setBorder(border2);
		UserLabel.setBackground(bgColor);
		UserLabel.setFont(new Font("Dialog", 1, 8));
		UserLabel.setPreferredSize(new Dimension(30, 12));
		// Its final state is disabled and read-only, so it shows its fixed text without taking
		// input.
		txtFiled.setEnabled(true);
		txtFiled.setFont(new Font("Dialog", 0, 8));
		txtFiled.setEditable(false);
		txtFiled.setBackground(bgColor);
		txtFiled.setPreferredSize(new Dimension(70, 12));
		txtFiled.setEnabled(false);
		// Ends disabled, with text and background both in the background color, so the button
		// blends into the preview.
		LogoutBtn.setEnabled(true);
		LogoutBtn.setFont(new Font("Dialog", 0, 8));
		LogoutBtn.setPreferredSize(new Dimension(60, 12));
		LogoutBtn.setBackground(bgColor);
		LogoutBtn.setForeground(bgColor);
		LogoutBtn.setEnabled(false);

		UserLoginPanel.setBackground(bgColor);
		// Label and name share row 0, the logout button sits under the name on row 1, all anchored
		// east.
		UserLoginPanel.add(UserLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1,
			1, 1), 0, 0));
		UserLoginPanel.add(txtFiled, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1,
			1, 1), 0, 0));
		UserLoginPanel.add(LogoutBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 1,
			1, 1), 0, 0));

		DebugInfo.print(imgicon.getDescription(), 1);
		img = null;
		imgLabelPanel = null;
		// getImage takes the icon's image; flush drops any cached pixel data so it is rebuilt from
		// its source when next drawn.
		img = imgicon.getImage();
		img.flush();
		// The image gets a 100 by 40 box at the left edge of the preview.
		imgLabelPanel = new ImagePanel(img, 100, 40);
		imgLabelPanel.setBounds(new Rectangle(5, 10, 100, 40));
		innerPanel.add(imgLabelPanel, null);

		txtLabel.setText(szTmp);
		// Preview text uses the shared static font color, so font color changes made elsewhere
		// show here on the next redraw.
		txtLabel.setForeground(new Color(itR_Font, itG_Font, itB_Font));
		txtLabel.setFont(new Font("Dialog", 1, 8));
		txtLabel.setMaximumSize(new Dimension(160, 12));
		txtLabel.setMinimumSize(new Dimension(160, 12));
		txtLabel.setPreferredSize(new Dimension(160, 12));
		// Text sits at x 110, right of the 100-pixel image, and at y 34 near the bottom of the
		// 60-pixel area.
		txtLabel.setBounds(new Rectangle(110, 34, 160, 16));
		innerPanel.add(txtLabel, null);

		innerPanel.add(UserLoginPanel, null);

		// Setting the viewport view again replaces what it showed before; updateUI then refreshes
		// the scroll pane.
		scpPanel.getViewport().add(innerPanel, null);
		scpPanel.updateUI();
	}

	// Lets the user pick a new background color.
	void ColorBtn_actionPerformed(ActionEvent e)
	{
		// showDialog returns null when the chooser is cancelled; the old color is then kept and
		// the rest of the method still redraws with it.
		Color reColor = JColorChooser.showDialog(this, "Select a new color...", viewColor);
		if(reColor == null) {
			reColor = viewColor;
		}
		else {
			viewColor = reColor;
		}
		setDisplay(viewColor, imgicon, szCompany);
		testPanel.setBackground(reColor);
		// Refreshes itR/itG/itB and the hex strings from the chosen color, which the contrast rule
		// below and Update both use.
		ParseColor(reColor);
		
		// Same contrast rule as in jbInit, rerun because the swatch color changed.
		if(itR <= 100)
			testLabel.setForeground(new Color(255, itG, itB));
		else if(itG <= 100)
			testLabel.setForeground(new Color(itR, 255, itB));
		else if(itB <= 100)
			testLabel.setForeground(new Color(itR, itG, 255));
		else 
			testLabel.setForeground(new Color(0, 0, 0));
		testLabel.setText("R:0x" + szR + ", G:0x" + szG + ", B:0x" + szB);
	}

	// Lets the user choose a new image file.
	void imgBrowserBtn_actionPerformed(ActionEvent e)
	{
		JFileChooser fc = new JFileChooser();
		// The old path is kept so a refused image can be restored.
		String szTmp = imgPathFiled.getText();
		File file = new File(szTmp);
		// Only the ImageFilter choice is offered because the all-files filter is turned off.
		fc.addChoosableFileFilter(new ImageFilter());
		fc.setAcceptAllFileFilterUsed(false);
		// Opens in the folder of the current image: setCurrentDirectory uses a file's parent when
		// given a non-directory.
		fc.setCurrentDirectory(file);

		int returnVal = fc.showOpenDialog(this);

		if(returnVal == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
			imgPathFiled.setText(file.getPath());
			imgicon = null;
			imgicon = new ImageIcon(imgPathFiled.getText());
			// Images wider than 180 or taller than 60 pixels are refused, matching the 180 by 60
			// size the generated page gives the logo. For example 200 by 50 is refused and 180 by
			// 60 is accepted.
			int hicon = imgicon.getIconHeight();
			int wicon = imgicon.getIconWidth();

			if(hicon > 60 || wicon > 180) {
				imgPathFiled.setText(szTmp);	// refused: the current image stays
				imgicon = new ImageIcon(szTmp);
				String msgStr = "Warning: \r\n  The pixel of the image was over the range allowed: (w:180, h:60). \r\n";
				Object[] options = { "OK" };
				JOptionPane.showOptionDialog(null, msgStr, "Warning",
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			} else {
				// An accepted image only changes the preview here; the file is copied over the
				// fixed logo path later, on Update.
				setDisplay(viewColor, imgicon, szCompany);
			}
		}
	}

	public void keyTyped(KeyEvent e)
	{}

	/**
	 * Runs after each key release, so the field already holds the new text. szCompany always
	 * follows the field, but the label changes only while the text has at most 40 characters; a
	 * 41st character leaves the label at the previous 40. Update reads the label, so that shorter
	 * text is what gets saved.
	 */
	public void keyReleased(KeyEvent e)
	{
		szCompany = stringFiled.getText();
		if (szCompany.length() <= 40) {
			txtLabel.setText(szCompany);
		}
	}

	public void keyPressed(KeyEvent e)
	{}

	// Opens the advanced string dialog.
	void stringAdvBtn_actionPerformed(ActionEvent e)
	{
		// Passes the preview label text and the current background to the advanced dialog.
		String szTemp = txtLabel.getText();
		StringAdvancedDlg sadvDlg = new StringAdvancedDlg(f, "Advanced...", true, szTemp, viewColor);
		Dimension dlgSize = sadvDlg.getPreferredSize();
		// Centers the dialog, first shrinking the size used for the math to the screen so the
		// corner is never negative. For example a 400 by 300 dialog on a 1920 by 1080 screen goes
		// to (760, 390).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if(dlgSize.height > screenSize.height)
			dlgSize.height = screenSize.height;
		if(dlgSize.width > screenSize.width)
			dlgSize.width = screenSize.width;
		sadvDlg.setLocation((screenSize.width - dlgSize.width)/2, (screenSize.height - dlgSize.height)/2);
		sadvDlg.setModal(true);
		sadvDlg.pack();
		// show blocks until the modal dialog closes, so the next line runs afterwards.
		sadvDlg.show();
		// Reapplies the shared static font color to the preview text, picking up whatever values
		// those fields hold once the dialog has closed.
		txtLabel.setForeground(new Color(itR_Font, itG_Font,itB_Font));
	}

	// Parses the components out of Color.toString() into itR/itG/itB and their hex strings.
	public void ParseColor(Color color)
	{
		java.lang.Integer it1;
		// Relies on Color.toString giving the form java.awt.Color[r=R,g=G,b=B]. Each component is
		// cut out between its key and the following comma, parsed, and turned into two-digit
		// uppercase hex. Trace for (255, 128, 0): "255" gives "FF", "128" gives "80", and "0"
		// gives "0", padded to "00".
		String szTemp = color.toString();
		DebugInfo.print(szTemp, 0);
		String s1 = szTemp;
		// The -1 drops the comma that sits just before "g=".
		s1 = s1.substring(s1.indexOf("r=") + 2,s1.indexOf("g=") - 1);
		it1 = new java.lang.Integer(s1.toString());
		itR = it1.intValue();
		s1 = java.lang.Integer.toHexString(itR);
		// toHexString gives one or two digits for 0 to 255, so a single digit is padded; an
		// eight-digit result comes only from a negative int and keeps its last two digits.
		if(s1.length()==1) s1="0".concat(s1);
		if(s1.length()==8) s1=s1.substring(6,8);
		szR = s1.toUpperCase();
		DebugInfo.print("szR = " + szR + itR, 0);

		s1 = null;
		it1 = null;
		s1 = szTemp;
		s1 = s1.substring(s1.indexOf("g=") + 2, s1.indexOf("b=") - 1);
		it1 = new java.lang.Integer(s1.toString());
		itG = it1.intValue();
		s1 = java.lang.Integer.toHexString(itG);
		if(s1.length()==1) s1="0".concat(s1);
		if(s1.length()==8) s1=s1.substring(6,8);
		szG = s1.toUpperCase();
		DebugInfo.print("szG = " + szG + itG, 0);

		s1 = null;
		it1 = null;
		s1 = szTemp;
		// For b the end is length - 1, which drops the closing bracket.
		s1 = s1.substring(s1.indexOf("b=") + 2, s1.length() - 1);
		it1 = new java.lang.Integer(s1.toString());
		itB = it1.intValue();
		s1 = java.lang.Integer.toHexString(itB);
		if(s1.length()==1) s1="0".concat(s1);
		if(s1.length()==8) s1=s1.substring(6,8);
		szB = s1.toUpperCase();
		DebugInfo.print("szB = " + szB + itB, 0);
	}

	// Converts the stored background color components into a Color and hex strings.
	public Color szTobgcolor(String sR, String sG, String sB)
	{
		// Parses three decimal strings, stores them in itR/itG/itB with their hex forms in
		// szR/szG/szB, and returns the matching Color. For example "0", "128", "255" give 00, 80,
		// FF. A null or non-numeric string throws NumberFormatException; a value outside 0 to 255
		// makes the Color constructor throw IllegalArgumentException after the fields are already
		// set.
		String szTemp = new String();
		Integer itTemp = new Integer(sR);
		itR = itTemp.intValue();
		szTemp = java.lang.Integer.toHexString(itR);
		if(szTemp.length() == 1) szTemp = "0".concat(szTemp);
		if(szTemp.length() == 8) szTemp = szTemp.substring(6,8);
		szR = szTemp.toUpperCase();
		szTemp = null;
		itTemp = null;

		itTemp = new Integer(sG);
		itG = itTemp.intValue();
		szTemp = java.lang.Integer.toHexString(itG);
		if(szTemp.length() == 1) szTemp = "0".concat(szTemp);
		if(szTemp.length() == 8) szTemp = szTemp.substring(6,8);
		szG = szTemp.toUpperCase(); 
		szTemp = null;
		itTemp = null;

		itTemp = new Integer(sB);
		itB = itTemp.intValue();
		szTemp = java.lang.Integer.toHexString(itB);
		if(szTemp.length() == 1) szTemp = "0".concat(szTemp);
		if(szTemp.length() == 8) szTemp = szTemp.substring(6,8);
		szB = szTemp.toUpperCase();
		szTemp = null;
		itTemp = null;
		
		return new Color(itR, itG, itB);
	}

	// Converts the stored font color components into the static font color fields.
	public void szTofontcolor(String sR, String sG, String sB)
	{
		// Same parsing as szTobgcolor, but into the static font fields and with no Color returned;
		// the fields change one by one, so a failure on sG leaves the red component already
		// updated.
		String szTemp = new String();
		Integer itTemp = new Integer(sR);
		itR_Font = itTemp.intValue();
		szTemp = java.lang.Integer.toHexString(itR_Font);
		if(szTemp.length() == 1) szTemp = "0".concat(szTemp);
		if(szTemp.length() == 8) szTemp = szTemp.substring(6,8);
		szR_Font = szTemp.toUpperCase();
		szTemp = null;
		itTemp = null;
		
		itTemp = new Integer(sG);
		itG_Font = itTemp.intValue();
		szTemp = java.lang.Integer.toHexString(itG_Font);
		if(szTemp.length() == 1) szTemp = "0".concat(szTemp);
		if(szTemp.length() == 8) szTemp = szTemp.substring(6,8);
		szG_Font = szTemp.toUpperCase();
		szTemp = null;
		itTemp = null;
		
		itTemp = new Integer(sB);
		itB_Font = itTemp.intValue();
		szTemp = java.lang.Integer.toHexString(itB_Font);
		if(szTemp.length() == 1) szTemp = "0".concat(szTemp);
		if(szTemp.length() == 8) szTemp = szTemp.substring(6,8);
		szB_Font = szTemp.toUpperCase();
		szTemp = null;
		itTemp = null;
	}

	void CancelBtn_actionPerformed(ActionEvent e)
	{
		// Closes the dialog without writing any settings; dispose releases the window's native
		// resources.
		removeAll();
		dispose();
	}

	// Saves the settings, rewrites the web page and rebuilds web1.cob.
	void OKBtn_actionPerformed(ActionEvent e)
	{
		// Yes/No options for the confirm prompt, with No as the default button, and a single OK
		// for error messages.
		Object[] options = {
			"Yes","No"
		};
		Object[] okoptions = {
			"OK"
		};
		// Any answer but Yes, including closing the prompt, leaves everything unchanged.
		int n = JOptionPane.showOptionDialog(this, "Do you wish to apply the changes to web page?",
			"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
		if(n == JOptionPane.YES_OPTION) {
			// Takes the label text, which lags the field once the field passes 40 characters.
			szCompany = txtLabel.getText();

			// Settings are written before the image copy and page build, so they stay saved even
			// when a later step fails and returns early.
			Registry reg = new Registry();
			reg.setValue("customer.properties", "BGCOLOR_R", itR + "");
			reg.setValue("customer.properties", "BGCOLOR_G", itG + "");
			reg.setValue("customer.properties", "BGCOLOR_B", itB + "");
			reg.setValue("customer.properties", "COMPANY_INFO", szCompany);
			reg.setValue("customer.properties", "FONTNAME", szFontName);
			reg.setValue("customer.properties", "FONTTYPE", szFontType);
			reg.setValue("customer.properties", "FONTSIZE", szFontSize);
			reg.setValue("customer.properties", "FONTCOLOR_R", itR_Font + "");
			reg.setValue("customer.properties", "FONTCOLOR_G", itG_Font + "");
			reg.setValue("customer.properties", "FONTCOLOR_B", itB_Font + "");
			reg.setValue("customer.properties", "FONTSTYLE", Style_Font + "");
			String szPath = imgPathFiled.getText();
			DebugInfo.print("ImagePath: " + szPath, 0);

			// The image is replaced only when the chosen path differs from the fixed logo path.
			// The old file is deleted first; if that delete fails no copy is made and the method
			// goes on with the old image in place.
			if(szPath.compareTo(szImageFullName) != 0) {
				File orgfile = new File(szImageFullName);
				File srcfile = new File(szPath);
				boolean fdelete = orgfile.delete();
				if(fdelete) {
					// Copies the whole file from channel to channel; try-with-resources also
					// closes both channels, and closing an already closed channel has no effect.
					try (FileChannel srcChannel = new FileInputStream(srcfile.getPath()).getChannel();
						FileChannel dstChannel = new FileOutputStream(szImageFullName).getChannel()) {
                        dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                        dstChannel.close();  // DO NOT FORGET THIS!!!
                        srcChannel.close();  // DO NOT FORGET THIS!!!
        				DebugInfo.print("Change the temp image to  was succeed!!", 0);
					} catch(IOException ioe) 
					{
						System.err.println("Error!!!");
						ioe.printStackTrace();
						JOptionPane.showOptionDialog(f, "Failed to copy the image." , "Error",
							JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, okoptions, okoptions[0]);
						// A failed copy stops here: the settings are saved, the old logo is
						// already deleted, and the page is not rebuilt.
						return;
					}
				} else {
					DebugInfo.print("Delete the file was failed: " + orgfile.getPath(), 0);	
				}
			}

			// Builds "#RRGGBB" strings, e.g. components 255, 128, 0 give "#FF8000".
			String sztemp1 = "#" + szR + szG + szB;
			String sztemp2 = "#" + szR_Font + szG_Font + szB_Font;
			DebugInfo.print ("Font Color: " + sztemp2, 0);

			// Regenerates the page; web1.cob is removed and rebuilt only when that succeeds.
			if(EditWebPageFunc(sztemp1, szFontName, szFontType, szFontSize, sztemp2, szCompany, Style_Font)) {
				DebugInfo.print("Edit the web was succeed.", 0);

				// Deletes the old output so the tool writes a new one.
				File webfile = new File(szWebCobName);
				if(webfile.isFile())
					webfile.delete();

				boolean fg = false;
				if(szRunExeFullName != null) {
					// OS types 0, 1 and 2 run the same command; any other value shows an error and
					// skips the follow-up dialogs. Runtime.exec returns once the process starts,
					// so fg means only that the tool was launched, not that it finished. The
					// relative names web1 and web1.cob resolve against the working directory the
					// process inherits.
					if(MainFrame.OSType == 0) {
						String[] cmd = { szRunExeFullName, "/d", "web1", "/o", "web1.cob" };
						try {
							Runtime runtime = Runtime.getRuntime();
							runtime.exec(cmd);
							fg = true;
						} catch(IOException ioe) {
							DebugInfo.print("Error, please to check the path about your browser.", 0);
						}
					} else if((MainFrame.OSType == 1) || (MainFrame.OSType == 2)) {
						String[] command = { szRunExeFullName, "/d", "web1", "/o", "web1.cob" };
						try {
							Runtime runtime = Runtime.getRuntime();
							runtime.exec(command);
							fg = true;
						} catch(IOException ioe) {
							DebugInfo.print("Error, please to check the path about your browser.", 0);
						}
					} else {
						JOptionPane.showOptionDialog(f, "Unknown OS." , "Error",
							JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, okoptions, okoptions[0]);
					}
					// web1.cob was started; wait for it, then offer the customer data update.
					if(fg) {
						DebugInfo.print("Swap to web1.cob was succeed!!", 0);
						// Both follow-up dialogs are modal and centered with the same
						// clamp-then-center math as the advanced dialog, so the update dialog
						// opens only after the wait dialog closes.
						WaitAndProcessDlg wdlg = new WaitAndProcessDlg(f, "Custom...", true, 2, "");
						Dimension wdlgSize = wdlg.getPreferredSize();
						Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
						if(wdlgSize.height > screenSize.height)
							wdlgSize.height = screenSize.height;
						if(wdlgSize.width > screenSize.width)
							wdlgSize.width = screenSize.width;
						wdlg.setLocation((screenSize.width - wdlgSize.width)/2, (screenSize.height - wdlgSize.height)/2);
						wdlg.setModal(true);
						wdlg.pack();
						wdlg.show();

						UpdateCustomerDataDlg ucdlg = new UpdateCustomerDataDlg(f, "Update Firmware", true);
						Dimension ucdlgSize = ucdlg.getPreferredSize();
						if(ucdlgSize.height > screenSize.height)
							ucdlgSize.height = screenSize.height;
						if(ucdlgSize.width > screenSize.width)
							ucdlgSize.width = screenSize.width;
						ucdlg.setLocation((screenSize.width - ucdlgSize.width)/2, (screenSize.height - ucdlgSize.height)/2);
						ucdlg.setModal(true);
						ucdlg.pack();
						ucdlg.show();
					}
				}
			} else {
				DebugInfo.print("Edit the web was failed.", 0);
				JOptionPane.showOptionDialog(f, "Failed to modify the page." , "Error",
					JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, okoptions, okoptions[0]);
			}
		}
	}

	// Builds top.html for the chosen font style and writes it out.
	public boolean EditWebPageFunc(String szbgcolor, String szfontname, String szfonttype,
		String szfontsize, String szfontcolor, String szcompany, int itfontstyle)
	{
		// Builds one HTML page as text from three parts: a head and an opening cell with the logo,
		// a middle part showing the company text in the style picked by itfontstyle, and a closing
		// cell holding an applet that gets the background color and a _top frame parameter. Every
		// head script suppresses the context menu and middle or right clicks. The page replaces
		// szHtmlFullName, and the method returns false only when writing fails; a non-numeric size
		// throws before anything is written.
		String szTotalText = new String();
		String szFrontText = new String();
		String szCenterText = new String();
		String szBackText = new String();
		String szInsertTxt1 = new String();
		String szInsertTxt2 = new String();
		String szSize = new String();
		String szSize2 = new String();
		// Two size forms: szSize2 is the raw value with pt for CSS, and szSize is a 1 to 10 bucket
		// for the FONT tag's SIZE attribute.
		Integer itsize = new Integer(szfontsize);
		int size = itsize.intValue();
		szSize2 = size+"pt";
		// Buckets of five points: 1-5 gives 1, 6-10 gives 2, up to 41-45 giving 9; zero, negatives
		// and anything above 45 fall to 10. For example 12 gives " SIZE=3pt" and szSize2 "12pt".
		if (size > 0 && size <= 5)
		{
			szSize = " SIZE=1pt";
		}
		else if (size > 5 && size <= 10)
		{
			szSize = " SIZE=2pt";
		}
		else if (size > 10 && size <= 15)
		{
			szSize = " SIZE=3pt";
		}
		else if (size > 15 && size <= 20)
		{
			szSize = " SIZE=4pt";
		}
		else if (size > 20 && size <= 25)
		{
			szSize = " SIZE=5pt";
		}
		else if (size > 25 && size <= 30)
		{
			szSize = " SIZE=6pt";
		}
		else if (size > 30 && size <= 35)
		{
			szSize = " SIZE=7pt";
		}
		else if (size > 35 && size <= 40)
		{
			szSize = " SIZE=8pt";
		}
		else if (size > 40 && size <= 45)
		{
			szSize = " SIZE=9pt";
		}
		else
		{
			szSize = " SIZE=10pt";
		}
		// Each case sets szTotalText to head + middle + tail. Case 1 and the default keep the logo
		// cell 800 wide and put the text inside it, while the others close it at 200 wide and add
		// a 600-wide text cell.
		switch (itfontstyle)
		{
			// Style 1: static underlined text, with bold and/or italic chosen by szfonttype; any
			// type other than Plain, Bold or Italic gets both bold and italic.
			case 1:
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">function clickIE(){if (document.all) return false;}function clickNS(e){ if(document.layers||(document.getElementById&&!document.all)){if (e.which==2||e.which==3) return false;} }if (document.layers){document.captureEvents(Event.MOUSEDOWN);document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}document.oncontextmenu=new Function(\"return false\")</SCRIPT></HEAD><body bgcolor=\"" + szbgcolor + "\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
					+ "WIDTH=\"800\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\">";
				if (szfonttype.compareTo("Plain") == 0)
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\"><U>"+szcompany+"</U></Font></TD>";
				else if (szfonttype.compareTo("Bold") == 0)
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\"><U><B>"+szcompany+"</B></U></Font></TD>";
				else if (szfonttype.compareTo("Italic") == 0)
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\"><U><I>"+szcompany+"</I></U></Font></TD>";
				else
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\"><U><B><I>"+szcompany+"</I></B></U></Font></TD>";
				szBackText = "<TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor +"\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";
				szTotalText = szFrontText + szCenterText + szBackText;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
			// Style 2: a script types the text out word by word, splitting it on '.', with a
			// blinking underscore cursor; the CSS color drops the leading '#' through
			// substring(1).
			case 2:
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">function clickIE(){if (document.all) return false;}function clickNS(e){ if(document.layers||(document.getElementById&&!document.all)){if (e.which==2||e.which==3) return false;} }if (document.layers){document.captureEvents(Event.MOUSEDOWN);document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}document.oncontextmenu=new Function(\"return false\")</SCRIPT></HEAD><body bgcolor=\"" + szbgcolor + "\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
					+ "WIDTH=\"200\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\"></TD>";
				szCenterText = "<TD ALIGN=BOTTOM WIDTH=\"600\" HEIGHT=\"60\" id='anima' style="
						+ "\"font-size:" + szSize2 + ";color:"+ szfontcolor.substring(1) + ";"
						+ "font-family:" +szfontname+ "\">"
						+ "<SCRIPT Language=\"JavaScript\">"
						+ "text = \"" +szcompany+ "\";word = text.split('.');"
						+ "i=-1;j=0;start=0;scount=0;"
						+ "function checkIt(){"
						+ "with(document.all.anima){"
						+ "if(innerText.charAt(innerText.length-1)==\"_\"){"
						+ "innerText=innerText.substring(0, innerText.length-1);"
						+ "return true;}"
						+ "else{"
						+ "innerText=innerText+\"_\";"
						+ "return false;}"
						+ "}}"
						+ "function blinkfor(count,timing){"
						+ "with(document.all.anima){"
						+ "if(start<count){"
						+ "if(checkIt()){"
						+ "start++;}"
						+ "mistake='blinkfor('+count+','+timing+')';"
						+ "setTimeout('eval(mistake)',timing);"
						+ "}"
						+ "else{"
						+ "start=0;i++;call_It();}"
						+ "}}"
						+ "function mispell(offset,correction){"
						+ "with(document.all.anima){"
						+ "if(scount<offset){"
						+ "if(!checkIt()){"
						+ "innerText=innerText.substring(0, innerText.length-2)+\"_\";"
						+ "scount++;}"
						+ "mistake='mispell(' + offset + ', \"' + correction + '\")';"
						+ "setTimeout(\"eval(mistake)\", 150);"
						+ "}else{"
						+ "if(correction=='' && scount==offset){"
						+ "i=i-offset;"
						+ "scount++;}"
						+ "if(offset>0){"
						+ "if(checkIt()){"
						+ "innerText+=correction.charAt(correction.length-offset)+ \"_\";"
						+ "offset--;}"
						+ "mistake='mispell(' + offset + ',\"' + correction + '\")';"
						+ "setTimeout(\"eval(mistake)\", 150);"
						+ "}else{"
						+ "scount=0;"
						+ "j++;"
						+ "innerText=innerText.substring(0, innerText.length-1);"
						+ "call_It();}"
						+ "}}}"
						+ "function spellit(string){"
						+ "with(document.all.anima){"
						+ "if(i<=string.length){"
						+ "if(string.charAt(i)=='/'){"
						+ "NumErrs=string.charAt(i + 1);"
						+ "NewLets=string.substring(i+2, i+NumErrs);mispell(NumErrs,NewLets);}"
						+ "else if(i<=string.length-1){"
						+ "i++;"
						+ "innerText=string.substring(0,i)+\"_\";"
						+ "mistake = 'spellit(\"'+string+'\")';"
						+ "setTimeout(\"eval(mistake)\",150);}"
						+ "else{"
						+ "innerText=string.substring(0, i);j++;call_It();}"
						+ "}}}"
						+ "function call_It(){with(document.all){"
						+ "if(i==-1){blinkfor(4,150);}"
						+ "else if(j<=word.length-1){spellit(anima.innerText + \" \" + word[j]);}"
						+ "else{blinkfor(100,230);}}}"
						+ "if(document.all){call_It();}</SCRIPT></TD>";
				szBackText = "<TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor +"\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";
				szTotalText = szFrontText + szCenterText + szBackText;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
			// Style 3: a script rebuilds the text every 100 ms, drawing one character at a time in
			// the background color so a gap runs along the text.
			case 3:
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">function clickIE(){if (document.all) return false;}function clickNS(e){ if(document.layers||(document.getElementById&&!document.all)){if (e.which==2||e.which==3) return false;} }if (document.layers){document.captureEvents(Event.MOUSEDOWN);document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}document.oncontextmenu=new Function(\"return false\")</SCRIPT></HEAD><body bgcolor=\"" + szbgcolor + "\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
					+ "WIDTH=\"200\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\"></TD>";
				szCenterText = "<TD ALIGN=LEFT WIDTH=\"600\" HEIGHT=\"60\"><SCRIPT Language=\"JavaScript\">"
					+ "text=\""+szcompany+"\";"
					+ "color1=\""+szfontcolor+"\";"
					+ "color2=\""+szbgcolor+"\";"
					+ "fontsize=\""+szSize2+"\";speed=100;i=0;"
					+ "if(navigator.appName==\"Netscape\"){"
					+ "document.write(\"<layer id=a visibility=show><br><br><br>\");}"
					+ "else{"
					+ "document.write(\"<div id=a>\");}"
					+ "function changeCharColor(){"
					+ "if(navigator.appName==\"Netscape\"){"
					+ "document.a.document.write(\"<font face=arial style=font-size:"
					+ "\" + fontsize + \"><font color=\" + color1 + \">\");"
					+ "for(var j=0;j<text.length;j++){"
					+ "if(j==i){"
					+ "document.a.document.write(\"<font face=arial color=\" + color2 + \">\" + text.charAt(i) + \"</font>\");}"
					+ "else{"
					+ "document.a.document.write(text.charAt(j));}}"
					+ "document.a.document.write('</font></font>');"
					+ "document.a.document.close();}"
					+ "if(navigator.appName==\"Microsoft Internet Explorer\"){"
					+ "str=\"<font face=arial style=font-size:\" + fontsize + \">"
					+ "<font color=\" + color1 + \">\";"
					+ "for(var k=0; k<text.length; k++){"
					+ "if(k==i){"
					+ "str += \"<font face=arial color=\" + color2 + \">\" + text.charAt(i)"
					+ " + \"</font>\";}"
					+ "else{"
					+ "str += text.charAt(k);}}"
					+ "str+=\"</font></font>\";"
					+ "a.innerHTML=str;}"
					+ "(i==text.length) ? i=0 : i++;}"
					+ "setInterval(\"changeCharColor()\", speed);</SCRIPT></TD>";
				szBackText = "<TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor +"\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";
				szTotalText = szFrontText + szCenterText + szBackText;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
			// Style 4: the text sits in a div whose glow filter steps up through a color table and
			// back down, then the text is cleared and the cycle restarts; body onLoad starts it.
			case 4:
				szInsertTxt1 = "var thissize="+size+"; var textfont=\""+szfontname+"\";var textcolor= new Array();textcolor[0]=\"000000\";textcolor[1]=\"000000\";textcolor[2]=\"000000\";textcolor[3]=\"111111\";textcolor[4]=\"222222\";textcolor[5]=\"333333\";textcolor[6]=\"444444\";textcolor[7]=\"555555\";textcolor[8]=\"666666\";textcolor[9]=\"777777\";textcolor[10]=\"888888\";textcolor[11]=\"999999\";textcolor[12]=\"aaaaaa\";textcolor[13]=\"bbbbbb\";textcolor[14]=\"cccccc\";textcolor[15]=\"dddddd\";textcolor[16]=\"eeeeee\";textcolor[17]=\"ffffff\";textcolor[18]=\"ffffff\";var message=\""+szcompany+"\";var i_strength=0;var timer;function glowtext(){if(document.all){if(i_strength<=17){glowdiv.innerText=message;document.all.glowdiv.style.filter=\"glow(color=\"+textcolor[i_strength]+\",strength=4)\";i_strength++;timer=setTimeout(\"glowtext()\",100);}else{clearTimeout(timer);setTimeout(\"deglowtext()\",1500);}}}function deglowtext(){if(document.all){if(i_strength>=0){glowdiv.innerText=message;document.all.glowdiv.style.filter=\"glow(color=\"+textcolor[i_strength]+\",strength=4)\";i_strength--; timer=setTimeout(\"deglowtext()\",100);}else{clearTimeout(timer);i_strength=0;intermezzo();}}}function intermezzo(){glowdiv.innerText=\"\";setTimeout(\"glowtext()\",1500);}";
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">"
					+ szInsertTxt1 
					+ "function clickIE()"
					+ "{if (document.all) return false;}"
					+ "function clickNS(e){ if(document.layers"
					+ "||(document.getElementById&&!document.all)){if (e.which==2||e.which==3)"
					+ " return false;} }"
					+ "if (document.layers){document.captureEvents(Event.MOUSEDOWN);"
					+ "document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}"
					+ "document.oncontextmenu=new Function(\"return false\")</SCRIPT></HEAD>"
					+ "<body bgcolor=\"" + szbgcolor + "\" onLoad=\"glowtext()\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
					+ "WIDTH=\"200\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\"></TD>";
				szCenterText = "<TD ALIGN=BOTTOM WIDTH=\"600\" HEIGHT=\"60\"><DIV id=\"glowdiv\" style=\"position:absolute;font-family:"
					+ szfontname+";font-size:" + szSize2 + ";color:" + szfontcolor.substring(1) + "\"></DIV></TD>";
				szBackText = "<TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor +"\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";
				szTotalText = szFrontText + szCenterText + szBackText;
				szInsertTxt1 = null;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
			// Style 5: static text like style 1, with a timer switching the cell's class among
			// three glow styles every 1000 ms.
			case 5:
 				szInsertTxt1 = "var rate=1000;var i=0;var F='F1';function doThing(){if(document.getElementById&&document.all){ok=true;i++;if(i==1) F='F1';if(i==2) F='F2';if(i==3) F='F3';Font.className=F;if(i>2) i=0; timer=setTimeout('doThing()',rate);}}";
				szInsertTxt2 = "<style>.F1{filter: glow(Color=#FF8000,Strength=8);}.F2{filter: glow(Color=#00FF00,Strength=9);}.F3 {filter: glow(Color=#0080FF,Strength=10);}</style>";
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">"
					+ szInsertTxt1 
					+ "function clickIE()"
					+ "{if (document.all) return false;}"
					+ "function clickNS(e){ if(document.layers"
					+ "||(document.getElementById&&!document.all)){if (e.which==2||e.which==3)"
					+ " return false;} }"
					+ "if (document.layers){document.captureEvents(Event.MOUSEDOWN);"
					+ "document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}"
					+ "document.oncontextmenu=new Function(\"return false\")</SCRIPT>"
					+ szInsertTxt2 
					+ "</HEAD>"
					+ "<body bgcolor=\"" + szbgcolor + "\" OnLoad=\"doThing()\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
					+ "WIDTH=\"200\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\"></TD>";
				if (szfonttype.compareTo("Plain") == 0)
					szCenterText = "<TD id=\"Font\" ALIGN=BOTTOM WIDTH=\"600\" HEIGHT=\"60\"><Font FACE=\""+szfontname+"\""+ szSize +" COLOR=\"" + szfontcolor + "\"><U>"+szcompany+"</U></Font></TD>";
				else if (szfonttype.compareTo("Bold") == 0)
					szCenterText = "<TD id=\"Font\" ALIGN=BOTTOM WIDTH=\"600\" HEIGHT=\"60\"><Font FACE=\""+szfontname+"\""+ szSize +" COLOR=\"" + szfontcolor + "\"><U><B>"+szcompany+"</B></U></Font></TD>";
				else if (szfonttype.compareTo("Italic") == 0)
					szCenterText = "<TD id=\"Font\" ALIGN=BOTTOM WIDTH=\"600\" HEIGHT=\"60\"><Font FACE=\""+szfontname+"\""+ szSize +" COLOR=\"" + szfontcolor + "\"><U><I>"+szcompany+"</I></U></Font></TD>";
				else
					szCenterText = "<TD id=\"Font\" ALIGN=BOTTOM WIDTH=\"600\" HEIGHT=\"60\"><Font FACE=\""+szfontname+"\""+ szSize +" COLOR=\"" + szfontcolor + "\"><U><B><I>"+szcompany+"</I></B></U></Font></TD>";
				szBackText = "<TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor +"\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";
				szTotalText = szFrontText + szCenterText + szBackText;
				szInsertTxt1 = null;
				szInsertTxt2 = null;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
			// Style 6: the text is redrawn with its font size stepping from 1pt to 20pt, then
			// cleared and restarted after a second; onUnload stops the timers.
			case 6:
 				szInsertTxt1 = "bname=navigator.appName;bversion=parseInt(navigator.appVersion);if((bname==\"Netscape\" && bversion>=4)||(bname==\"Microsoft Internet Explorer\" && bversion>=4)){if(bname==\"Netscape\"){brows=true;del=30;}else{brows=false;del=80;}var msg=0;var z=0;var timer1;var message= new Array();var color= new Array();var values = new Array('1pt','2pt','3pt','4pt','5pt','6pt','7pt','8pt','9pt','10pt','11pt','12pt','13pt','14pt','15pt','16pt','17pt','18pt','19pt','20pt');message[0]='"+szcompany+"';color[0]='"+szfontcolor+"';function start(){if((bname==\"Netscape\" && bversion>=4)||(bname==\"Microsoft Internet Explorer\" && bversion>=4)){if(z<values.length){if(brows){document.layers['text'].document.writeln('<P Class=\"main\" Align=\"Center\"><font color=\"'+color[msg]+'\" style=font-size:\"'+values[z]+'\" face=\""+szfontname+"\"><NOBR>'+message[msg]+'</NOBR></font></P>');document.layers['text'].document.close();}else{text.innerHTML='<Pre><P Class=\"main\" Align=\"Center\"><font color=\"'+color[msg]+'\" style=font-size:\"'+values[z]+'\" face=\""+szfontname+"\"><nobr>'+message[msg]+'</NOBR></font></P></Pre>'}z++;timer1=window.setTimeout('start()',del);}else{chg();}}}function stop(){if((bname==\"Netscape\" && bversion>=4)||(bname==\"Microsoft Internet Explorer\" && bversion>=4))window.clearTimeout(timer1);window.clearTimeout(timer2);}function chg(){if(brows){document.layers['text'].document.writeln('');document.layers['text'].document.close();}else{text.innerHTML='';}if(msg<message.length-1){msg++;}else{msg=0;}z=0;timer2=window.setTimeout('start()',1000);}}";
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">"
					+ szInsertTxt1 
					+ "function clickIE()"
					+ "{if (document.all) return false;}"
					+ "function clickNS(e){ if(document.layers"
					+ "||(document.getElementById&&!document.all)){if (e.which==2||e.which==3)"
					+ " return false;} }"
					+ "if (document.layers){document.captureEvents(Event.MOUSEDOWN);"
					+ "document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}"
					+ "document.oncontextmenu=new Function(\"return false\")</SCRIPT></HEAD>"
					+ "<body bgcolor=\"" + szbgcolor + "\" onLoad=\"start()\" onUnload=\"stop()\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
					+ "WIDTH=\"200\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\"></TD>";
				szCenterText = "<TD ALIGN=BOTTOM WIDTH=\"600\" HEIGHT=\"60\"><Div id=\"text\" style=\"position: absolute\"></Div></TD>";
				szBackText = "<TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor +"\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";
				szTotalText = szFrontText + szCenterText + szBackText;
				szInsertTxt1 = null;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
			// Style 7: a script fades the text's opacity in and out on a 100 ms timer.
			case 7:
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">function clickIE(){if (document.all) return false;}function clickNS(e){ if(document.layers||(document.getElementById&&!document.all)){if (e.which==2||e.which==3) return false;} }if (document.layers){document.captureEvents(Event.MOUSEDOWN);document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}document.oncontextmenu=new Function(\"return false\")</SCRIPT></HEAD><body bgcolor=\"" + szbgcolor + "\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
					+ "WIDTH=\"200\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\"></TD>";
				szCenterText = "<TD ALIGN=LEFT WIDTH=\"600\" HEIGHT=\"60\"><DIV id=\"fade\" style=\"width:350px; text-align:left;\"></DIV><SCRIPT Language=\"JavaScript\">function fadetext(){fade.style.filter=\"alpha(opacity=\"+x+\", style=0)\";x=((y<50)?x+4:x-4); y+=2;if(y==100){y=0;fade.innerHTML=texts;fade.style.color=tcolor;}setTimeout(\"fadetext();\", 100);}var x=0, y=0, z=0; var texts=\""+szcompany+"\";var tcolor=\""+szfontcolor+"\";fade.innerHTML=texts; fade.style.color=tcolor;window.onload=fadetext;</SCRIPT></TD>";
				szBackText = "<TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor +"\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";
				szTotalText = szFrontText + szCenterText + szBackText;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
			// Default for style 0 or any unlisted number: static text without underline; the tail
			// begins with </TD> because this head leaves the logo cell open.
			default:
				szFrontText = "<html><HEAD><SCRIPT language=\"JavaScript\">function clickIE(){if (document.all) return false;}function clickNS(e){ if(document.layers||(document.getElementById&&!document.all)){if (e.which==2||e.which==3) return false;} }if (document.layers){document.captureEvents(Event.MOUSEDOWN);document.onmousedown=clickNS;}else{document.onmouseup=clickNS;document.oncontextmenu=clickIE;}document.oncontextmenu=new Function(\"return false\")</SCRIPT></HEAD><body bgcolor=\"" + szbgcolor + "\"><CENTER><TABLE><TR><TD ALIGN=LEFT "
											+ "WIDTH=\"800\" HEIGHT=\"60\"><IMG SRC=\"Log.gif\" HEIGHT=\"60\" WIDTH=\"180\">";
				if (szfonttype.compareTo("Plain") == 0)
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\">"+szcompany+"</Font>";
				else if (szfonttype.compareTo("Bold") == 0)
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\"><B>"+szcompany+"</B></Font>";
				else if (szfonttype.compareTo("Italic") == 0)
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\"><I>"+szcompany+"</I></Font>";
				else
					szCenterText = "<Font FACE=\""+szfontname+"\""+szSize+" COLOR=\"" + szfontcolor + "\"><B><I>"+szcompany+"</I></B></Font>";
				szBackText = "</TD><TD ALIGN=CENTER WIDTH=\"200\" HEIGHT=\"60\"><APPLET code=GetLoginUserName.class HEIGHT=\"60\" WIDTH=\"180\"><PARAM NAME=bgcolor VALUE=\""
					+ szbgcolor + "\"><PARAM NAME=frame" 
					+ " VALUE=\"_top\"></APPLET></TD></TR></TABLE></CENTER></body></html>";		
				szTotalText = szFrontText + szCenterText + szBackText;
				szFrontText = null;
				szCenterText = null;
				szBackText = null;
				break;
		}

		// The old page is deleted before writing; FileWriter uses the platform's default charset.
		File saveto = new File(szHtmlFullName);
		if (saveto.isFile())
			saveto.delete();
		try (FileWriter wrFile = new FileWriter(saveto)) {
			int lenText = szTotalText.length();
			char[] chIn = szTotalText.toCharArray();
			// Writes the whole page in one call; an IOException returns false, and Update then
			// reports the failure.
			wrFile.write(chIn, 0, lenText);
			wrFile.close();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return false;
		}
		
		return true;
	}
}

/*
 * Dialog for editing the font name, style, size, color and special effect of one text string, with
 * a live preview label. jbInit() loads every starting value from static fields of AdvancedDlg, and
 * the combo and size-field listeners call setCurrentFont() to restyle the preview. The color
 * button opens a chooser and parses the chosen Color into ints and two-digit hex strings. It then
 * recolors the swatch and the preview. OK copies all values back to AdvancedDlg and closes the
 * dialog, while Cancel closes it without writing anything.
 */
package mainPackage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class StringAdvancedDlg extends JDialog implements KeyListener,ItemListener
{
	/**
	 * Text shown in the preview label.
	 */
	private String szTemp = new String();
	
	/**
	 * The hex strings and the 0 to 255 ints below hold the current font color; IntToColor() sets
	 * them in jbInit(), the color button updates them, and OK copies them to AdvancedDlg.
	 */
	private String szR_Font = new String();		//只是临时存储一下，显示在label上的而已
	private String szG_Font = new String();		//只是临时存储一下
	private String szB_Font = new String();		//只是临时存储一下
	
	private int itR_Font;			//只是临时存储一下
	private int itG_Font;			//只是临时存储一下
	private int itB_Font;			//只是临时存储一下
	
	JPanel Mainpanel = new JPanel();
	//字体相关设置
	JPanel FontSettingPanel = new JPanel();				//设置Panel
	Border border1;
	//示例
	JPanel ExPanel = new JPanel();
	/**
	 * Background of the preview panel, taken from the constructor's last argument.
	 */
	Color ExPanelbgColor;
	JLabel szExLabel = new JLabel();

	JLabel FontNameLabel = new JLabel("Font Name: ");
	private static String szFontName[] = {"Arial", "Courier", "Dialog", "DialogInput", "Monospaced", "SansSerif", "Serif", "Tahoma"};
	JComboBox cobFontName = new JComboBox(szFontName);
	
	JLabel FontTypeLabel = new JLabel("Font Type: ");
	/**
	 * Index order matches the Font style constants PLAIN=0, BOLD=1, ITALIC=2 and BOLD|ITALIC=3, so
	 * getSelectedIndex() is passed straight to the Font constructor.
	 */
	private static String szType[] = {"Plain", "Bold", "Italic", "Bold&Italic"};
	JComboBox cobFontType = new JComboBox(szType);
	
	JLabel FontSizeLabel = new JLabel("Font Size: ");
	JTextField FontSizeFiled = new JTextField();
	
	JLabel FontColorLabel = new JLabel("Font Color: ");
	JPanel testPanel = new JPanel();
	JLabel testLabel = new JLabel();
	/**
	 * Current font color; the chooser opens on it and keeps it when cancelled.
	 */
	Color viewColor;
	JButton FontColorBtn = new JButton();
	
	JLabel SpecialLabel = new JLabel("Special Efficacy: ");
	/**
	 * The selected index is what goes into AdvancedDlg.Style_Font, so inserting or reordering
	 * entries changes the meaning of saved values.
	 */
	private static String szSpecialFunc[] = {"None",					//无特效
											 "Underline",				//下滑线
											 "Typing effect",			//打字机效果
											 "Running Light effect",	//滚动字幕
											 "Blinking effect",			//闪烁
											 "Lighting effect",			//发光
											 "Animation effect",		//动画
											 "Fading effect"};			//渐入渐出
	JComboBox cobszSpecialFunc = new JComboBox(szSpecialFunc);
	
	JLabel PsLabel = new JLabel("Ps.This function can't be previewed. Changes can be viewed only by re-login.");
	
	private JButton OKBtn = new JButton();
	private JButton CancelBtn = new JButton();
	
	/**
	 * The viewColor parameter shadows the field of the same name and sets only the preview
	 * background; the font color comes from AdvancedDlg. If jbInit() throws, the stack trace is
	 * printed and pack() is skipped.
	 */
	public StringAdvancedDlg(Frame frame, String title, boolean modal, String sz,Color viewColor)
	{
		super(frame, title, modal);
		szTemp = sz;
		ExPanelbgColor = viewColor;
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

	public StringAdvancedDlg()
	{
		// No owner, non-modal, empty preview text and a white preview background.
		this(null, "", false,"",Color.WHITE);
	}
	
	private void jbInit() throws Exception
	{	
		//禁止改变窗口的大小
		setResizable(false);
		//1.基本布局
		Mainpanel.setMaximumSize(new Dimension(480, 240));
		Mainpanel.setMinimumSize(new Dimension(480, 240));
		Mainpanel.setPreferredSize(new Dimension(480, 240));
		// Null layouts throughout, so each component's place comes only from its setBounds call;
		// pack() then sizes the dialog from this panel's 480x240 preferred size.
		Mainpanel.setLayout(null);
		//1.1 字体设置
			//设定panel尺寸
			FontSettingPanel.setMaximumSize(new Dimension(480, 160));
			FontSettingPanel.setMinimumSize(new Dimension(480, 160));
			FontSettingPanel.setPreferredSize(new Dimension(480, 160));
			//Border
			border1 = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.black,new Color(148, 145, 140)),BorderFactory.createEmptyBorder(1, 1, 1, 1));
			border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.black,new Color(148, 145, 140)),"Font Settings");
			FontSettingPanel.setBorder(border1);
			//位置
			FontSettingPanel.setBounds(new Rectangle(10, 10, 460, 183));
			
			FontSettingPanel.setLayout(null);
				//1.1字体名列表
					//字体
					FontNameLabel.setFont(new java.awt.Font("Dialog", 1, 12));
					FontNameLabel.setBounds(new Rectangle(11, 21, 72, 20));
					//列表
					cobFontName.setMaximumSize(new Dimension(100, 25));
					cobFontName.setMinimumSize(new Dimension(100, 25));
					cobFontName.setPreferredSize(new Dimension(100, 25));
					cobFontName.setBounds(new Rectangle(89, 20, 101, 25));
					//默认值
					cobFontName.setSelectedItem(AdvancedDlg.szFontName);
					//事件
					cobFontName.addItemListener(this);
					FontSettingPanel.add(FontNameLabel);
					FontSettingPanel.add(cobFontName);
				//1.2字体种类
					//字体
					FontTypeLabel.setFont(new java.awt.Font("Dialog", 1, 12));
					FontTypeLabel.setBounds(new Rectangle(11, 51, 72, 20));
					//列表
					cobFontType.setMaximumSize(new Dimension(100, 25));
					cobFontType.setMinimumSize(new Dimension(100, 25));
					cobFontType.setPreferredSize(new Dimension(100, 25));
					cobFontType.setBounds(new Rectangle(89, 49, 101, 25));
					//默认值
					cobFontType.setSelectedItem(AdvancedDlg.szFontType);
					//事件
					cobFontType.addItemListener(this);
					FontSettingPanel.add(FontTypeLabel);
					FontSettingPanel.add(cobFontType);
				//1.3字体大小
					//字体
					FontSizeLabel.setFont(new java.awt.Font("Dialog", 1, 12));
					FontSizeLabel.setBounds(new Rectangle(208, 51, 63, 20));
					//输入框
					FontSizeFiled.setMaximumSize(new Dimension(50, 25));
					FontSizeFiled.setMinimumSize(new Dimension(50, 25));
					FontSizeFiled.setPreferredSize(new Dimension(50, 25));
					FontSizeFiled.setBounds(new Rectangle(276, 49, 49, 25));
					FontSizeFiled.setText(AdvancedDlg.szFontSize);
					//事件
					FontSizeFiled.addKeyListener(this);
					FontSettingPanel.add(FontSizeLabel);
					FontSettingPanel.add(FontSizeFiled);
				//1.4字体颜色
					//颜色
					FontColorLabel.setFont(new java.awt.Font("Dialog", 1, 12));
					FontColorLabel.setBounds(new Rectangle(11, 86, 71, 20));
					//颜色testPanel
					testPanel.setMaximumSize(new Dimension(60, 25));
					testPanel.setMinimumSize(new Dimension(60, 25));
					testPanel.setPreferredSize(new Dimension(60, 25));
					// Must run before the label text below, since IntToColor() fills the hex
					// strings and ints that the label and its contrast test read.
					viewColor = IntToColor(AdvancedDlg.itR_Font, AdvancedDlg.itG_Font, AdvancedDlg.itB_Font);
					testPanel.setBackground(viewColor);					
					testPanel.setBounds(new Rectangle(89, 84, 170, 25));
					testPanel.setLayout(null);
					testLabel.setText("R:0x" + szR_Font + ", G:0x" + szG_Font + ", B:0x" + szB_Font);
					//前景色与背景色成反色
					if(itR_Font <= 100)
						testLabel.setForeground(new Color(255, itG_Font, itB_Font));
					else if(itG_Font <= 100)
						testLabel.setForeground(new Color(itR_Font, 255, itB_Font));
					else if(itB_Font <= 100)
						testLabel.setForeground(new Color(itR_Font, itG_Font, 255));
					else
						testLabel.setForeground(new Color(0, 0, 0));
					testLabel.setBounds(new Rectangle(25, 3, 120, 20));
					testPanel.add(testLabel, null);
					//按钮
					FontColorBtn.setFont(new java.awt.Font("Dialog", 1, 12));
					FontColorBtn.setMaximumSize(new Dimension(75, 25));
					FontColorBtn.setMinimumSize(new Dimension(75, 25));
					FontColorBtn.setPreferredSize(new Dimension(75, 25));
					FontColorBtn.setText("Color");
					FontColorBtn.setBounds(new Rectangle(276, 84, 75, 25));
					//事件
					FontColorBtn.addActionListener(new StringAdvancedDlg_FontColorBtn_actionAdapter(this));
					FontSettingPanel.add(FontColorBtn);
					FontSettingPanel.add(testPanel);
					FontSettingPanel.add(FontColorLabel);
				//1.5特殊效果
					//字体
					SpecialLabel.setFont(new java.awt.Font("Dialog", 1, 12));
					SpecialLabel.setBounds(new Rectangle(11, 118, 103, 20));
					//下拉框
					cobszSpecialFunc.setMaximumSize(new Dimension(140, 25));
					cobszSpecialFunc.setMinimumSize(new Dimension(140, 25));
					cobszSpecialFunc.setPreferredSize(new Dimension(140, 25));
					// The stored index must be between -1 and 7, or setSelectedIndex throws
					// IllegalArgumentException.
					cobszSpecialFunc.setSelectedIndex(AdvancedDlg.Style_Font);
					cobszSpecialFunc.setBounds(new Rectangle(119, 116, 140, 25));
					PsLabel.setFont(new java.awt.Font("Dialog", 2, 11));
					PsLabel.setBounds(new Rectangle(8, 145, 438, 27));
					FontSettingPanel.add(SpecialLabel);
					FontSettingPanel.add(cobszSpecialFunc);
					FontSettingPanel.add(PsLabel);
		//1.2示例显示
			ExPanel.setBounds(new Rectangle(13, 200, 230, 30));
			ExPanel.setBackground(ExPanelbgColor);
			//确定字体大小
			Integer fontSize = new Integer(FontSizeFiled.getText());
			int size = fontSize.intValue();
			szExLabel.setFont(new java.awt.Font(cobFontName.getSelectedItem().toString(), cobFontType.getSelectedIndex(), size));
			szExLabel.setText(szTemp);
			szExLabel.setForeground(new Color(itR_Font, itG_Font, itB_Font));
			ExPanel.add(szExLabel, null);
		//1.3就绪按钮
			OKBtn.setFont(new java.awt.Font("Dialog", 1, 12));
			OKBtn.setMaximumSize(new Dimension(80, 25));
			OKBtn.setMinimumSize(new Dimension(80, 25));
			OKBtn.setPreferredSize(new Dimension(80, 25));
			OKBtn.setText("OK");
			OKBtn.setBounds(new Rectangle(297, 201, 80, 25));
			/*添加事件处理器*/
			OKBtn.addActionListener(new StringAdvancedDlg_OKBtn_actionAdapter(this));
		//1.4取消按钮
			CancelBtn.setFont(new java.awt.Font("Dialog", 1, 12));
			CancelBtn.setMaximumSize(new Dimension(80, 25));
			CancelBtn.setMinimumSize(new Dimension(80, 25));
			CancelBtn.setPreferredSize(new Dimension(80, 25));
			CancelBtn.setText("Cancel");
			CancelBtn.setBounds(new Rectangle(388, 201, 80, 25));
			/*添加事件处理器*/
			CancelBtn.addActionListener(new StringAdvancedDlg_CancelBtn_actionAdapter(this));
		Mainpanel.add(ExPanel);
		Mainpanel.add(OKBtn);
		Mainpanel.add(CancelBtn);
		Mainpanel.add(FontSettingPanel);
		getContentPane().add(Mainpanel);
	}

	public void keyTyped(KeyEvent e)
	{
		
	}
	
	public void keyReleased(KeyEvent e)
	{
		// An empty field is skipped here, and non-numeric text is left to setCurrentFont(), which
		// keeps the last valid preview font.
		String sz = FontSizeFiled.getText();
		if(sz != null && sz.compareTo("") != 0)
		{
			setCurrentFont();
		}
	}
	
	public void keyPressed(KeyEvent e)
	{
		
	}
	
	//ItemListener事件(cobFontName/cobFontType)	
	public void itemStateChanged(ItemEvent e)
	{
		// A selection change fires DESELECTED for the old item and SELECTED for the new one, so
		// filtering on SELECTED restyles the preview once per change.
		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			//字体名
			if(e.getItemSelectable() == cobFontName)
			{
				setCurrentFont();
			}
			//字体类型
			if(e.getItemSelectable() == cobFontType)
			{	
				setCurrentFont();
			}
			//特殊效果
			if(e.getItemSelectable() == cobszSpecialFunc)
			{
				
			}
		}
	}
	
	//设定当前字体函数
	public void setCurrentFont()
	{
		String szName = new String();
		String szSize = new String();
		szName = cobFontName.getSelectedItem().toString();
		int type = cobFontType.getSelectedIndex();
		szSize = FontSizeFiled.getText();
		Integer fontSize;
		try {
			fontSize = new Integer(szSize);
		} catch (NumberFormatException nfe) {	// not a number (yet): keep the preview
			return;
		}
		int size = fontSize.intValue();
		szExLabel.setFont(new java.awt.Font(szName, type, size));
		
	}
	
	/**
	 * 颜色选择按钮
	 * 
	 * @param e ActionEvent
	 */
	void FontColorBtn_actionPerformed(ActionEvent e)
	{
		//取得颜色的对话框      
        Color color = JColorChooser.showDialog(this, "Select a new color...", viewColor);       
        // showDialog returns null when the chooser is cancelled; the previous color is then
        // reapplied and viewColor stays as it was.
        if (color == null)
        {       
        	color = viewColor;       
       	}
      	else
       	{
      	 	viewColor = color;
      	}
        
       	testPanel.setBackground(color); 
        String szTemp = new String();
        String part;
        Integer parsed;
       	//----------------------------------输出取得后的颜色----------------------------     
        //取得颜色的字符串形式
        szTemp = color.toString();     
        
        DebugInfo.print(szTemp, 0);
       	
        //------------Red-----------------------  
        //截取
        part = new String();
        parsed = null;
       	part = szTemp;
       	// Color.toString() has the form java.awt.Color[r=R,g=G,b=B], and each channel is the text
       	// between its tag and the comma before the next tag; "[r=255,g=0,b=128]" yields "255", "0"
       	// and "128".
       	part = part.substring(part.indexOf("r=") + 2, part.indexOf("g=") - 1);
        //转换
        parsed = new Integer(part);
        itR_Font=parsed.intValue();
        //文字显示
        part = Integer.toHexString(itR_Font);
        // Pads a single hex digit, so 10 becomes "0a" and then "0A"; the eight-digit case keeps
        // the last two digits of a negative int's hex form.
        if(part.length() == 1)
          	part = "0".concat(part);
        if(part.length() == 8)
      	    part = part.substring(6, 8);
        szR_Font = part.toUpperCase();
        part = null;
        parsed = null;
       	//------------Green-----------------------
        //截取
        part = szTemp;
        part = part.substring(part.indexOf("g=") + 2, part.indexOf("b=") - 1);
        //转换                       
        parsed=new Integer(part);
        itG_Font=parsed.intValue();
        //文字显示
        part = Integer.toHexString(itG_Font);
        if(part.length() == 1)
      	    part = "0".concat(part);
        if(part.length() == 8)
      	    part = part.substring(6, 8);
        szG_Font = part.toUpperCase();
        part = null;
        parsed = null;                                      
        //------------Blue-----------------------
        //截取
        part = szTemp;
        // Blue runs to length() - 1 to drop the closing bracket.
        part = part.substring(part.indexOf("b=") + 2, part.length() - 1);
        //转换
        parsed = new Integer(part);
        itB_Font = parsed.intValue();
        //文字显示
        part = Integer.toHexString(itB_Font);
        if(part.length() == 1)
      	    part = "0".concat(part);
        if(part.length() == 8)
      	    part = part.substring(6, 8);
        szB_Font = part.toUpperCase();
                             
        //显示文字
        //前景色与背景色成反色
        if(itR_Font <= 100)
       		testLabel.setForeground(new Color(255, itG_Font, itB_Font));
        else if(itG_Font <= 100)
      		testLabel.setForeground(new Color(itR_Font, 255, itB_Font));
       	else if(itB_Font <= 100)
      	    testLabel.setForeground(new Color(itR_Font, itG_Font, 255));
        else
      	    testLabel.setForeground(new Color(0, 0, 0));
        testLabel.setText("R:0x" + szR_Font + ", G:0x" + szG_Font + ", B:0x" + szB_Font);
        // The preview takes the exact chosen color, while the swatch label uses the
        // contrast-adjusted one.
        szExLabel.setForeground(new Color(itR_Font, itG_Font, itB_Font));
	}
	
	/**
	 * Writes every value back even if unchanged; if the color button was never used, the color
	 * fields still hold what IntToColor() loaded in jbInit(). The size is stored as typed.
	 */
	void OKBtn_actionPerformed(ActionEvent e)
	{
		//			   1.字体名
		AdvancedDlg.szFontName = cobFontName.getSelectedItem().toString();
		//			   2.字体种类
		AdvancedDlg.szFontType = cobFontType.getSelectedItem().toString();
		//			   3.字体大小
		AdvancedDlg.szFontSize = FontSizeFiled.getText();
		//			   4.字体颜色
		AdvancedDlg.szR_Font = szR_Font;
		AdvancedDlg.szG_Font = szG_Font;
		AdvancedDlg.szB_Font = szB_Font;
		AdvancedDlg.itR_Font = itR_Font;
		AdvancedDlg.itG_Font = itG_Font;
		AdvancedDlg.itB_Font = itB_Font;
		//			   5.特殊效果
		AdvancedDlg.Style_Font = cobszSpecialFunc.getSelectedIndex();
		//			   6.退出
		this.dispose();
	}
	
	void CancelBtn_actionPerformed(ActionEvent e)
	{
		// Closes without touching AdvancedDlg, so all edits are dropped.
		this.dispose();
	}
	
	/**
	 * Besides returning the Color, it sets the int and hex color fields, which jbInit() relies on;
	 * 255 becomes "FF". Values outside 0 to 255 make the Color constructor throw
	 * IllegalArgumentException.
	 */
	public Color IntToColor(int iR, int iG, int iB)
	{
		String szTemp = new String();
		itR_Font = iR;
		szTemp = Integer.toHexString(itR_Font);
		if(szTemp.length() == 1)
          	szTemp = "0".concat(szTemp);
	    if(szTemp.length() == 8)
      		szTemp = szTemp.substring(6, 8);
        szR_Font = szTemp.toUpperCase();
        szTemp = null;
        
        itG_Font = iG;
    	szTemp = Integer.toHexString(itG_Font);
      	if(szTemp.length() == 1)
   	        szTemp = "0".concat(szTemp);
        if(szTemp.length() == 8)
      	    szTemp = szTemp.substring(6, 8);
        szG_Font = szTemp.toUpperCase();
        szTemp = null;
        
  	    itB_Font = iB;
   	    szTemp = Integer.toHexString(itB_Font);
       	if(szTemp.length() == 1)
   	     	szTemp = "0".concat(szTemp);
        if(szTemp.length() == 8)
      	    szTemp = szTemp.substring(6, 8);
        szB_Font = szTemp.toUpperCase();
        szTemp = null;

		return new Color(itR_Font, itG_Font, itB_Font);
	}
}

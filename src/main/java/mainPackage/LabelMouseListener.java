/*
 * Drives the look and action of the main window's named tool labels. Each mouse event swaps the
 * label's icon among three images chosen by the label's name, and a click hands the name, the
 * stored size and point, and the frame to ToolsAction.actionPerform. The _01 image is the resting
 * state, _02 shows while the pointer is over the label and _03 while the button is held, so
 * release and exit both return to _01. Every handler does nothing while the label is disabled, and
 * a name outside the nine listed leaves the icon unchanged.
 */
package mainPackage;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class LabelMouseListener implements MouseListener {
	/**
	 * The label this listener drives; its name selects both the icon set and the action, so the
	 * name must be set before any event arrives, because compareTo is called on it.
	 */
	JLabel tmpLabel;
	/**
	 * Size and point are passed unchanged to ToolsAction.actionPerform on each click; this class
	 * never reads them itself.
	 */
	Dimension tmpSize;
	Point tmpPoint;
	/**
	 * Frame passed along to ToolsAction; the icons are loaded relative to the MainFrame class, not
	 * through this instance.
	 */
	MainFrame mFrame;

	/**
	 * Stores the four references as given, with no null checks.
	 */
	public LabelMouseListener(JLabel targetLabel, Dimension targetSize,
			Point targetPoint, MainFrame mainFrame) {
		tmpLabel = targetLabel;
		tmpSize = targetSize;
		tmpPoint = targetPoint;
		mFrame = mainFrame;
	}

	/**
	 * Swing reports a click after the press and the release, so the _03 icon has already been
	 * replaced by _01 when the action runs.
	 */
	public void mouseClicked(MouseEvent e) {
		if (tmpLabel.isEnabled()) {
			ToolsAction.actionPerform(tmpLabel.getName(), tmpSize, tmpPoint,
					mFrame);
		}
	}

	/**
	 * Shows the _03 pressed image; for example, a label named Update switches to btn_Update_03.png
	 * while the button is down.
	 */
	public void mousePressed(MouseEvent e) {
		if (tmpLabel.isEnabled()) {
			// Names are matched exactly and case-sensitively with compareTo, and each branch maps
			// a name to an image prefix, for example AssignIP to btn_NetSetup and Log to
			// btn_LogEventFunc.
			if (tmpLabel.getName().compareTo("Search") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSearch_03.png")));
			} else if (tmpLabel.getName().compareTo("AssignIP") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSetup_03.png")));
			} else if (tmpLabel.getName().compareTo("Setting") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Setting_03.png")));
			} else if (tmpLabel.getName().compareTo("Browser") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Browser_03.png")));
			} else if (tmpLabel.getName().compareTo("Update") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Update_03.png")));
			} else if (tmpLabel.getName().compareTo("Log") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_LogEventFunc_03.png")));
			} else if (tmpLabel.getName().compareTo("Exit") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Exit_03.png")));
			} else if (tmpLabel.getName().compareTo("About") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_About_03.png")));
			} else if (tmpLabel.getName().compareTo("Advanced") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_AdvancedFunc_03.png")));
			}
		}
	}

	/**
	 * Restores the _01 resting image even while the pointer is still over the label, so the hover
	 * image does not return until the pointer leaves and re-enters.
	 */
	public void mouseReleased(MouseEvent e) {
		if (tmpLabel.isEnabled()) {
			if (tmpLabel.getName().compareTo("Search") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSearch_01.png")));
			} else if (tmpLabel.getName().compareTo("AssignIP") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSetup_01.png")));
			} else if (tmpLabel.getName().compareTo("Setting") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Setting_01.png")));
			} else if (tmpLabel.getName().compareTo("Browser") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Browser_01.png")));
			} else if (tmpLabel.getName().compareTo("Update") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Update_01.png")));
			} else if (tmpLabel.getName().compareTo("Log") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_LogEventFunc_01.png")));
			} else if (tmpLabel.getName().compareTo("Exit") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Exit_01.png")));
			} else if (tmpLabel.getName().compareTo("About") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_About_01.png")));
			} else if (tmpLabel.getName().compareTo("Advanced") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_AdvancedFunc_01.png")));
			}
		}
	}

	/**
	 * Shows the _02 hover image, then puts the label's name in the shared status line.
	 */
	public void mouseEntered(MouseEvent e) {
		if (tmpLabel.isEnabled()) {
			if (tmpLabel.getName().compareTo("Search") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSearch_02.png")));
			} else if (tmpLabel.getName().compareTo("AssignIP") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSetup_02.png")));
			} else if (tmpLabel.getName().compareTo("Setting") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Setting_02.png")));
			} else if (tmpLabel.getName().compareTo("Browser") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Browser_02.png")));
			} else if (tmpLabel.getName().compareTo("Update") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Update_02.png")));
			} else if (tmpLabel.getName().compareTo("Log") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_LogEventFunc_02.png")));
			} else if (tmpLabel.getName().compareTo("Exit") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Exit_02.png")));
			} else if (tmpLabel.getName().compareTo("About") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_About_02.png")));
			} else if (tmpLabel.getName().compareTo("Advanced") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_AdvancedFunc_02.png")));
			}
			// MainFrame.statusLabel is static, so every label writes to the same status line.
			MainFrame.statusLabel.setText(tmpLabel.getName());
		}
	}

	/**
	 * Returns to the _01 image, the same one mouseReleased uses, and blanks the status text set on
	 * entry.
	 */
	public void mouseExited(MouseEvent e) {
		if (tmpLabel.isEnabled()) {
			if (tmpLabel.getName().compareTo("Search") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSearch_01.png")));
			} else if (tmpLabel.getName().compareTo("AssignIP") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_NetSetup_01.png")));
			} else if (tmpLabel.getName().compareTo("Setting") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Setting_01.png")));
			} else if (tmpLabel.getName().compareTo("Browser") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Browser_01.png")));
			} else if (tmpLabel.getName().compareTo("Update") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Update_01.png")));
			} else if (tmpLabel.getName().compareTo("Log") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_LogEventFunc_01.png")));
			} else if (tmpLabel.getName().compareTo("Exit") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_Exit_01.png")));
			} else if (tmpLabel.getName().compareTo("About") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_About_01.png")));
			} else if (tmpLabel.getName().compareTo("Advanced") == 0) {
				tmpLabel.setIcon(new ImageIcon(MainFrame.class
						.getResource("images/btn_AdvancedFunc_01.png")));
			}
			// The status text is cleared only while the label is enabled, so a label disabled
			// while hovered leaves its name shown.
			MainFrame.statusLabel.setText("");
		}
	}
}

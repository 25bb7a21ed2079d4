/*
 * Forwards every mouse click to list1_mouseClicked on the MainFrame given at construction.
 */
package mainPackage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainFrame_list1_mouseAdapter extends MouseAdapter {
	MainFrame adaptee;

	MainFrame_list1_mouseAdapter(MainFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseClicked(MouseEvent e) {
		adaptee.list1_mouseClicked(e);
	}
}

/*
 * Starts the program: builds the main frame, packs it to its preferred size, limits that size to
 * the screen for centring, and shows it.
 */
package mainPackage;

import java.awt.Dimension;
import java.awt.Toolkit;

public class Application1 {

    //Construct the application
    public Application1() {
        MainFrame frame = new MainFrame();
        frame.pack();
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        // For example, a 1024-wide frame on a 1920-wide screen is placed at x = 448; the clamping
        // above keeps both coordinates at zero or more.
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
    }

    //Main method
    public static void main(String[] args) {
        new Application1();
    }
}

/*
 * Checks the main window and several toolbar actions. Application1 must show a MainFrame with its
 * title and nine 32-pixel icons that keep that width through hover and press. About must show INFO
 * from parameters.properties, Setting's Modify must store the browser PATH, and Exit must ask
 * before ending. System.exit is intercepted by a SecurityManager whose checkExit throws, so ending
 * appears as a SecurityException "exit 0" rather than stopping the test JVM. The old manager is
 * restored in finally.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.security.Permission;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

public class MainFrameTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.prepareWorkDir();
    }

    @Test
    public void startShowsMainWindowWithEveryToolbarIcon() {
        new Application1();
        MainFrame frame = null;
        // Other MainFrames may exist without being shown, so the loop keeps only one that is
        // showing.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrame && f.isShowing()) {
                frame = (MainFrame) f;
            }
        }
        assertNotNull(frame);
        assertEquals("Web Assistant - Version 2.2.1", frame.getTitle());
        JLabel[] labels = {frame.SearchLabel, frame.AssignIPLabel, frame.SettingLabel, frame.BrowserLabel,
                frame.UpdateLabel, frame.LogEventLabel, frame.ExitLabel, frame.AboutLabel, frame.AdvancedLabel};
        for (JLabel label : labels) {
            assertEquals(label.getName(), 32, label.getIcon().getIconWidth());
            // hover and press swap in the _02 and _03 images
            MouseEvent e = new MouseEvent(label, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 1, false);
            for (MouseListener l : label.getMouseListeners()) {
                l.mouseEntered(e);
                l.mousePressed(e);
                // Checked while pressed, after the hover and press images have been swapped in.
                assertEquals(label.getName(), 32, label.getIcon().getIconWidth());
                l.mouseReleased(e);
                l.mouseExited(e);
            }
        }
        frame.dispose();
    }

    @Test
    public void aboutBoxShowsInfoFromParameters() throws Exception {
        // INFO is written before the About action, which must show it in label3.
        new Registry().setValue("parameters.properties", "INFO", "Copyright (c) Test Works");
        final String[] text = new String[1];
        Thread t = TestSupport.onDialog("About...", d -> {
            text[0] = ((MainFrame_AboutBox) d).label3.getText();
            d.dispose();
        });
        ToolsAction.actionPerform("About", null, null, new MainFrame());
        t.join();
        assertEquals("Copyright (c) Test Works", text[0]);
    }

    @Test
    public void browserSettingsModifyWritesPath() throws Exception {
        final String[] message = new String[1];
        Thread t = TestSupport.onDialog("Browser Settings", d -> {
            BrowserSettingDlg dlg = (BrowserSettingDlg) d;
            dlg.PathTextField.setText("/usr/bin/my-browser");
            dlg.ModifyBtn_actionPerformed(null);
            message[0] = dlg.MessageLabel.getText();
            dlg.ExitBtn_actionPerformed(null);
        });
        ToolsAction.actionPerform("Setting", null, null, new MainFrame());
        t.join();
        assertEquals("Modify function was succeed!", message[0]);
        assertEquals("/usr/bin/my-browser", new Registry().getValue("parameters.properties", "PATH"));
    }

    @Test
    public void exitAsksFirstThenEnds() throws Exception {
        MainFrame frame = new MainFrame();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // The empty checkPermission allows everything else, so only exit is blocked.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            String[] message = new String[1];
            // "No" must leave the program running, so actionPerform returns normally.
            Thread t = TestSupport.answer("Warning", "No", message);
            ToolsAction.actionPerform("Exit", null, null, frame);
            t.join();
            assertTrue(message[0].startsWith("You will exit the application!"));

            t = TestSupport.answer("Warning", "Yes", message);
            // "Yes" reaches exit with status 0, which the manager turns into the exception caught
            // below.
            try {
                ToolsAction.actionPerform("Exit", null, null, frame);
                fail("Yes must end the program");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            t.join();
            try {
                // Closing the window must reach the same exit with status 0.
                frame.processWindowEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                fail("closing the window must end the program");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(old);
        }
    }
}

/*
 * Checks what one class-level search of the test LAN shows. MainFrame.list1 must show rows for all
 * three ports, and a research through WaitAndProcessDlg must list only the two on-line ports,
 * without doubling them when repeated. It also checks which programs OpenBrowser and Ctrl+T start.
 * The browser is a shell script that echoes its first argument into browser.out. Telnet sessions
 * are checked by finding an xterm child of this JVM and reading its arguments.
 */
package mainPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Optional;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs inside the test LAN (stubs/lan.sh): dev1 192.0.2.11, dev2 192.0.2.12, dev3 198.51.100.13. */
public class SearchTest {
    static MainFrame frame;

    @BeforeClass
    public static void search() throws Exception {
        frame = TestSupport.search();
    }

    @Test
    public void searchListsThePortsOnAndOffLine() {
        // The three rows include the off-line dev3, whose address, firmware and status appear as x
        // placeholders.
        assertEquals(3, MainFrame.list1.getModel().getSize());
        String dev1 = TestSupport.row("MAC:00-20-4A-80-01-18");
        assertTrue(dev1, dev1.contains("192.0.2.11(FW_XPT_6_1_2)") && dev1.contains("HW_v01(MAC:00-20-4A-80-01-18)")
                && dev1.contains("No Used/Enable/Disable"));
        String dev2 = TestSupport.row("MAC:00-20-4A-8C-22-07");
        assertTrue(dev2, dev2.contains("192.0.2.12(FW_XPT_6_5_0)") && dev2.contains("No Used/xxxxx/Enable"));
        String dev3 = TestSupport.row("MAC:00-20-4A-8C-33-5E");
        assertTrue(dev3, dev3.contains("xxx.xxx.xxx.xxx(FW_XPT_x_x_x)") && dev3.contains("HW_v03(MAC:00-20-4A-8C-33-5E)")
                && dev3.contains("xxxxx/xxxxx/xxxxx"));
    }

    @Test
    public void researchListsOnLinePortsOnce() {
        // Run twice: Counter must be 2 both times, so a second research replaces the list rather
        // than appending to it.
        for (int n = 0; n < 2; n++) {
            WaitAndProcessDlg wdlg = new WaitAndProcessDlg(frame, "Research...", true, 2, "");
            wdlg.show();
            assertEquals(2, IPAddressList.Counter);
            String[] found = {IPAddressList.IPAddressArray[0], IPAddressList.IPAddressArray[1]};
            // Sorted because the order in which ports answer is not fixed.
            java.util.Arrays.sort(found);
            assertArrayEquals(new String[] {"192.0.2.11", "192.0.2.12"}, found);
        }
    }

    @Test
    public void openBrowserStartsBrowserWithPortAddress() throws Exception {
        File dir = new File(System.getProperty("user.dir"));
        File browser = new File(dir, "browser.sh");
        File out = new File(dir, "browser.out");
        out.delete();
        // The script writes "$1" and a newline, so the file holds exactly the first argument the
        // browser was started with.
        Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > " + out.getPath() + "\n").getBytes());
        browser.setExecutable(true);
        new Registry().setValue("parameters.properties", "PATH", browser.getPath());

        ToolsAction.OpenBrowser(frame, TestSupport.index("192.0.2.11"));
        // Polls up to 100 times, 50 ms apart (five seconds), because the browser runs as a
        // separate process.
        for (int i = 0; i < 100 && out.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("192.0.2.11\n", new String(Files.readAllBytes(out.toPath())));
    }

    @Test
    public void openBrowserWithoutPathWarns() throws Exception {
        // An empty PATH must stop OpenBrowser with the Error box instead of starting anything.
        new Registry().setValue("parameters.properties", "PATH", "");
        String[] message = new String[1];
        Thread t = TestSupport.answer("Error", "OK", message);
        ToolsAction.OpenBrowser(frame, TestSupport.index("192.0.2.11"));
        t.join();
        assertEquals("Error, please to set the path to your browser.", message[0]);
    }

    /**
     * Polls this JVM's child processes for a command ending in xterm, up to 100 times 50 ms, and
     * fails if none appears.
     */
    static ProcessHandle xterm() throws Exception {
        for (int i = 0; i < 100; i++) {
            Optional<ProcessHandle> p = ProcessHandle.current().children()
                    .filter(h -> h.info().command().orElse("").endsWith("xterm")).findFirst();
            if (p.isPresent()) {
                return p.get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no xterm was started");
    }

    @Test
    public void openBrowserOnTerminalPortOpensTelnet6789() throws Exception {
        String[] message = new String[1];
        Thread t = TestSupport.answer("Information", "OK", message);
        // dev2 is in terminal mode, so an Information box comes first and then an xterm running
        // telnet to port 6789.
        ToolsAction.OpenBrowser(frame, TestSupport.index("192.0.2.12"));
        t.join();
        assertTrue(message[0].startsWith("Terminal connection was simulated by telnet function."));
        ProcessHandle xterm = xterm();
        assertArrayEquals(new String[] {"-e", "telnet", "192.0.2.12", "6789"}, xterm.info().arguments().get());
        // The xterm is destroyed and its exit awaited, so a later xterm() call cannot find this
        // one.
        xterm.destroy();
        xterm.onExit().get();
    }

    @Test
    public void ctrlTOpensTelnetToSetupPort() throws Exception {
        MainFrame.list1.setSelectedIndex(TestSupport.index("192.0.2.11"));
        // Ctrl+T on the selected dev1 row must open telnet to port 9999.
        frame.keyPressed(new KeyEvent(MainFrame.list1, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_T, 'T'));
        ProcessHandle xterm = xterm();
        assertArrayEquals(new String[] {"-e", "telnet", "192.0.2.11", "9999"}, xterm.info().arguments().get());
        xterm.destroy();
        xterm.onExit().get();
    }
}

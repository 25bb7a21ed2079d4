/*
 * Runs the private AssignIPProcess step of ShowAssignIPThread by reflection, with null for its
 * first two constructor arguments, and then checks the result on the network. The first test polls
 * the new address with PingUtility, asks AssignIPDlg's private isAssignSuccess, and searches again
 * to read the port's row. The second test runs the same step while os.name reads SunOS and a hosts
 * file sits at /etc/inet/hosts. It restores both in finally and judges success by ping alone.
 */
package BravoRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;

import NetworkSettings.AssignIPDlg;
import NetworkSettings.PingUtility;
import mainPackage.MainFrame;
import mainPackage.TestSupport;
import mainPackage.ToolsAction;

/** Runs inside the test LAN (stubs/lan.sh): moves dev3 from 198.51.100.13 into the LAN's subnet. */
public class ShowAssignIPThreadTest {

    @Test
    public void assignStepMovesPortToNewAddress() throws Exception {
        TestSupport.prepareWorkDir();
        ShowAssignIPThread assign = new ShowAssignIPThread(null, null,
                new byte[] {0x00, 0x20, 0x4A, (byte) 0x8C, 0x33, 0x5E}, new byte[] {(byte) 192, 0, 2, 13});
        Method step = ShowAssignIPThread.class.getDeclaredMethod("AssignIPProcess");
        step.setAccessible(true);
        assertTrue((Boolean) step.invoke(assign));

        // Polls at most ten times, 200 ms apart (about two seconds), until pingTest returns 1,
        // giving the port time to answer at its new address. The loop ends quietly either way, so
        // a port that never answers shows up as a failed assertion.
        for (int i = 0; i < 10 && new PingUtility().pingTest("192.0.2.13") != 1; i++) {
            Thread.sleep(200);
        }
        Method success = AssignIPDlg.class.getDeclaredMethod("isAssignSuccess", String.class);
        success.setAccessible(true);
        assertTrue((Boolean) success.invoke(new AssignIPDlg(), "192.0.2.13"));

        // A fresh search rebuilds the main list, so the row read next shows the port after the
        // move.
        ToolsAction.SearchNetworkPort(new MainFrame());
        String dev3 = TestSupport.row("MAC:00-20-4A-8C-33-5E");
        assertTrue(dev3, dev3.contains("192.0.2.13(FW_XPT_6_5_0)") && dev3.contains("Disable"));
    }

    @Test
    public void sunTakesTheBroadcastAddressesFromTheHostsFile() throws Exception {
        File hosts = new File("/etc/inet/hosts");
        hosts.getParentFile().mkdirs();
        // The file mixes a line with leading spaces, an IPv6 line, a comment line and a
        // tab-separated line, so the step's reading of the file meets each form.
        Files.write(hosts.toPath(), "  127.0.0.1 localhost\n::1 localhost ip6-localhost.localdomain\n# wa-pc.test\n192.0.2.1\twa-pc\n".getBytes());
        String os = System.getProperty("os.name");
        // The override lasts only around the step, and it is undone in finally together with
        // removing the file and its directory.
        System.setProperty("os.name", "SunOS");
        try {
            ShowAssignIPThread assign = new ShowAssignIPThread(null, null,
                    new byte[] {0x00, 0x20, 0x4A, (byte) 0x8C, 0x33, 0x5E}, new byte[] {(byte) 192, 0, 2, 14});
            Method step = ShowAssignIPThread.class.getDeclaredMethod("AssignIPProcess");
            step.setAccessible(true);
            assertTrue((Boolean) step.invoke(assign));
        } finally {
            System.setProperty("os.name", os);
            hosts.delete();
            hosts.getParentFile().delete();
        }
        for (int i = 0; i < 10 && new PingUtility().pingTest("192.0.2.14") != 1; i++) {
            Thread.sleep(200);
        }
        assertEquals(1, new PingUtility().pingTest("192.0.2.14"));
    }
}

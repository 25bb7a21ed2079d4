/*
 * Checks the assign-IP path. PingUtility must tell a used address (1) from a free one (0).
 * Double-clicking an off-line row must open AssignIPDlg, which refuses a used address. The
 * dialog's MAC and IP parsers are tested, and isAssignSuccess must give up on a silent port. The
 * class-level search fills MainFrame.list1 and NetworkInfo once for all tests. Each dialog is
 * handled by a TestSupport watcher thread that is started before the call that shows it and joined
 * afterwards.
 */
package NetworkSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import mainPackage.MainFrame;
import mainPackage.TestSupport;

/** Runs inside the test LAN (stubs/lan.sh). */
public class AssignIPTest {
    static MainFrame frame;

    @BeforeClass
    public static void search() throws Exception {
        frame = TestSupport.search();
        frame.pack();
    }

    @Test
    public void pingTellsUsedAddressFromFree() {
        // The flag is asserted first, so a false value is reported as itself rather than as a
        // wrong ping result.
        assertTrue(PingUtility.fgloadlib);
        assertEquals(1, new PingUtility().pingTest("192.0.2.11"));
        assertEquals(0, new PingUtility().pingTest("192.0.2.50"));
    }

    @Test
    public void doubleClickOnOffLineRowOffersAssignIPThatRefusesUsedAddress() throws Exception {
        final String[] mac = new String[1];
        final String[] message = new String[1];
        // The watcher is started before the click, since a modal dialog shown from the click holds
        // the calling thread until it closes.
        Thread t = TestSupport.onDialog("Assign IP Address for Network Port", d -> {
            AssignIPDlg dlg = (AssignIPDlg) d;
            mac[0] = dlg.MACAddressField.getText();
            dlg.IPAddressField.setText("192.0.2.11");
            Thread box = TestSupport.answer("Error", "OK", message);
            dlg.OKBtn_actionPerformed(null);
            TestSupport.await(box);
            dlg.dispose();
        });
        Point p = MainFrame.list1.indexToLocation(TestSupport.index("198.51.100.13"));
        // A click count of 2, five pixels inside the row's top-left corner, makes a double click
        // on the row found for 198.51.100.13.
        MainFrame.list1.dispatchEvent(new MouseEvent(MainFrame.list1, MouseEvent.MOUSE_CLICKED, 0, 0, p.x + 5, p.y + 5, 2, false));
        t.join();
        assertEquals("00-20-4A-8C-33-5E", mac[0]);
        assertEquals("The IP address has already been used.\r\nPlease input another IP address.\r\n", message[0]);
    }

    @Test
    public void parsersRefuseMalformedAddresses() throws Exception {
        AssignIPDlg dlg = new AssignIPDlg(null, "", false, "", "");
        // A MAC passes only as six two-digit hex groups joined by dashes. Five or seven groups, a
        // one-digit group, or the non-hex digit G all fail.
        assertTrue(dlg.HWAddressParse("00-20-4A-8C-33-5E"));
        assertFalse(dlg.HWAddressParse("00-20-4A-8C-33"));
        assertFalse(dlg.HWAddressParse("00-20-4A-8C-33-5E-01"));
        assertFalse(dlg.HWAddressParse("0-20-4A-8C-33-5E"));
        assertFalse(dlg.HWAddressParse("00-20-4A-8C-33-5G"));
        Method ip = AssignIPDlg.class.getDeclaredMethod("IPAddressParse", String.class);
        ip.setAccessible(true);
        assertTrue((Boolean) ip.invoke(dlg, "192.0.2.13"));
        // Refused: three or five parts, an empty part, a non-digit, a part over 255, and a last
        // part of exactly 255.
        for (String bad : new String[] {"192.0.2", "192.0.2.13.1", "192..2.13", "192.0.x.13", "192.0.256.13", "192.0.2.255"}) {
            assertFalse(bad, (Boolean) ip.invoke(dlg, bad));
        }

        String[] message = new String[1];
        Thread t = TestSupport.answer("Error", "OK", message);
        // "00-20-4A" has only three groups, so OK stops at the MAC check with the message asserted
        // below.
        dlg.MACAddressField.setText("00-20-4A");
        dlg.OKBtn_actionPerformed(null);
        t.join();
        assertEquals("Network port's information: \r\nHardware(MAC) address parse error!!\r\n", message[0]);
    }

    @Test(timeout = 30000)
    public void assignCheckGivesUpOnAPortThatDoesNotAnswer() throws Exception {
        // Binding UDP 30718 on loopback occupies that port with a socket that never replies. The
        // 30-second timeout bounds how long isAssignSuccess may wait before returning false.
        try (DatagramSocket silent = new DatagramSocket(30718, InetAddress.getByName("127.0.0.1"))) {
            Method success = AssignIPDlg.class.getDeclaredMethod("isAssignSuccess", String.class);
            success.setAccessible(true);
            assertFalse((Boolean) success.invoke(new AssignIPDlg(), "127.0.0.1"));
        }
    }
}

/*
 * Tests the firmware update dialog and UpdateFwProcess against network devices and a local TFTP
 * server. Each test calls a dialog handler directly, and a TestSupport thread answers the modal
 * dialog it opens. The test then checks the message text and the bytes a device stored. The
 * answering thread is started before the handler and joined before the asserts, because the
 * handler blocks until its dialog closes.
 */
package mainPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JFileChooser;

import org.junit.Test;

import BravoRix.UpdateFwProcess;

/** Runs inside the test LAN (stubs/lan.sh): dev1 192.0.2.11 is X1, dev2 192.0.2.12 is X2. */
public class UpdateFwDlgTest {

    /**
     * Seeding Random with the size makes the content repeatable, so two files of the same size get
     * the same bytes. Parent folders are created so each test can use a new fw subfolder, and the
     * bytes are returned for the later comparison.
     */
    static byte[] write(File file, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return data;
    }

    /**
     * A device stores each upload under the name from its request, in its own folder below
     * stubs/lan.
     */
    static File port(String dev, String name) {
        return new File(TestSupport.root(), "stubs/lan/" + dev + "/" + name);
    }

    @Test
    public void romBrowseOffersRomFilesOfThePortsHardware() throws Exception {
        // Each row gives an address, the expected filter description, a file name the filter must
        // accept and one it must reject. The second row uses an upper-case extension, so its
        // filter has to accept it.
        String[][] ports = {{"192.0.2.11", "ROM1 Files", "x.rom1", "x.rom2"}, {"192.0.2.12", "ROM2 Files", "x.ROM2", "x.rom1"}};
        for (final String[] port : ports) {
            final boolean[] accepts = new boolean[2];
            final String[] description = new String[1];
            // The watcher starts before the browse call, since the chooser is modal and would
            // block. It cancels on the EDT so the call returns, and one-element arrays carry the
            // results out of the lambda.
            Thread t = TestSupport.onDialog("Open", d -> {
                JFileChooser fc = TestSupport.find(JFileChooser.class, d);
                description[0] = fc.getFileFilter().getDescription();
                accepts[0] = fc.getFileFilter().accept(new File(port[2]));
                accepts[1] = fc.getFileFilter().accept(new File(port[3]));
                TestSupport.onEdt(() -> fc.cancelSelection());
            });
            new UpdateFwDlg(null, "Update Firmware", true, port[0]).ROMFwBrowserBtn_actionPerformed(null);
            t.join();
            assertEquals(port[1], description[0]);
            assertTrue(accepts[0]);
            assertFalse(accepts[1]);
        }
    }

    @Test
    public void romUpdateReachesTheX2PortWhole() throws Exception {
        File rom = new File(System.getProperty("user.dir"), "fw/update.rom2");
        // 100000 bytes travel as 195 full 512-byte blocks plus a final 160-byte block, so the
        // whole file has to cross many blocks to arrive intact.
        byte[] data = write(rom, 100000);
        UpdateFwDlg dlg = new UpdateFwDlg(null, "Update Firmware", true, "192.0.2.12");
        dlg.ROMFwTextField.setText(rom.getPath());
        String[] message = new String[1];
        Thread t = TestSupport.answer("Information", "OK", message);
        dlg.ROMFwUpdateBtn_actionPerformed(null);
        t.join();
        assertTrue(message[0], message[0].startsWith("Transfer successful!! \n100000 bytes transfered"));
        assertArrayEquals(data, Files.readAllBytes(port("dev2", "X2").toPath()));
    }

    @Test
    public void webUpdateSendsWeb1To7AsWEB1To7() throws Exception {
        File dir = new File(System.getProperty("user.dir"), "fw/web");
        byte[][] data = new byte[8][];
        for (int i = 1; i <= 7; i++) {
            // Sizes of 3000·i² (3000, 12000 … 147000) differ per file, so each byte count in the
            // message can only match its own file; data[0] stays unused.
            data[i] = write(new File(dir, "web" + i + ".cob"), 3000 * i * i);
        }
        UpdateFwDlg dlg = new UpdateFwDlg(null, "Update Firmware", true, "192.0.2.11");
        dlg.WebFwTextField.setText(dir.getPath());
        String[] message = new String[1];
        Thread t = TestSupport.answer("Information", "OK", message);
        dlg.WebFwUpdateBtn_actionPerformed(null);
        t.join();
        assertEquals("Update WEB firmware function was successful!", UpdateFwDlg.WebFwMessage.getText());
        for (int i = 1; i <= 7; i++) {
            assertTrue(message[0], message[0].contains("web" + i + ".cob -- Transfer successful!! \n" + data[i].length + " bytes"));
            assertArrayEquals(data[i], Files.readAllBytes(port("dev1", "WEB" + i).toPath()));
        }
    }

    @Test
    public void webUpdateStopsAtMissingFile() throws Exception {
        File dir = new File(System.getProperty("user.dir"), "fw/web-no5");
        for (int i = 1; i <= 7; i++) {
            if (i != 5) {
                // web5.cob is left out so the update meets a missing file partway through the set.
                write(new File(dir, "web" + i + ".cob"), 100);
            }
        }
        UpdateFwDlg dlg = new UpdateFwDlg(null, "Update Firmware", true, "192.0.2.11");
        dlg.WebFwTextField.setText(dir.getPath());
        String[] message = new String[1];
        Thread t = TestSupport.answer("Error", "OK", message);
        dlg.WebFwUpdateBtn_actionPerformed(null);
        t.join();
        assertEquals("Web5: Unable to locate file.", message[0]);
        assertEquals("Update was failed -- Web5: Unable to locate file.", UpdateFwDlg.WebFwMessage.getText());
    }

    /** A port's TFTP server on this host (127.0.0.1:69): it refuses the write, or stores the file
        and acknowledges block 1 twice, as a slow network can; counts the DATA packets it gets. */
    static Thread tftpPort(final boolean refuse, final ByteArrayOutputStream stored, final int[] dataPackets) throws Exception {
        final DatagramSocket s = new DatagramSocket(69, InetAddress.getByName("127.0.0.1"));
        // A refused write never receives DATA, so the short timeout ends that thread soon through
        // the catch. The accept case allows longer for the whole upload.
        s.setSoTimeout(refuse ? 3000 : 20000);
        Thread t = new Thread(() -> {
            try (s) {
                byte[] buf = new byte[516];
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p); // the write request
                SocketAddress client = p.getSocketAddress();
                // Under TFTP, opcode 5 is an ERROR packet carrying a text, and opcode 4 with block
                // 0 is the ACK that accepts the write.
                byte[] first = refuse ? new byte[] {0, 5, 0, 0, 'B', 'u', 's', 'y', 0} : new byte[] {0, 4, 0, 0};
                s.send(new DatagramPacket(first, first.length, client));
                while (true) {
                    // receive shrinks the packet length to the last datagram, so it is reset
                    // before each new receive.
                    p.setLength(buf.length);
                    s.receive(p);
                    dataPackets[0]++;
                    // Bytes 0–3 are the opcode and block number. Every packet is appended without
                    // checking its block, so a resent block would leave extra bytes.
                    stored.write(buf, 4, p.getLength() - 4);
                    DatagramPacket ack = new DatagramPacket(new byte[] {0, 4, buf[2], buf[3]}, 4, client);
                    s.send(ack);
                    // Only the low byte is tested, but with a 2000-byte file (blocks 1–4) only
                    // block 1 gets its ACK twice. A client that resent block 2 in reply would
                    // break the whole-file check.
                    if (buf[3] == 1) {
                        s.send(ack);
                    }
                    // A DATA packet under 516 bytes is the last one; with 2000 bytes that is the
                    // fourth, at 464 bytes of data.
                    if (p.getLength() < 516) {
                        return;
                    }
                }
            } catch (Exception e) {
                // no (more) DATA came
            }
        });
        t.start();
        return t;
    }

    @Test
    public void webUpdateToAPortThatDoesNotAnswerFails() throws Exception {
        File dir = new File(System.getProperty("user.dir"), "fw/web-lost");
        for (int i = 1; i <= 7; i++) {
            write(new File(dir, "web" + i + ".cob"), 2000);
        }
        UpdateFwDlg dlg = new UpdateFwDlg(null, "Update Firmware", true, "192.0.2.99");
        dlg.WebFwTextField.setText(dir.getPath());
        String[] message = new String[1];
        Thread t = TestSupport.answer("Error", "OK", message);
        dlg.WebFwUpdateBtn_actionPerformed(null);
        t.join();
        // The failure shows up on the first file, with no later file attempted.
        assertEquals("Web1: Unknown error.", message[0]);
    }

    @Test
    public void refusedWriteFailsAndRepeatedAckKeepsTheFileWhole() throws Exception {
        File rom = new File(System.getProperty("user.dir"), "fw/small.rom1");
        byte[] data = write(rom, 2000);
        int[] dataPackets = new int[1];
        Thread port = tftpPort(true, new ByteArrayOutputStream(), dataPackets);
        // Both servers bind the same UDP port 69. The first server is joined, which closes its
        // socket, before the second one binds.
        UpdateFwProcess up = new UpdateFwProcess("127.0.0.1", rom.getPath(), "X1");
        up.UpdateFwProcessThread.join();
        port.join();
        // A refused write ends with error flag 5, and no DATA packet is sent.
        assertEquals(5, up.errotflags);
        assertEquals(0, dataPackets[0]);

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        port = tftpPort(false, stored, dataPackets);
        up = new UpdateFwProcess("127.0.0.1", rom.getPath(), "X1");
        up.UpdateFwProcessThread.join();
        port.join();
        assertEquals(0, up.errotflags);
        assertArrayEquals(data, stored.toByteArray());
    }

    @Test(timeout = 30000)
    public void romBrowseOfAPortThatDoesNotAnswerSaysUnknownHardware() throws Exception {
        // This socket holds the query port but never replies. It stays bound for the whole browse
        // call, and the test timeout limits how long the wait can run.
        try (DatagramSocket silent = new DatagramSocket(30718, InetAddress.getByName("127.0.0.1"))) {
            String[] message = new String[1];
            Thread t = TestSupport.answer("Information", "OK", message);
            new UpdateFwDlg(null, "Update Firmware", true, "127.0.0.1").ROMFwBrowserBtn_actionPerformed(null);
            t.join();
            assertEquals("Unknow Hardware Type.", message[0]);
        }
    }
}

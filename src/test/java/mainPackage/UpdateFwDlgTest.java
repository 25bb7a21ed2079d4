package mainPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JFileChooser;

import org.junit.Test;

/** Runs inside the test LAN (stubs/lan.sh): dev1 192.0.2.11 is X1, dev2 192.0.2.12 is X2. */
public class UpdateFwDlgTest {

    static byte[] write(File file, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return data;
    }

    static File port(String dev, String name) {
        return new File(TestSupport.root(), "stubs/lan/" + dev + "/" + name);
    }

    @Test
    public void romBrowseOffersRomFilesOfThePortsHardware() throws Exception {
        String[][] ports = {{"192.0.2.11", "ROM1 Files", "x.rom1", "x.rom2"}, {"192.0.2.12", "ROM2 Files", "x.ROM2", "x.rom1"}};
        for (final String[] port : ports) {
            final boolean[] accepts = new boolean[2];
            final String[] description = new String[1];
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
}

/*
 * Exercises the RAID log dialog. ToolsAction.SaveLogDlgShow opens LogShowDlg for dev1, and the
 * test reads its text and then saves it. Saving passes through a file chooser, a Warning and an
 * Information box, each answered by a TestSupport watcher. Other tests check that
 * DialogShowProcess refuses a port in terminal mode and that ByteOp round-trips a negative
 * two-byte value and zero.
 */
package QuaneNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.junit.BeforeClass;
import org.junit.Test;

import BravoRix.DialogShowProcess;
import mainPackage.MainFrame;
import mainPackage.TestSupport;
import mainPackage.ToolsAction;

/** Runs inside the test LAN (stubs/lan.sh): the RAID system on dev1 is stubs/raid-dev1.properties. */
public class LogShowDlgTest {
    static MainFrame frame;

    @BeforeClass
    public static void search() throws Exception {
        frame = TestSupport.search();
    }

    /**
     * Returns the text from the first occurrence of from up to the next occurrence of to after it,
     * or to the end when to is null. A missing from fails the test by name; a missing to makes
     * indexOf return -1 and substring throw.
     */
    static String between(String text, String from, String to) {
        int start = text.indexOf(from);
        assertTrue(from, start >= 0);
        int end = to == null ? text.length() : text.indexOf(to, start);
        return text.substring(start, end);
    }

    @Test
    public void logShowsTheRaidSystemAndSaveWritesIt() throws Exception {
        final File saved = new File(System.getProperty("user.dir"), "raid.log");
        saved.delete();
        final String[] text = new String[1];
        final String[] done = new String[1];
        // Inside the log dialog's action, three more watchers are started before
        // SaveBtn_actionPerformed, because each box it raises is modal. All of them are awaited
        // before Exit closes the dialog.
        Thread t = TestSupport.onDialog("Save to log", d -> {
            LogShowDlg dlg = (LogShowDlg) d;
            text[0] = dlg.jTextArea1.getText();
            Thread chooser = TestSupport.onDialog("Save", c -> {
                JFileChooser fc = TestSupport.find(JFileChooser.class, c);
                TestSupport.onEdt(() -> {
                    fc.setSelectedFile(saved);
                    fc.approveSelection();
                });
            });
            Thread sure = TestSupport.answer("Warning", "Yes", new String[1]);
            Thread ok = TestSupport.answer("Information", "OK", done);
            dlg.SaveBtn_actionPerformed(null);
            TestSupport.await(chooser, sure, ok);
            dlg.ExitBtn_actionPerformed(null);
        });
        ToolsAction.SaveLogDlgShow(frame, TestSupport.index("192.0.2.11"));
        t.join();

        String system = between(text[0], "(1) RAID System Information", "(2) SCSI Information");
        for (String line : new String[] {"01.Product ID: RAIDBOX-16", "02.Model Name: SR-1608U320",
                "03.Serial Number: SR16-000042", "04.Firmware Version: 1.47B", "05.Machine Type: Tower",
                "07.DiskChanNo: 4", "08.SlotNo: 8", "09.MemSize: 256 MB"}) {
            assertTrue(line, system.contains(line));
        }
        assertTrue(text[0], between(text[0], "01.Primary SCSI", "02.Secondary SCSI").contains("R1S0,R1S1,R2S0,RxSx,"));
        String array1 = between(text[0], "(3) RAID Array1", "(4) RAID Array2");
        // Lines in the log end with "\n\r" in that order, so the expected fragments use it too.
        assertTrue(array1, array1.contains("RAID Level: RAID 5\n\r   02. Capacity: 30720 MB\n\r   03. Disk Number: 4\n\r"
                + "   04. Disk Member: [1][2][3][6]"));
        String array2 = between(text[0], "(4) RAID Array2", "(5) RAID Array3");
        assertTrue(array2, array2.contains("RAID Level: RAID 1\n\r   02. Capacity: 8192 MB\n\r   03. Disk Number: 2\n\r"
                + "   04. Disk Member: [4][7]"));
        // Arrays 3 and 4 have no RAID Level line. Passing null to between makes the last section
        // run to the end of the text.
        assertFalse(between(text[0], "(5) RAID Array3", "(6) RAID Array4").contains("RAID Level"));
        assertFalse(between(text[0], "(6) RAID Array4", null).contains("RAID Level"));

        assertEquals("[Success] -- Saving log information to \r\n" + saved.getPath(), done[0]);
        // The saved file must equal the shown text, with its bytes decoded in the platform
        // charset.
        assertEquals(text[0], new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void terminalPortIsRefused() throws Exception {
        String[] message = new String[1];
        Thread t = TestSupport.answer("Error", "OK", message);
        // The Error watcher is started before the constructor, which raises the box. The false
        // isSucceed afterwards shows that no information was read.
        new DialogShowProcess(frame, "Get RAID System Information", "192.0.2.12");
        t.join();
        assertEquals("Unable to connect, connection mode is terminal.", message[0]);
        assertFalse(DialogShowProcess.showgetInfoProcess.isSucceed);
    }

    @Test
    public void byteOpReadsZeroAndNegativeValues() {
        ByteOp bo = new ByteOp();
        byte[] data = new byte[2];
        // -300 needs two bytes and a sign, so getting -300 back shows that b2ToInt sign-extends.
        bo.intToB2(-300, data, 0);
        assertEquals(-300, bo.b2ToInt(data, 0));
        assertEquals(0, bo.b1ToInt((byte) 0));
    }
}

/*
 * Tests web-page customisation and its delivery to a port. EditWebPageFunc must write colours and
 * company text into web1/top.html. The image browser must refuse a 200x80 GIF and leave the
 * current image in place and writable. UpdateCustomerDataDlg with no addresses must keep Update
 * disabled. The last test follows a hidden toolbar button through colour, image and text choices
 * to customer.properties, a web1.cob archive and dev1's stored copy. Each test starts from a fresh
 * working directory, and modal dialogs are answered by watchers started before the calls that show
 * them.
 */
package mainPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

/** Runs inside the test LAN (stubs/lan.sh); web2cob.exe is the stand-in stubs/web2cob.exe. */
public class AdvancedDlgTest {
    /**
     * prepareWorkDir removes web1/top.html and web1.cob here, so any such file found later was
     * written by the code under test.
     */
    File dir;

    @Before
    public void setUp() throws Exception {
        dir = TestSupport.prepareWorkDir();
    }

    String topHtml() throws Exception {
        return new String(Files.readAllBytes(new File(dir, "web1/top.html").toPath()));
    }

    @Test
    public void editWebPageWritesColoursAndCompanyText() throws Exception {
        AdvancedDlg dlg = new AdvancedDlg(null, "Advanced Function", true);
        // Mode 0 writes the background as a body bgcolor and the text in a Font tag: size "12"
        // becomes SIZE=3pt and "Bold" wraps the text in B.
        assertTrue(dlg.EditWebPageFunc("#102030", "Arial", "Bold", "12", "#A0B0C0", "ACME Storage", 0));
        String html = topHtml();
        assertTrue(html, html.contains("<body bgcolor=\"#102030\">")
                && html.contains("<Font FACE=\"Arial\" SIZE=3pt COLOR=\"#A0B0C0\"><B>ACME Storage</B></Font>"));

        // Mode 3 writes the same choices as script variables instead: color1 is the text colour,
        // color2 the background, and fontsize keeps "12pt".
        assertTrue(dlg.EditWebPageFunc("#102030", "Arial", "Bold", "12", "#A0B0C0", "ACME Storage", 3));
        html = topHtml();
        assertTrue(html, html.contains("text=\"ACME Storage\";color1=\"#A0B0C0\";color2=\"#102030\";fontsize=\"12pt\";"));
    }

    @Test
    public void browsingLeavesTheCurrentImageAloneAndRefusesAnOversizeOne() throws Exception {
        final File big = new File(dir, "big-logo.gif");
        // 200 by 80 is the size that must be refused; the 120 by 40 GIF in the last test is
        // accepted.
        ImageIO.write(new BufferedImage(200, 80, BufferedImage.TYPE_BYTE_INDEXED), "gif", big);
        AdvancedDlg dlg = new AdvancedDlg(null, "Advanced Function", true);
        String current = dlg.imgPathFiled.getText();
        Thread image = TestSupport.onDialog("Open", c -> {
            JFileChooser fc = TestSupport.find(JFileChooser.class, c);
            TestSupport.onEdt(() -> {
                fc.setSelectedFile(big);
                fc.approveSelection();
            });
        });
        String[] warning = new String[1];
        Thread box = TestSupport.answer("Warning", "OK", warning);
        dlg.imgBrowserBtn_actionPerformed(null);
        TestSupport.await(image, box);
        assertTrue(warning[0], warning[0].contains("over the range allowed"));
        // After the refusal the path field still names the original image, and that file keeps
        // owner write permission.
        assertEquals(current, dlg.imgPathFiled.getText());
        assertTrue(Files.getPosixFilePermissions(new File(current).toPath()).contains(PosixFilePermission.OWNER_WRITE));
    }

    @Test
    public void noItemsEntryLeavesUpdateDisabled() throws Exception {
        // A Counter of 0 leaves no addresses, so the list shows a single "No items" entry;
        // selecting it must not enable Update.
        IPAddressList.Counter = 0;
        UpdateCustomerDataDlg dlg = new UpdateCustomerDataDlg(null, "Update Firmware", false);
        JList list = TestSupport.find(JList.class, dlg);
        assertEquals("No items", list.getModel().getElementAt(0));
        TestSupport.onEdt(() -> list.setSelectedIndex(0));
        assertFalse(dlg.UpdateBtn.isEnabled());
    }

    /**
     * Clicks the first button in the dialog with this text, on the event thread, and fails if
     * there is none.
     */
    static void click(JDialog d, String text) {
        for (JButton b : TestSupport.findAll(JButton.class, d)) {
            if (text.equals(b.getText())) {
                TestSupport.onEdt(b::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void updateSavesBuildsWeb1CobAndSendsItToThePort() throws Exception {
        // Ctrl+Alt+X shows the Advanced button on Windows: AWT reads os.name once, before the switch
        Toolkit.getDefaultToolkit();
        new JLabel().getFontMetrics(new Font("Dialog", 0, 12));
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Windows XP");
        // The frame is built while os.name reads Windows XP, and the real value is put back
        // straight after.
        MainFrame frame = new MainFrame();
        System.setProperty("os.name", os);
        // Ctrl+Alt+X on the list must move AdvancedLabel into the main toolbar.
        frame.keyPressed(new KeyEvent(MainFrame.list1, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK | InputEvent.ALT_MASK, KeyEvent.VK_X, 'X'));
        assertSame(frame.mainToolBar, frame.AdvancedLabel.getParent());

        final File gif = new File(dir, "new-logo.gif");
        ImageIO.write(new BufferedImage(120, 40, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
        final String[] sent = new String[1];
        final int[] lists = new int[1];
        final String[] sentWhenClickReturned = {"not clicked"};
        Thread t = TestSupport.onDialog("Advanced Function", d -> {
            AdvancedDlg dlg = (AdvancedDlg) d;
            Thread colour = TestSupport.onDialog("Select a new color...", c -> {
                JColorChooser chooser = TestSupport.find(JColorChooser.class, c);
                // 0x10, 0x20, 0x30 is checked later as the decimals 16/32/48 in
                // customer.properties and as #102030 in top.html.
                TestSupport.onEdt(() -> chooser.setColor(new Color(0x10, 0x20, 0x30)));
                click(c, "OK");
            });
            dlg.ColorBtn_actionPerformed(null);
            Thread image = TestSupport.onDialog("Open", c -> {
                JFileChooser fc = TestSupport.find(JFileChooser.class, c);
                TestSupport.onEdt(() -> {
                    fc.setSelectedFile(gif);
                    fc.approveSelection();
                });
            });
            dlg.imgBrowserBtn_actionPerformed(null);
            dlg.stringFiled.setText("ACME Storage");
            dlg.keyReleased(null);

            // Answers Yes to the Warning that OK raises before the Update Firmware dialog appears.
            Thread apply = TestSupport.answer("Warning", "Yes", new String[1]);
            Thread update = TestSupport.onDialog("Update Firmware", u -> {
                UpdateCustomerDataDlg ucdlg = (UpdateCustomerDataDlg) u;
                // Re-searching fills IPAddressList, and the loop then selects the row holding
                // dev1's address 192.0.2.11.
                ucdlg.ReSearchBtn_actionPerformed(null);
                lists[0] = TestSupport.findAll(JList.class, u).size();
                JList list = TestSupport.find(JList.class, u);
                for (int i = 0; i < IPAddressList.Counter; i++) {
                    if (IPAddressList.IPAddressArray[i].equals("192.0.2.11")) {
                        final int row = i;
                        TestSupport.onEdt(() -> list.setSelectedIndex(row));
                    }
                }
                Thread done = TestSupport.answer("Message", "OK", sent);
                TestSupport.onEdt(ucdlg.UpdateBtn::doClick);
                sentWhenClickReturned[0] = sent[0]; // the update runs off the event thread
                TestSupport.await(done);
                ucdlg.ExitBtn_actionPerformed(null);
            });
            dlg.OKBtn_actionPerformed(null);
            TestSupport.await(colour, image, apply, update);
            dlg.CancelBtn_actionPerformed(null);
        });
        ToolsAction.actionPerform("Advanced", null, null, frame);
        t.join();

        assertEquals(1, lists[0]);
        assertNull(sentWhenClickReturned[0]);
        assertEquals("192.0.2.11 -- Update WEB firmware function was successful!", sent[0]);
        Registry reg = new Registry();
        assertEquals("16/32/48/ACME Storage", reg.getValue("customer.properties", "BGCOLOR_R") + "/"
                + reg.getValue("customer.properties", "BGCOLOR_G") + "/" + reg.getValue("customer.properties", "BGCOLOR_B")
                + "/" + reg.getValue("customer.properties", "COMPANY_INFO"));
        // The chosen GIF must be copied byte for byte to web1/Log.gif.
        assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(new File(dir, "web1/Log.gif").toPath()));
        String html = topHtml();
        assertTrue(html, html.contains("bgcolor=\"#102030\"") && html.contains("ACME Storage"));

        File unpacked = new File(dir, "unpacked");
        unpacked.mkdirs();
        // tar must accept web1.cob with exit code 0, and the Log.gif and top.html it contains must
        // match the copies in web1.
        assertEquals(0, new ProcessBuilder("tar", "-xf", "../web1.cob").directory(unpacked).start().waitFor());
        for (String name : new String[] {"Log.gif", "top.html"}) {
            assertArrayEquals(name, Files.readAllBytes(new File(dir, "web1/" + name).toPath()),
                    Files.readAllBytes(new File(unpacked, name).toPath()));
        }
        // The port's stored WEB1 file under the project root must be identical to web1.cob,
        // showing that the archive was sent unchanged.
        assertArrayEquals(Files.readAllBytes(new File(dir, "web1.cob").toPath()),
                Files.readAllBytes(new File(TestSupport.root(), "stubs/lan/dev1/WEB1").toPath()));
    }
}

package mainPackage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helpers: the working directory's files, and answering the program's modal dialogs. */
public class TestSupport {

    /** The project's root, where the shipped files lie. */
    public static File root() {
        // basedir wins when it is set. Otherwise the root and the working directory are the same.
        return new File(System.getProperty("basedir", System.getProperty("user.dir")));
    }

    /** The working directory (user.dir), laid anew with copies of the shipped files. */
    public static File prepareWorkDir() throws Exception {
        File dir = new File(System.getProperty("user.dir"));
        new File(dir, "web1").mkdirs();
        for (String name : new String[] {"parameters.properties", "customer.properties", "web1/Log.gif", "web2cob.exe"}) {
            // REPLACE_EXISTING gives each test fresh copies. COPY_ATTRIBUTES keeps web2cob.exe
            // executable.
            Files.copy(new File(root(), name).toPath(), new File(dir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        // Generated outputs are removed, so a test sees only what it builds itself.
        new File(dir, "web1/top.html").delete();
        new File(dir, "web1.cob").delete();
        return dir;
    }

    /** Lays the working directory anew and searches the LAN from a new main window. */
    public static MainFrame search() throws Exception {
        prepareWorkDir();
        MainFrame frame = new MainFrame();
        ToolsAction.SearchNetworkPort(frame);
        return frame;
    }

    /** The main window's row of the port with this MAC, after a search. */
    public static String row(String mac) {
        for (int i = 0; i < MainFrame.list1.getModel().getSize(); i++) {
            String row = MainFrame.list1.getModel().getElementAt(i).toString();
            if (row.contains(mac)) {
                return row;
            }
        }
        // Returns null when no row matches, so callers that call contains on the result will
        // throw.
        return null;
    }

    /** The index of the port found at this address, after a search. */
    public static int index(String ip) {
        for (int i = 0; i < NetworkInfo.counter; i++) {
            if (NetworkInfo.szIP[i].equals(ip)) {
                return i;
            }
        }
        // Returns -1 when no port was found at that address.
        return -1;
    }

    /** Waits in the background for a shown dialog with this title and hands it to the action. */
    public static Thread onDialog(final String title, final Consumer<JDialog> action) {
        Thread t = new Thread() {
            public void run() {
                // Gives up after 120 s without running the action. join then returns and the
                // caller's assertions fail.
                long end = System.currentTimeMillis() + 120000;
                while (System.currentTimeMillis() < end) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                            pause(300); // lets the modal dialog's show() settle first
                            action.accept((JDialog) w);
                            return;
                        }
                    }
                    pause(50);
                }
            }
        };
        t.start();
        return t;
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers the next message box with this title by its button; its message goes into message[0]. */
    public static Thread answer(String title, final String button, final String[] message) {
        return onDialog(title, d -> {
            final JOptionPane pane = find(JOptionPane.class, d);
            message[0] = String.valueOf(pane.getMessage());
            // setValue on the event thread closes the box with that answer, as a click on the
            // button would.
            onEdt(() -> pane.setValue(button));
        });
    }

    /** Runs a step on the event dispatch thread, as a user's click would. */
    public static void onEdt(Runnable step) {
        try {
            // Must not be called from the event thread itself. invokeAndWait throws an Error
            // there, and this catch does not wrap it.
            SwingUtilities.invokeAndWait(step);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for helper threads, from inside a dialog's action too. */
    public static void await(Thread... threads) {
        try {
            for (Thread t : threads) {
                t.join();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Depth-first, starting with the component itself, so find returns the first match in that
     * order.
     */
    public static <T> java.util.List<T> findAll(Class<T> type, Component c) {
        java.util.List<T> all = new java.util.ArrayList<>();
        if (type.isInstance(c)) {
            all.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                all.addAll(findAll(type, child));
            }
        }
        return all;
    }

    public static <T> T find(Class<T> type, Component c) {
        java.util.List<T> all = findAll(type, c);
        // Returns null when nothing of that type is found.
        return all.isEmpty() ? null : all.get(0);
    }
}

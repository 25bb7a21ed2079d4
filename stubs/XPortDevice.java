/*
 * Stand-in for a network port (a Lantronix XPort-style device server of a RAID system), for the
 * project's test LAN (stubs/lan.sh). It is not the device's firmware: it answers what Web Assistant
 * asks of a port, inside its own network namespace. Run as a single-file program:
 *   java stubs/XPortDevice.java dir=FOLDER mac=00-20-4A-80-01-18 hw=X1 fw=6.1.2 web=1 terminal=0 inuse=0
 * UDP 30718: 00 01 00 F6 (identity), 00 01 00 F8 (configuration), IP-SETUP (moves the port, in its
 * namespace, to the address it carries when the packet names the last two bytes of its MAC).
 * TCP 9999: the setup port's banner. TCP 6789: the terminal's console banner (terminal=1).
 * UDP 69: TFTP write requests (octet); what arrives is stored under the request's name in FOLDER.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class XPortDevice {
    static Map<String, String> settings = new HashMap<>();
    static byte[] mac = new byte[6];

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            settings.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        String[] m = settings.get("mac").split("-");
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(m[i], 16);
        }
        DatagramSocket query = new DatagramSocket(30718);
        ServerSocket setup = new ServerSocket(9999);
        String macText = settings.get("mac").replace("-", "");
        serve(setup, "*** Network port " + macText + " ***\r\nMAC address " + macText
                + "\r\nSoftware version V" + settings.get("fw") + "\r\n\r\nPress Enter for Setup Mode\r\n");
        if (flag("terminal")) {
            serve(new ServerSocket(6789), "RAID system console on " + macText + ": press [Ctrl+D] to connect.\r\n");
        }
        DatagramSocket tftp = new DatagramSocket(69);
        start(() -> answerQueries(query));
        start(() -> {
            while (true) {
                byte[] buf = new byte[516];
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                tftp.receive(p);
                if (buf[1] == 2) { // write request: file name, 0, mode, 0
                    int end = 2;
                    while (buf[end] != 0) {
                        end++;
                    }
                    String name = new String(buf, 2, end - 2, "US-ASCII");
                    InetSocketAddress client = (InetSocketAddress) p.getSocketAddress();
                    start(() -> receiveFile(client, name));
                }
            }
        });
        System.out.println("ready");
    }

    static boolean flag(String name) {
        return "1".equals(settings.get(name));
    }

    interface Job {
        void run() throws Exception;
    }

    static void start(Job job) {
        new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // the port's UDP 30718: identity and configuration queries
    static void answerQueries(DatagramSocket s) throws Exception {
        while (true) {
            byte[] buf = new byte[512];
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            s.receive(p);
            byte[] reply = null;
            if (p.getLength() == 4 && buf[3] == (byte) 0xF6) {
                reply = new byte[30];
                reply[3] = (byte) 0xF7;
                reply[8] = (byte) settings.get("hw").charAt(0);
                reply[9] = (byte) settings.get("hw").charAt(1);
                System.arraycopy(mac, 0, reply, 24, 6);
            } else if (p.getLength() == 4 && buf[3] == (byte) 0xF8) {
                reply = new byte[124];
                reply[3] = (byte) 0xF9;
                reply[75] = (byte) (flag("terminal") ? 1 : 0);
                reply[76] = (byte) (flag("web") ? 1 : 0);
                reply[81] = (byte) (flag("inuse") ? 1 : 0);
                String[] fw = settings.get("fw").split("\\.");
                for (int i = 0; i < 3; i++) {
                    reply[83 + i] = (byte) Integer.parseInt(fw[i]);
                }
            } else if (p.getLength() == 20 && buf[3] == (byte) 0xFC && new String(buf, 4, 8, "US-ASCII").equals("IP-SETUP")
                    && buf[14] == mac[4] && buf[15] == mac[5]) {
                String ip = (buf[16] & 0xFF) + "." + (buf[17] & 0xFF) + "." + (buf[18] & 0xFF) + "." + (buf[19] & 0xFF);
                System.out.println("IP-SETUP: moving to " + ip);
                new ProcessBuilder("ip", "addr", "flush", "dev", "eth0").inheritIO().start().waitFor();
                new ProcessBuilder("ip", "addr", "add", ip + "/24", "brd", "+", "dev", "eth0").inheritIO().start().waitFor();
            }
            if (reply != null) {
                s.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            }
        }
    }

    // one TFTP upload, from a port of its own: ACK 0, then each 512-byte DATA block is acknowledged
    static void receiveFile(InetSocketAddress client, String name) throws Exception {
        try (DatagramSocket s = new DatagramSocket()) {
            s.setSoTimeout(10000);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int block = 0;
            while (true) {
                s.send(new DatagramPacket(new byte[] {0, 4, (byte) (block >> 8), (byte) block}, 4, client));
                byte[] buf = new byte[516];
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                if (!p.getSocketAddress().equals(client) || buf[1] != 3) {
                    return;
                }
                if ((((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF)) == ((block + 1) & 0xFFFF)) {
                    block = (block + 1) & 0xFFFF;
                    data.write(buf, 4, p.getLength() - 4);
                    if (p.getLength() < 516) {
                        Files.write(new File(settings.get("dir"), name).toPath(), data.toByteArray());
                        System.out.println("TFTP: received " + name + ", " + data.size() + " bytes");
                        s.send(new DatagramPacket(new byte[] {0, 4, (byte) (block >> 8), (byte) block}, 4, client));
                        return;
                    }
                }
            }
        }
    }

    // a TCP port that greets with a banner and then reads until the client leaves
    static void serve(ServerSocket server, String banner) {
        start(() -> {
            while (true) {
                Socket c = server.accept();
                start(() -> {
                    try (c) {
                        OutputStream out = c.getOutputStream();
                        out.write(banner.getBytes("US-ASCII"));
                        out.flush();
                        InputStream in = c.getInputStream();
                        while (in.read() != -1) {
                        }
                    }
                });
            }
        });
    }
}

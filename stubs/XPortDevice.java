/*
 * Stand-in for a network port (a Lantronix XPort-style device server of a RAID system), for the
 * project's test LAN (stubs/lan.sh). It is not the device's firmware: it answers what Web Assistant
 * asks of a port, inside its own network namespace. Run as a single-file program:
 *   java stubs/XPortDevice.java dir=FOLDER mac=00-20-4A-80-01-18 hw=X1 fw=6.1.2 web=1 terminal=0 inuse=0
 * UDP 30718: 00 01 00 F6 (identity), 00 01 00 F8 (configuration), IP-SETUP (moves the port, in its
 * namespace, to the address it carries when the packet names the last two bytes of its MAC).
 * TCP 9999: the setup port's banner. TCP 6789: the terminal's console banner (terminal=1), or with
 * raid=FILE the RAID controller's command port, its answers encoded from that RAID description.
 * UDP 69: TFTP write requests (octet); what arrives is stored under the request's name in FOLDER.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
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
import java.util.Properties;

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
        if (settings.containsKey("raid")) {
            Properties raid = new Properties();
            raid.load(new FileReader(settings.get("raid")));
            ServerSocket command = new ServerSocket(6789);
            start(() -> {
                while (true) {
                    Socket c = command.accept();
                    start(() -> answerCommands(c, raid));
                }
            });
        } else if (flag("terminal")) {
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

    // the RAID controller's command port: a request is a 32-byte header (bytes 1..2 the whole length,
    // the command at byte 11) and its data; the reply is a 10-byte header and 512 bytes of data
    static void answerCommands(Socket c, Properties raid) throws Exception {
        try (c) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            while (true) {
                byte[] request = new byte[48];
                in.readFully(request, 0, 3);
                int length = (request[1] & 0xFF) | ((request[2] & 0x7F) << 8);
                request = java.util.Arrays.copyOf(request, Math.max(length, 32));
                in.readFully(request, 3, length - 3);
                byte[] data = new byte[512];
                int command = request[11] & 0xFF;
                if (command == 0x00) {
                    systemInfo(raid, data);
                } else if (command == 0x01) {
                    arrayInfo(raid, data);
                } else if (command == 0x10) {
                    slotInfo(raid, data);
                } else {
                    continue;
                }
                byte[] reply = new byte[10 + data.length];
                reply[0] = request[0];
                reply[1] = (byte) reply.length;
                reply[2] = (byte) (reply.length >> 8);
                byte[] tail = {0x59, 0x01, 0x27, 0x00, 0x01, 0x50, 0x51};
                System.arraycopy(tail, 0, reply, 3, tail.length);
                System.arraycopy(data, 0, reply, 10, data.length);
                out.write(reply);
                out.flush();
            }
        } catch (java.io.EOFException e) {
            // the program closed the command socket
        }
    }

    static void text(byte[] data, int at, String s) {
        byte[] b = s.getBytes();
        System.arraycopy(b, 0, data, at, Math.min(b.length, 16));
    }

    static void int4(byte[] data, int at, int value) {
        for (int i = 0; i < 4; i++) {
            data[at + i] = (byte) (value >> (8 * i));
        }
    }

    static int number(Properties raid, String key) {
        return Integer.parseInt(raid.getProperty(key).trim());
    }

    // 0x00: system information, laid out as ClientComm.getRaidInfo reads it
    static void systemInfo(Properties raid, byte[] data) {
        text(data, 0, raid.getProperty("product"));
        text(data, 16, raid.getProperty("model"));
        text(data, 32, raid.getProperty("serial"));
        text(data, 64, raid.getProperty("firmware"));
        int4(data, 48, number(raid, "stripe"));
        data[52] = (byte) ("on".equals(raid.getProperty("writeBuffer")) ? 1 : 0);
        data[53] = (byte) number(raid, "hostChannels");
        data[54] = (byte) number(raid, "diskChannels");
        data[55] = (byte) number(raid, "slots");
        int4(data, 56, number(raid, "memory"));
        data[60] = (byte) number(raid, "hitRatio");
        data[224] = (byte) ("tower".equals(raid.getProperty("machine")) ? 1 : 0);
        String[] host = {"primary", "secondary"};
        for (int h = 0; h < 2; h++) {
            String[] scsi = raid.getProperty("scsi." + host[h]).split(",");
            for (int i = 0; i < 5; i++) {
                data[128 + 16 * h + i] = (byte) Integer.parseInt(scsi[i].trim());
            }
            // the LUN map: one byte a LUN, array in the high nibble and slice in the low one
            java.util.Arrays.fill(data, 136 + 16 * h, 144 + 16 * h, (byte) 0xFF);
            String[] luns = raid.getProperty("lun." + host[h], "").split(",");
            for (int i = 0; i < luns.length && luns[i].contains(":"); i++) {
                String[] as = luns[i].split(":");
                data[136 + 16 * h + i] = (byte) ((Integer.parseInt(as[0].trim()) << 4) | Integer.parseInt(as[1].trim()));
            }
        }
    }

    // 0x01: the four arrays (96 bytes each) and the slots' status at 384
    static void arrayInfo(Properties raid, byte[] data) {
        boolean[] member = new boolean[16];
        for (int a = 0; a < 4; a++) {
            String array = raid.getProperty("array" + (a + 1));
            int at = 96 * a;
            if (array == null) {
                data[at + 1] = (byte) 0xFF;
                continue;
            }
            String[] part = array.split(";");
            String[] slots = part[1].split(",");
            String[] slices = part[2].split(",");
            data[at] = (byte) number(raid, "stripe");
            data[at + 1] = (byte) Integer.parseInt(part[0].trim());
            data[at + 2] = (byte) slots.length;
            int total = 0;
            for (int i = 0; i < slices.length; i++) {
                int4(data, at + 16 + 4 * i, Integer.parseInt(slices[i].trim()));
                total += Integer.parseInt(slices[i].trim());
            }
            int4(data, at + 12, total * 2048);
            for (int i = 0; i < slots.length; i++) {
                int slot = Integer.parseInt(slots[i].trim());
                data[at + 64 + i] = (byte) slot;
                member[slot - 1] = true;
            }
        }
        // bit 0: a disk is there; bit 1: it is an array's member (a disk that is not is a spare)
        for (int i = 0; i < 16; i++) {
            if (raid.getProperty("disk" + (i + 1)) != null) {
                data[384 + i] = (byte) (member[i] ? 3 : 1);
            }
        }
    }

    // 0x10: slots 1..16, 32 bytes each: vendor, size (MB) at 26
    static void slotInfo(Properties raid, byte[] data) {
        for (int i = 0; i < 16; i++) {
            String disk = raid.getProperty("disk" + (i + 1));
            if (disk != null) {
                text(data, 32 * i, disk.split(";")[0]);
                int4(data, 32 * i + 26, Integer.parseInt(disk.split(";")[1].trim()));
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

// Stand-in for an iPod attached as a disk: lays into DIR the folder "E:\" with iPod_Control
// (iTunes/iTunesDB, Device/SysInfo and the songs as small MP3 files with an ID3v2.3 tag, some with
// a cover picture), and the link "E:\iPod_Control" through which the program finds it as drive E:\.
// Usage: java stubs/ipod/MakeIpod.java LIST DIR   (LIST: a track list such as tracks.txt beside it)
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import javax.imageio.ImageIO;

public class MakeIpod {
    static final long SECONDS_1904_TO_1970 = 2082844800L;

    public static void main(String[] args) throws Exception {
        List<String[]> songs = new ArrayList<>();
        List<String[]> playlists = new ArrayList<>();
        String library = "iPod";
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (line.startsWith("#") || colon < 0) continue;
            String kind = line.substring(0, colon).trim();
            String[] f = line.substring(colon + 1).split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            if (kind.equals("library")) library = f[0];
            else if (kind.equals("song")) songs.add(f);
            else if (kind.equals("playlist")) playlists.add(f);
        }
        Path root = Paths.get(args[1]).toAbsolutePath();
        Path ipod = root.resolve("E:\\").resolve("iPod_Control");
        Files.createDirectories(ipod.resolve("iTunes"));
        Files.createDirectories(ipod.resolve("Device"));
        Files.writeString(ipod.resolve("Device/SysInfo"), "BoardHwName: Stand-in\npszSerialNumber: 8K0000STAND\n");
        Path link = root.resolve("E:\\iPod_Control");
        if (!Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS))
            Files.createSymbolicLink(link, Paths.get("E:\\", "iPod_Control"));

        // mhlt: one mhit a song, its id 100 + its number
        ByteArrayOutputStream mhits = new ByteArrayOutputStream();
        for (int i = 0; i < songs.size(); i++) {
            String[] s = songs.get(i);
            String folder = "F0" + (i % 2), file = "XP" + String.format("%02d", i + 1) + ".mp3";
            Files.createDirectories(ipod.resolve("Music").resolve(folder));
            Files.write(ipod.resolve("Music").resolve(folder).resolve(file), mp3(s, i));
            byte[][] mhods = {mhod(1, s[0]), mhod(2, ":iPod_Control:Music:" + folder + ":" + file), mhod(3, s[2]), mhod(4, s[1]), mhod(5, s[3])};
            int size = 0;
            for (byte[] m : mhods) size += m.length;
            ByteBuffer h = header("mhit", 156, 156 + size);
            h.putInt(12, mhods.length).putInt(16, 100 + i);
            h.put(31, (byte) Integer.parseInt(s[4]));
            h.putInt(44, 180000);
            h.putInt(80, Integer.parseInt(s[5]));
            h.putInt(88, (int) (Instant.parse(s[6]).getEpochSecond() + SECONDS_1904_TO_1970));
            mhits.write(h.array());
            for (byte[] m : mhods) mhits.write(m);
        }
        ByteBuffer mhlt = header("mhlt", 92, songs.size());

        // mhlp: the library first (master), then the playlists of the list
        ByteArrayOutputStream mhyps = new ByteArrayOutputStream();
        List<String[]> all = new ArrayList<>();
        StringBuilder every = new StringBuilder();
        for (int i = 1; i <= songs.size(); i++) every.append(i).append(' ');
        all.add(new String[]{library, every.toString()});
        all.addAll(playlists);
        for (int p = 0; p < all.size(); p++) {
            String[] items = all.get(p)[1].isEmpty() ? new String[0] : all.get(p)[1].trim().split("\\s+");
            byte[] name = mhod(1, all.get(p)[0]);
            ByteBuffer h = header("mhyp", 108, 108 + name.length + 76 * items.length);
            h.putInt(12, 1).putInt(16, items.length).putInt(20, p == 0 ? 1 : 0);
            mhyps.write(h.array());
            mhyps.write(name);
            for (String item : items) {
                ByteBuffer mhip = header("mhip", 76, 76);
                mhip.putInt(24, 99 + Integer.parseInt(item));
                mhyps.write(mhip.array());
            }
        }
        ByteBuffer mhlp = header("mhlp", 92, all.size());

        ByteBuffer sd1 = header("mhsd", 96, 96 + 92 + mhits.size());
        sd1.putInt(12, 1);
        ByteBuffer sd2 = header("mhsd", 96, 96 + 92 + mhyps.size());
        sd2.putInt(12, 2);
        ByteBuffer bd = header("mhbd", 104, 104 + sd1.getInt(8) + sd2.getInt(8));
        bd.putInt(12, 1).putInt(16, 0x19).putInt(20, 2);
        ByteArrayOutputStream db = new ByteArrayOutputStream();
        for (byte[] b : new byte[][]{bd.array(), sd1.array(), mhlt.array(), mhits.toByteArray(), sd2.array(), mhlp.array(), mhyps.toByteArray()})
            db.write(b);
        Files.write(ipod.resolve("iTunes/iTunesDB"), db.toByteArray());
        System.out.println("stand-in iPod: " + songs.size() + " songs, " + all.size() + " playlists in " + root.resolve("E:\\"));
    }

    static ByteBuffer header(String id, int headerSize, int total) {
        ByteBuffer b = ByteBuffer.allocate(headerSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put(id.getBytes(StandardCharsets.US_ASCII)).putInt(headerSize).putInt(total);
        return b;
    }

    // A string mhod: type at 12, byte length at 28, UTF-16LE text at 40
    static byte[] mhod(int type, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_16LE);
        ByteBuffer b = ByteBuffer.allocate(40 + t.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("mhod".getBytes(StandardCharsets.US_ASCII)).putInt(24).putInt(40 + t.length).putInt(type);
        b.putInt(24, 1).putInt(28, t.length).putInt(32, 1);
        b.position(40);
        b.put(t);
        return b.array();
    }

    // ID3v2.3 tag (APIC first when the song has a cover, then TIT2, TPE1, TALB, TCON), then a few
    // silent MPEG-1 Layer III frames
    static byte[] mp3(String[] s, int n) throws Exception {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        if (s[7].equals("cover")) {
            BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor(n / 8f, 0.6f, 0.8f));
            g.fillRect(0, 0, 300, 300);
            g.dispose();
            Random r = new Random(n);
            for (int y = 0; y < 300; y++)
                for (int x = 0; x < 300; x++)
                    if (r.nextInt(4) == 0) img.setRGB(x, y, img.getRGB(x, y) ^ r.nextInt(0x404040));
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", jpg);
            // the description is padded so that no size byte reads as a line break or a
            // multi-byte character when the tag is scanned as text
            String desc = "";
            byte[] body;
            do {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(0);
                b.write("image/jpeg\0".getBytes(StandardCharsets.US_ASCII));
                b.write(3);
                b.write((desc + "\0").getBytes(StandardCharsets.US_ASCII));
                b.write(jpg.toByteArray());
                body = b.toByteArray();
                desc += "c";
            } while (!plain(body.length));
            frame(frames, "APIC", body);
        }
        String[] ids = {"TIT2", "TPE1", "TALB", "TCON"};
        for (int i = 0; i < 4; i++)
            frame(frames, ids[i], ("\0" + s[i]).getBytes(StandardCharsets.ISO_8859_1));
        int size = frames.size() + 64;
        while (!plain(size)) size++;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, (byte) (size >> 21 & 0x7F), (byte) (size >> 14 & 0x7F), (byte) (size >> 7 & 0x7F), (byte) (size & 0x7F)});
        out.write(frames.toByteArray());
        out.write(new byte[size - frames.size()]);
        byte[] silent = new byte[417];
        silent[0] = (byte) 0xFF;
        silent[1] = (byte) 0xFB;
        silent[2] = (byte) 0x90;
        silent[3] = 0x64;
        for (int i = 0; i < 20; i++) out.write(silent);
        return out.toByteArray();
    }

    static void frame(ByteArrayOutputStream out, String id, byte[] body) throws Exception {
        out.write(id.getBytes(StandardCharsets.US_ASCII));
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(new byte[2]);
        out.write(body);
    }

    static boolean plain(int size) {
        for (int i = 0; i < 4; i++) {
            int b = size >> (8 * i) & 0xFF;
            if (b == '\n' || b == '\r' || b >= 0x80) return false;
        }
        return true;
    }
}

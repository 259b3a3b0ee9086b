/*
 * Tests the helper classes one rule at a time: the database reader, the buffered random-access
 * file, the cover taken from a tag, the translated texts, the configuration files, the column
 * sorter and the rating stars.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

public class RulesTest {
    @Test
    public void databaseGivesPlaylistsAndSongs() throws Exception {
        StandIn.app();
        classParseDB db = new classParseDB();
        // The export list name passed in is expected as the fifth and last playlist, after the
        // device entry and three playlists, each shown with its song count.
        assertEquals("[ Stand-in iPod (8),    Road Trip (4),    Empty (0),    Quiet Evening (3), Export list]",
                db.GetPlaylists(true, "Export list").toString());
        assertEquals(5, db.getNumPlayLists());
        String[][] songs = db.getSongs();
        assertEquals(8, songs.length);
        // Each song is ten strings: title, artist, album, genre, path, rating, play count, one
        // more number, last play date and id.
        assertEquals("[Midnight Drive, The Night Owls, City Lights, Rock, E:\\/iPod_Control/Music/F00/XP01.mp3, 80, 12, 180000, 2008-01-01T00:00:00Z, 100]",
                Arrays.toString(songs[0]));
        assertEquals("2011-03-13T07:06:40Z", songs[1][8]);
        assertEquals("2012-02-29T23:59:59Z", songs[4][8]);
        assertEquals("0", songs[5][5]);
        assertEquals(0, db.getPlaylistsSongs(2).length);
        String[][] quiet = db.getPlaylistsSongs(3);
        assertEquals("Slow River Lantern Carrier Wave", quiet[0][0] + " " + quiet[1][0] + " " + quiet[2][0]);
        assertEquals("Pulse Width", db.getPlaylistsSongs(1)[3][0]);
        // with the iPod taken away a playlist has no songs to give
        File file = new File(db.chemindb), away = new File("away");
        // Moving the database file away checks that a playlist then gives null; it is moved back
        // in finally so later tests still find it.
        assertTrue(file.renameTo(away));
        try {
            assertNull(db.getPlaylistsSongs(1));
        } finally {
            assertTrue(away.renameTo(file));
        }
    }

    // A seek far from the buffered part of the file reads the file there
    @Test
    public void farSeekLeavesTheBuffer() throws Exception {
        File big = new File("big");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 4L << 30 is 4 GiB, beyond the range of an int; the first read fills the 4096-byte
            // buffer from offset 0, so the far seek must leave that buffer and read the file at
            // the new offset.
            f.seek(4L << 30);
            f.write("mhbd".getBytes());
        }
        BufferedRandomAccessFile f = new BufferedRandomAccessFile("big", "r", 4096);
        byte[] b = new byte[4];
        f.read(b);
        f.seek(4L << 30);
        f.read(b);
        f.close();
        big.delete();
        assertEquals("mhbd", new String(b));
    }

    // The cover is found by walking the tag's frames, also behind a title holding "PIC"; each song
    // gives its own picture, under the same file name too, and its file is let go
    @Test
    public void coverComesFromThePictureFrame() throws Exception {
        StandIn.app();
        // JPEG does not keep colours exactly, so the checks use thresholds; red and blue both
        // coming through shows each call gives its own picture though both use the name "cover".
        assertTrue(cover(Color.red) > 0xe00000);
        assertTrue(cover(Color.blue) < 0x4000);
        // Lists the descriptors this process has open and expects none to point at cover.mp3.
        for (File fd : new File("/proc/self/fd").listFiles())
            assertFalse(fd.getCanonicalPath().endsWith("cover.mp3"));
    }

    static int cover(Color colour) throws Exception {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 100, 100);
        ByteArrayOutputStream picture = new ByteArrayOutputStream(), frames = new ByteArrayOutputStream();
        // APIC content as ID3v2 lays it out: text encoding 0, the MIME type ended by a zero byte,
        // picture type 3 for a front cover and an empty description ended by a zero byte, then the
        // JPEG itself.
        picture.write("\0image/jpeg\0\3\0".getBytes());
        ImageIO.write(img, "jpg", picture);
        // The title frame comes first and its text holds "PIC", so a reader that searched for the
        // letters instead of walking the frames would land in the wrong place.
        for (byte[][] frame : new byte[][][]{{"TIT2".getBytes(), "\0EPIC".getBytes()}, {"APIC".getBytes(), picture.toByteArray()}}) {
            frames.write(frame[0]);
            // Six bytes after the frame ID: a four-byte big-endian size, then two zero flag bytes,
            // as the ID3v2.3 frame header has them.
            frames.write(ByteBuffer.allocate(6).putInt(frame[1].length).array());
            frames.write(frame[1]);
        }
        int size = frames.size() + 100;
        frames.write(new byte[100]);
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        // The tag header is "ID3", version 3.0, no flags, and the size in four bytes of seven bits
        // each, so a size of 300 gives 0, 0, 2, 44; the size counts the frames and the 100 bytes
        // of padding.
        mp3.write(new byte[]{'I', 'D', '3', 3, 0, 0, (byte) (size >> 21 & 0x7F), (byte) (size >> 14 & 0x7F), (byte) (size >> 7 & 0x7F), (byte) (size & 0x7F)});
        mp3.write(frames.toByteArray());
        Files.write(new File("cover.mp3").toPath(), mp3.toByteArray());
        BufferedImage shown = classPicture.toBufferedImage(classPicture.getImage("cover.mp3", "cover"));
        return shown.getRGB(50, 50) & 0xFFFFFF;
    }

    @Test
    public void textsLoseTheirKeyAndTakeTheirCount() throws Exception {
        StandIn.app();
        classReturnString t = new classReturnString();
        assertEquals("Information", t.getStringAt(0));
        assertEquals("% tracks", t.getStringAt(13));
        // The count takes the place of the "%" in the text.
        assertEquals("5 tracks", t.getStringAt(13, 5));
        assertEquals(" 3 songs have been added to the export list.", t.getStringAt(24, 3));
        assertEquals("25#", t.getStringAt(25));
        assertEquals("All (1 genre)", t.getStringAt(27, 1));
        assertEquals("genre" + java.io.File.separator + "artist" + java.io.File.separator + "album" + java.io.File.separator + "song", t.getStringAt(54));
        assertEquals("Retry", t.getStringAt(102));
        assertEquals("Quit", t.getStringAt(103));
        assertEquals(0, t.getLangue());
    }

    @Test
    public void configurationKeepsOtherKeys() throws Exception {
        StandIn.app();
        classConfiguration conf = new classConfiguration();
        conf.setConfig("rules.ini", "email", "a@example.org");
        conf.setConfig("rules.ini", "license", "KEY");
        conf.setConfig("rules.ini", "email", "b@example.org");
        assertEquals("b@example.org", conf.getConfig("rules.ini", "email"));
        assertEquals("KEY", conf.getConfig("rules.ini", "license"));
        // A missing key or a missing file gives an empty string.
        assertEquals("", conf.getConfig("rules.ini", "language"));
        assertEquals("", conf.getConfig("missing.ini", "email"));
    }

    // Empty cells go last whichever way the column is sorted
    @Test
    public void sorterPutsEmptyCellsLast() throws Exception {
        FormxPort app = StandIn.app();
        Vector<Vector<String>> rows = new Vector<>();
        for (String s : new String[]{"b", "", "a", "c"}) rows.add(new Vector<>(Arrays.asList(s)));
        // The second argument picks ascending (true) or descending order.
        rows.sort(app.new ColumnSorter(0, true));
        assertEquals("[[a], [b], [c], []]", rows.toString());
        rows.sort(app.new ColumnSorter(0, false));
        assertEquals("[[c], [b], [a], []]", rows.toString());
    }

    @Test
    public void ratingsBecomeStars() throws Exception {
        FormxPort app = StandIn.app();
        assertEquals("", app.GetRatings("0"));
        assertEquals("**", app.GetRatings("59"));
        assertEquals("*****", app.GetRatings("100"));
    }
}

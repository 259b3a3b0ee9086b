import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class RulesTest {
    @Test
    public void databaseGivesPlaylistsAndSongs() throws Exception {
        StandIn.app();
        classParseDB db = new classParseDB();
        assertEquals("[ Stand-in iPod (8),    Road Trip (4),    Empty (0),    Quiet Evening (3), Export list]",
                db.GetPlaylists(true, "Export list").toString());
        assertEquals(5, db.getNumPlayLists());
        String[][] songs = db.getSongs();
        assertEquals(8, songs.length);
        assertEquals("[Midnight Drive, The Night Owls, City Lights, Rock, E:\\/iPod_Control/Music/F00/XP01.mp3, 80, 12, 180000, 2008-01-01T00:00:00Z, 100]",
                Arrays.toString(songs[0]));
        assertEquals("2011-03-13T07:06:40Z", songs[1][8]);
        assertEquals("2012-02-29T23:59:59Z", songs[4][8]);
        assertEquals("0", songs[5][5]);
        assertEquals(0, db.getPlaylistsSongs(2).length);
        String[][] quiet = db.getPlaylistsSongs(3);
        assertEquals("Slow River Lantern Carrier Wave", quiet[0][0] + " " + quiet[1][0] + " " + quiet[2][0]);
        assertEquals("Pulse Width", db.getPlaylistsSongs(1)[3][0]);
    }

    @Test
    public void textsLoseTheirKeyAndTakeTheirCount() throws Exception {
        StandIn.app();
        classReturnString t = new classReturnString();
        assertEquals("Information", t.getStringAt(0));
        assertEquals("% tracks", t.getStringAt(13));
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
        assertEquals("", conf.getConfig("rules.ini", "language"));
        assertEquals("", conf.getConfig("missing.ini", "email"));
    }

    // Empty cells go last whichever way the column is sorted
    @Test
    public void sorterPutsEmptyCellsLast() throws Exception {
        FormxPort app = StandIn.app();
        Vector<Vector<String>> rows = new Vector<>();
        for (String s : new String[]{"b", "", "a", "c"}) rows.add(new Vector<>(Arrays.asList(s)));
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

/*
 * Checks copying songs out to folders, the export list, the HTML page of the database and the m3u
 * playlist, mostly by reading back the files written. Buttons are pressed on the event thread;
 * where a message box follows, StandIn.click presses the button and StandIn.answer reads the
 * message, taking a button label where the box offers a choice. Two tests build a FormExtract from
 * rows of nine strings, whose columns go title, artist, album, genre, path, rating, id, play count
 * and last play date, as the XML checks bear out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ExportTest {
    @Test
    public void exportListTakesAndGivesBackSongs() throws Exception {
        FormxPort app = StandIn.library();
        // The list is emptied first so the status message counts only the two rows added here.
        app.m_Exportus.clear();
        StandIn.edt(() -> {
            app.tableMain.setRowSelectionInterval(0, 1);
            app.btAdd.doClick();
        });
        assertTrue(app.laState.getText(), app.laState.getText().contains("2 songs have been added to the export list."));
        // The export list is expected as the last playlist, and while it is shown the add button
        // becomes a remove button that takes the selected rows out of it.
        StandIn.playlist(app.lbPlaylists.getModel().getSize() - 1);
        assertEquals("[Carrier Wave, Harbour Song]", StandIn.sorted(0));
        assertEquals("Remove from export list", app.btAdd.getText());
        String removed = app.tableModel.getValueAt(0, 0).toString();
        StandIn.edt(() -> {
            app.tableMain.setRowSelectionInterval(0, 0);
            app.btAdd.doClick();
        });
        assertEquals(1, app.tableModel.getRowCount());
        assertFalse(StandIn.sorted(0).contains(removed));
    }

    @Test
    public void exportCopiesSongsByGenreArtistAlbumWithLogXmlAndCovers() throws Exception {
        FormExtract ext = exportDialog();
        File dir = new File("export").getAbsoluteFile();
        StandIn.edt(() -> {
            ext.edFolder.setText(dir + File.separator);
            // Index 0 is the genre/artist/album layout, as GetValue(0, ...) shows in
            // layoutsAndNamesOfExportedFiles, which is why the copied files are looked for three
            // folders deep.
            ext.cbRenameType.setSelectedIndex(0);
            ext.ckRatings.setSelected(true);
            ext.ckArtworks.setSelected(true);
            ext.btExport.doClick();
        });
        assertTrue(StandIn.answer(null).startsWith("8 songs saved."));
        File album = new File(dir, "Rock/The Night Owls/City Lights");
        // Equal lengths show the song was copied whole from its source file.
        assertEquals(new File("E:\\/iPod_Control/Music/F00/XP01.mp3").length(), new File(album, "Midnight Drive.mp3").length());
        assertTrue(new File(dir, "Electronic/Vector Field/Loop Theory/Carrier Wave.mp3").exists());
        assertNotNull(ImageIO.read(new File(album, "The Night Owls-City Lights.jpg")));
        // A cover file is expected only for the album whose song carries a picture in its tag; Low
        // Tide gets none.
        assertFalse(new File(dir, "Rock/The Night Owls/Low Tide/The Night Owls-Low Tide.jpg").exists());
        String log = Files.readString(new File(dir, "log.htm").toPath());
        // A copied song is written as a link and not in bold, bold being the form a failed copy
        // takes.
        assertTrue(log.contains(">Midnight Drive</a>") && !log.contains("<strong>Midnight"));
        String xml = Files.readString(new File(dir, "xport.xml").toPath());
        // Each song gets a dict keyed by its id, holding play count, last play date and rating,
        // and all eight songs must appear.
        assertTrue(xml, xml.contains("<key>100</key><dict><key>Track ID</key><integer>100</integer><key>Play Count</key><integer>12</integer>"
                + "<key>Play Date UTC</key><date>2008-01-01T00:00:00Z</date><key>Rating</key><integer>80</integer>"));
        assertTrue(xml.contains("<date>2011-03-13T07:06:40Z</date>"));
        assertEquals(8, xml.split("<key>Play Count</key>").length - 1);
    }

    // A folder that cannot be written is refused, and the export can then go to another one
    @Test
    public void unwritableFolderLetsTheExportBeRetried() throws Exception {
        FormExtract ext = exportDialog();
        // The target lies below SysInfo, where no folder can be made, so the message is expected
        // to name SysInfo itself; the dialog must stay usable so the second try to another folder
        // succeeds.
        String file = new File("E:\\/iPod_Control/Device/SysInfo").getAbsolutePath();
        StandIn.edt(() -> ext.edFolder.setText(file + File.separator + "x" + File.separator));
        StandIn.click(ext.btExport);
        assertTrue(StandIn.answer(null).startsWith("Unable to write/find " + file));
        File dir = new File("retried").getAbsoluteFile();
        StandIn.edt(() -> {
            ext.edFolder.setText(dir + File.separator);
            ext.btExport.doClick();
        });
        assertTrue(StandIn.answer(null).startsWith("8 songs saved."));
        assertTrue(new File(dir, "log.htm").exists());
    }

    // The export dialog for the whole library
    static FormExtract exportDialog() throws Exception {
        FormxPort app = StandIn.library();
        // With no row selected the export dialog is expected to take the whole library, eight
        // songs.
        StandIn.edt(() -> app.tableMain.clearSelection());
        StandIn.edt(() -> app.btExport.doClick());
        return app.m_Ext;
    }

    @Test
    public void exportWithNothingInTheTableAsksForASong() throws Exception {
        FormxPort app = StandIn.app();
        // Playlist 2 is empty, so the table offers nothing to export.
        StandIn.playlist(2);
        StandIn.click(app.btExport);
        assertEquals("Please select at least one song.", StandIn.answer(null));
    }

    // A song that cannot be read, or that has no path, is logged in bold, without a link, and not
    // counted
    @Test
    public void failedCopyIsLoggedInBoldAndNotCounted() throws Exception {
        StandIn.app();
        String[][] data = {
                {"Nowhere", "Artist", "Album", "Genre", "", "20", "102", "1", "2008-01-01T00:00:00Z"},
                {"Here", "Artist", "Album", "Genre", new File("E:\\/iPod_Control/Music/F00/XP01.mp3").getAbsolutePath(), "80", "100", "12", "2008-01-01T00:00:00Z"},
                {"Gone", "Artist", "Album", "Genre", new File("E:\\/iPod_Control/Music/F00/GONE.mp3").getAbsolutePath(), "60", "101", "5", "2008-01-01T00:00:00Z"}};
        File dir = new File("failed").getAbsoluteFile();
        FormExtract[] ext = new FormExtract[1];
        StandIn.edt(() -> {
            ext[0] = new FormExtract(null, false, data, "E:\\", false);
            ext[0].edFolder.setText(dir + File.separator);
            ext[0].cbRenameType.setSelectedIndex(3);
            ext[0].ckRatings.setSelected(true);
            ext[0].btExport.doClick();
        });
        // Only Here has a readable file: Nowhere has an empty path and GONE.mp3 does not exist, so
        // one song is counted and only id 100 reaches the XML.
        assertTrue(StandIn.answer(null).startsWith("1 song saved."));
        String log = Files.readString(new File(dir, "log.htm").toPath());
        assertTrue(log, log.contains("<td width='200'><strong>Gone</strong></td>") && log.contains("<strong>Nowhere</strong>"));
        assertTrue(log.contains(">Here</a>"));
        String xml = Files.readString(new File(dir, "xport.xml").toPath());
        assertTrue(xml.contains("<integer>100</integer>") && !xml.contains("<integer>101</integer>") && !xml.contains("<integer>102</integer>"));
    }

    // The four folder layouts: genre/artist/album, artist/album, album, the folder itself
    @Test
    public void layoutsAndNamesOfExportedFiles() throws Exception {
        StandIn.app();
        // The single row holds names a path cannot keep as they are: the slash in AC/DC, a
        // trailing question mark, trailing dots and a space, and an empty genre, which becomes
        // "none".
        String[][] data = {{"Live.. ", "AC/DC", "Best?", "", "x.mp3", "0", "1", "0", ""}};
        FormExtract[] ext = new FormExtract[1];
        StandIn.edt(() -> ext[0] = new FormExtract(null, false, data, "E:\\", false));
        FormExtract e = ext[0];
        String s = File.separator;
        e.m_TargetFolder = s + "t" + s;
        assertEquals(s + "t" + s + "none" + s + "AC_DC" + s + "Best", e.GetValue(0, 0).toString());
        assertEquals(s + "t" + s + "AC_DC" + s + "Best", e.GetValue(1, 0).toString());
        assertEquals(s + "t" + s + "Best", e.GetValue(2, 0).toString());
        assertEquals(s + "t", e.GetValue(3, 0).toString());
        StandIn.edt(() -> e.cbRenameType.setSelectedIndex(2));
        // Layout 2 keeps only the album folder, and "Live.. " loses its trailing dots and space
        // before the extension is added.
        assertEquals(s + "t" + s + "Best" + s + "Live.mp3", e.laPratique.getText());
        // modif drops "?" and "@" and turns backslash, colon, asterisk, double quote, less-than
        // and pipe into underscores; ". ." becomes "none" while a lone space becomes "_".
        assertEquals("abc", e.modif("a?b@c"));
        assertEquals("a_b_c_d_e_f_g", e.modif("a\\b:c*d\"e<f|g"));
        assertEquals("none", e.modif(". ."));
        assertEquals("_", e.modif(" "));
        StandIn.edt(e::dispose);
    }

    @Test
    public void databaseExportsToHtmlAndAsksAppendOrReplace() throws Exception {
        FormxPort app = StandIn.library();
        File html = new File("E:\\export.html");
        // Deleting the page first makes the first export write it without asking whether to append
        // or replace.
        html.delete();
        StandIn.click(app.miExportToHTML);
        assertEquals("File export.html successfully saved on your iPod.", StandIn.answer(null));
        String page = Files.readString(html.toPath());
        for (int i = 0; i < 8; i++) assertTrue(page.contains(">" + app.tableModel.getValueAt(i, 0) + "</a>"));
        assertTrue(page.contains("<td>&nbsp;****</td>"));
        // Replace is expected to leave one copy of each row and Append to add a second, counted
        // here by the Lantern link.
        StandIn.click(app.miExportToHTML);
        assertTrue(StandIn.answer("Replace").startsWith("The file export.html already exists."));
        StandIn.answer(null);
        assertEquals(1, Files.readString(html.toPath()).split(">Lantern<").length - 1);
        StandIn.click(app.miExportToHTML);
        StandIn.answer("Append");
        StandIn.answer(null);
        assertEquals(2, Files.readString(html.toPath()).split(">Lantern<").length - 1);
    }

    @Test
    public void m3uPlaylistListsTheTableSongs() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.playlist(3);
        StandIn.click(app.miM3U);
        assertEquals("The m3u playlist was saved on your iPod.", StandIn.answer(null));
        // Playlist 3 holds three songs, and each line of the file must be the path in column 4 of
        // the same table row, in the same order.
        List<String> lines = Files.readAllLines(new File("E:\\playlist.m3u").toPath());
        assertEquals(3, lines.size());
        for (int i = 0; i < 3; i++) assertEquals(app.tableModel.getValueAt(i, 4), lines.get(i));
        assertTrue(new File(lines.get(0)).exists());
    }
}

/*
 * Runs the lyrics dialog on the songs of a playlist and on a single song given to a modal dialog,
 * and checks its song list, its log text and the files it saves. Lyrics arrive while the test
 * thread waits, so each test polls, up to 200 times every 50 ms, for the text or items it needs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class LyricsTest {
    @Test
    public void lyricsAreFetchedShownLoggedAndSaved() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.playlist(3);
        StandIn.edt(app.miLyrics::doClick);
        FormLyrics lyrics = app.m_Lyrics;
        assertEquals("Lyrics search", lyrics.getTitle());
        // the worker adds "log" before it selects it and writes the summary
        for (int t = 0; t < 200 && !lyrics.box.getText().contains("Not found lyrics:1\n\tVector Field - Carrier Wave"); t++) Thread.sleep(50);
        assertEquals(3, lyrics.combo.getItemCount());
        assertEquals("log", lyrics.combo.getItemAt(2));
        String log = lyrics.box.getText();
        assertTrue(log, log.startsWith("Found lyrics:2") && log.contains("\tSlow River - Mara Quill\n") && log.contains("\tLantern - Mara Quill\n"));
        assertTrue(log.contains("Not found lyrics:1\n\tVector Field - Carrier Wave"));
        // The two found songs may come in either order, so the index of Lantern is taken from the
        // first item.
        int lantern = lyrics.combo.getItemAt(0).equals("Lantern - Mara Quill") ? 0 : 1;
        StandIn.edt(() -> lyrics.combo.setSelectedIndex(lantern));
        assertTrue(lyrics.box.getText(), lyrics.box.getText().startsWith("Title : Lantern\nHold the lantern up high\n"));
        assertTrue(lyrics.box.getText().contains("*********************\nTitle : Lantern\nArtist : Mara Quill\n"));
        StandIn.click(lyrics.saveall);
        assertTrue(StandIn.answer(null).startsWith("2 lyrics have been saved."));
        // Each song's lyrics go to their own file under Notes/xPort/artist/title, starting with a
        // link that plays the song.
        String saved = Files.readString(new File("E:\\Notes/xPort/Mara Quill/Lantern").toPath());
        assertTrue(saved, saved.startsWith("<A HREF=\"ipod:music?song=Lantern&NowPlaying=true\">Play this song</A>\nTitle : Lantern\n"));
        assertTrue(new File("E:\\Notes/xPort/Mara Quill/Slow River").exists());
        StandIn.edt(lyrics::dispose);
    }

    // A modal dialog is shown with its save button, and fetches while it waits
    @Test
    public void modalDialogFetchesWhileShown() throws Exception {
        StandIn.app();
        // The dialog is built on a later event-dispatch turn, so the test thread stays free to
        // look for it among the open windows.
        SwingUtilities.invokeLater(() -> new FormLyrics(null, "", true, new String[][]{{"Lantern", "Mara Quill"}}, "E:\\", false, false));
        FormLyrics lyrics = null;
        for (int t = 0; t < 200 && lyrics == null; t++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof FormLyrics && w.isShowing()) lyrics = (FormLyrics) w;
        try {
            for (int t = 0; t < 200 && lyrics.combo.getItemCount() < 2; t++) Thread.sleep(50);
            assertEquals("log", lyrics.combo.getItemAt(1));
            assertTrue(lyrics.saveall.isShowing());
        } finally {
            // Disposing in finally closes the dialog even when an assertion fails.
            StandIn.edt(lyrics::dispose);
        }
    }
}

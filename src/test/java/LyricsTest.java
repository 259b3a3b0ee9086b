import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LyricsTest {
    @Test
    public void lyricsAreFetchedShownLoggedAndSaved() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.playlist(3);
        StandIn.edt(app.miLyrics::doClick);
        FormLyrics lyrics = app.m_Lyrics;
        assertEquals("Lyrics search", lyrics.getTitle());
        for (int t = 0; t < 200 && lyrics.combo.getItemCount() < 3; t++) Thread.sleep(50);
        assertEquals(3, lyrics.combo.getItemCount());
        assertEquals("log", lyrics.combo.getItemAt(2));
        String log = lyrics.box.getText();
        assertTrue(log, log.startsWith("Found lyrics:2") && log.contains("\tSlow River - Mara Quill\n") && log.contains("\tLantern - Mara Quill\n"));
        assertTrue(log.contains("Not found lyrics:1\n\tVector Field - Carrier Wave"));
        int lantern = lyrics.combo.getItemAt(0).equals("Lantern - Mara Quill") ? 0 : 1;
        StandIn.edt(() -> lyrics.combo.setSelectedIndex(lantern));
        assertTrue(lyrics.box.getText(), lyrics.box.getText().startsWith("Title : Lantern\nArtist : Mara Quill\n*********************\nHold the lantern up high\n"));
        StandIn.click(lyrics.saveall);
        assertTrue(StandIn.answer(null).startsWith("2 lyrics have been saved."));
        String saved = Files.readString(new File("E:\\Notes/xPort/Mara Quill/Lantern").toPath());
        assertTrue(saved, saved.startsWith("<A HREF=\"ipod:music?song=Lantern&NowPlaying=true\">Play this song</A>\nTitle : Lantern\n"));
        assertTrue(new File("E:\\Notes/xPort/Mara Quill/Slow River").exists());
        StandIn.edt(lyrics::dispose);
    }
}

/*
 * Drives the main window through its playlist, genre, artist and album lists, its search field,
 * table header and info pane, then checks the table model, the lists and the status label.
 * Selections are changed on the event thread through StandIn.edt, and the helpers at the end turn
 * a search, a painted cover and a list model into values the assertions can compare.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class BrowseTest {
    @Test
    public void choosingAPlaylistShowsItsSongs() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.playlist(1);
        assertEquals("[Midnight Drive, Neon Rain, Pulse Width, Slow River]", StandIn.sorted(0));
        assertEquals("All (3 genres)", app.lbGenre.getModel().getElementAt(0));
        assertTrue(app.laState.getText().contains("4 tracks"));
        StandIn.playlist(2);
        assertEquals(0, app.tableModel.getRowCount());
        assertEquals(1, app.lbGenre.getModel().getSize());
        StandIn.playlist(3);
        assertEquals("[Carrier Wave, Lantern, Slow River]", StandIn.sorted(0));
    }

    @Test
    public void browsingNarrowsByGenreArtistAndAlbum() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.playlist(0);
        // Each choice is expected to rebuild the lists below it: Electronic leaves one artist and
        // two albums, and choosing Signal then cuts its three songs to two.
        StandIn.edt(() -> app.lbGenre.setSelectedValue("Electronic", false));
        assertEquals("All (1 artist)|Vector Field|", list(app.lbArtist));
        assertEquals("All (2 albums)|Loop Theory|Signal|", list(app.lbAlbum));
        assertEquals("[Carrier Wave, Pulse Width, Static Bloom]", StandIn.sorted(0));
        StandIn.edt(() -> app.lbAlbum.setSelectedValue("Signal", false));
        assertEquals("[Pulse Width, Static Bloom]", StandIn.sorted(0));
        StandIn.edt(() -> app.lbGenre.setSelectedValue("Rock", false));
        StandIn.edt(() -> app.lbArtist.setSelectedValue("The Night Owls", false));
        assertEquals("All (2 albums)|City Lights|Low Tide|", list(app.lbAlbum));
        assertEquals(3, app.tableModel.getRowCount());
        // Index 0 is the "All" entry, and going back to it is expected to bring back all three
        // artists and all eight rows, even though an artist was chosen just before.
        StandIn.edt(() -> app.lbGenre.setSelectedIndex(0));
        assertEquals("All (3 artists)|Mara Quill|The Night Owls|Vector Field|", list(app.lbArtist));
        assertEquals(8, app.tableModel.getRowCount());
    }

    @Test
    public void searchKeepsMatchingSongsInAnyCase() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.playlist(0);
        assertEquals(3, search(app, "oWL"));
        assertTrue(app.laState.getText().contains("3 tracks"));
        assertEquals(2, search(app, "paper boats"));
        assertEquals("[Lantern, Slow River]", StandIn.sorted(0));
        assertEquals(3, search(app, "electronic"));
        assertEquals(1, search(app, "lantern"));
        assertEquals(0, search(app, "no such song"));
        assertEquals(8, search(app, ""));
    }

    static int search(FormxPort app, String text) throws Exception {
        StandIn.edt(() -> {
            app.edSearch.setText(text);
            // Besides setting the text, a key-release event is sent, as typing would produce, so
            // the search runs as it does for a typed key.
            app.edSearch.dispatchEvent(new KeyEvent(app.edSearch, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        });
        return app.tableModel.getRowCount();
    }

    @Test
    public void headerClickSortsAndClickAgainReverses() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.playlist(0);
        StandIn.clickHeader(1);
        // Clicking column 1 first makes this the first click on column 0, which is expected to
        // sort ascending; the next click on it reverses the order.
        StandIn.clickHeader(0);
        assertEquals("Carrier Wave|Harbour Song|Lantern|Midnight Drive|Neon Rain|Pulse Width|Slow River|Static Bloom|", StandIn.column(0));
        assertTrue(app.tableMain.getColumnModel().getColumn(0).getHeaderValue() instanceof FormxPort.TextAndIcon);
        StandIn.clickHeader(0);
        assertEquals("Static Bloom|Slow River|Pulse Width|Neon Rain|Midnight Drive|Lantern|Harbour Song|Carrier Wave|", StandIn.column(0));
        StandIn.clickHeader(3);
        assertTrue(StandIn.column(3).startsWith("Electronic|Electronic|Electronic|Folk|Folk|Rock|"));
    }

    @Test
    public void clickingASongShowsItsCoverAndDetails() throws Exception {
        FormxPort app = StandIn.library();
        // Midnight Drive: cover in its tag, rating 80, played 12 times
        StandIn.edt(() -> app.FillInfo(3));
        String info = app.laHTMLInfo.getText();
        assertTrue(info, info.contains("The Night Owls") && info.contains("CITY LIGHTS") && info.contains("Rock") && info.contains("MIDNIGHT DRIVE"));
        // Splitting on a file name and subtracting one counts its occurrences: a rating of 80
        // should give four "etoile.gif" and one "etoile_no.gif", and since the second name does
        // not contain the first, the two counts stay apart.
        assertEquals(4, info.split("etoile.gif").length - 1);
        assertEquals(1, info.split("etoile_no.gif").length - 1);
        assertTrue(info.contains("Play count: </strong>12"));
        // 0xcccccc is the colour the no-artwork image is expected to show at its centre, so a
        // cover taken from the tag must differ from it.
        assertTrue(cover(app) != 0xcccccc);
        // Harbour Song has no cover: the no-artwork image
        StandIn.edt(() -> app.FillInfo(1));
        assertEquals(0xcccccc, cover(app));
        assertEquals(5, app.laHTMLInfo.getText().split("etoile.gif").length - 1);
    }

    static int cover(FormxPort app) {
        BufferedImage img = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
        // The cover component paints into a 150 by 150 image and its centre pixel is read; the
        // mask drops the alpha byte so the value compares as plain RGB.
        app.imAlbumCover.paintComponent(img.getGraphics());
        return img.getRGB(75, 75) & 0xFFFFFF;
    }

    static String list(javax.swing.JList l) {
        StringBuilder sb = new StringBuilder();
        // Every entry, the last one too, is followed by '|', which is why the expected strings end
        // with one.
        for (int i = 0; i < l.getModel().getSize(); i++) sb.append(l.getModel().getElementAt(i)).append('|');
        return sb.toString();
    }
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsOnTheIpodWithTheLibrarySortedByAlbum() throws Exception {
        FormxPort app = StandIn.app();
        // Another test may have left a different list selected. StandIn.playlist selects some
        // other index first when 0 is already chosen, so the selection still changes and the table
        // is filled again.
        StandIn.playlist(0);
        assertEquals(" Stand-in iPod (8)", app.lbPlaylists.getModel().getElementAt(0));
        assertEquals("   Empty (0)", app.lbPlaylists.getModel().getElementAt(2));
        assertEquals("Export list", app.lbPlaylists.getModel().getElementAt(app.lbPlaylists.getModel().getSize() - 1));
        // The column is read row by row and each value is followed by '|'. Equal albums therefore
        // appear side by side, as in City Lights|City Lights|.
        assertEquals("City Lights|City Lights|Loop Theory|Low Tide|Paper Boats|Paper Boats|Signal|Signal|", StandIn.column(2));
        assertEquals("All (3 genres)", app.lbGenre.getModel().getElementAt(0));
        assertTrue(app.laState.getText(), app.laState.getText().contains("8 tracks"));
        // FillInfo touches Swing components, so it runs on the event thread. The info HTML must
        // contain the title (column 1) of row 0.
        StandIn.edt(() -> app.FillInfo(0));
        assertTrue(app.laHTMLInfo.getText().contains(app.tableModel.getValueAt(0, 1).toString()));
        assertEquals("xPort v1.10", app.getTitle());
        // the headers above the lists, none of them selected, have the plain background
        BufferedImage header = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        // The first ColumnComponent found is painted into a 40 by 20 image. getRGB on a
        // TYPE_INT_RGB image gives alpha 0xFF, which the mask below removes.
        StandIn.edt(() -> StandIn.find(app.getContentPane(), ColumnComponent.class).paint(header.getGraphics()));
        assertEquals(0xd8dde6, header.getRGB(1, 1) & 0xFFFFFF);
    }

    @Test
    public void startsOnAnIpodWithoutSongs() throws Exception {
        StandIn.app();
        // This list holds only a library line, so MakeIpod builds an iPod with zero songs in the
        // folder "empty".
        Files.writeString(Paths.get("empty.txt"), "library: Empty iPod\n");
        StandIn.run("ipod/MakeIpod.java", "empty.txt", "empty").waitFor();
        assertEquals(0, QuitTest.quit("menu", "empty"));
    }

    // Each area of the window gets at least what its components need, inside the window
    @Test
    public void layoutGivesEveryAreaItsRoom() throws Exception {
        FormxPort app = StandIn.app();
        StandIn.edt(() -> app.setSize(1000, 700));
        // Validating on the event thread lays out the children before their bounds are read below.
        StandIn.edt(() -> app.getContentPane().validate());
        JPanel content = (JPanel) app.getContentPane();
        for (Component c : Arrays.asList(app.paLogo, app.paGenArtAlb2, app.paInformations2, app.paBottom)) {
            assertTrue(c + " too small", c.getHeight() >= c.getPreferredSize().height);
            assertTrue(c + " outside", c.getY() + c.getHeight() <= content.getHeight() && c.getX() + c.getWidth() <= content.getWidth());
        }
        // The genre, artist and album panel starts at the same height as the logo and must be more
        // than twice as wide.
        assertEquals(app.paGenArtAlb2.getY(), app.paLogo.getY());
        assertTrue(app.paGenArtAlb2.getWidth() > 2 * app.paLogo.getWidth());
        // The table sits in a viewport inside a scroll pane, so the grandparent's height is the
        // visible table area. Growing the window from 700 to 900 must give that area more height.
        int table = app.tableMain.getParent().getParent().getHeight();
        StandIn.edt(() -> app.setSize(1000, 900));
        StandIn.edt(() -> app.getContentPane().validate());
        assertTrue(app.tableMain.getParent().getParent().getHeight() > table);
    }

    // Without an iPod the program asks to retry or quit; once the iPod is back, Retry finds it
    @Test
    public void withoutIpodAsksRetryOrQuit() throws Exception {
        StandIn.app();
        // Renaming the link in the working folder hides the iPod from getDrive.
        File link = new File("E:\\iPod_Control"), away = new File("away");
        assertTrue(link.renameTo(away));
        String[] drive = new String[1];
        // getDrive blocks on the modal question, so it runs on its own thread and stores its
        // result in the one-element array.
        Thread t = new Thread(() -> drive[0] = new classParseDB().getDrive());
        t.start();
        JOptionPane pane = StandIn.pane();
        assertEquals("[Retry, Quit]", Arrays.toString(pane.getOptions()));
        assertTrue(pane.getMessage().toString().startsWith("iPod not found"));
        // The link must be back before Retry is pressed, or the retry finds nothing and asks
        // again. join then waits up to 20 s for getDrive to return.
        assertTrue(away.renameTo(link));
        StandIn.answer("Retry");
        t.join(20000);
        assertEquals("E:\\", drive[0]);
    }
}

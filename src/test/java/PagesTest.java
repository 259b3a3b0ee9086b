/*
 * Checks that double-clicking a song, the help, check and buy menu entries, the biography button
 * and the registration dialog open the files and pages expected of them, as seen through
 * StandIn.opened, and what the registration dialog and language menu show.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.Test;

public class PagesTest {
    @Test
    public void doubleClickHandsTheSongToThePlayer() throws Exception {
        FormxPort app = StandIn.library();
        String path = app.tableModel.getValueAt(3, 4).toString();
        StandIn.edt(() -> {
            app.tableMain.setRowSelectionInterval(3, 3);
            // A click count of 2 makes this a double click on row 3, the selected row, and the
            // path read from its column 4 beforehand is what must be opened.
            app.tableMain.dispatchEvent(new MouseEvent(app.tableMain, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 70, 2, false));
        });
        StandIn.opened(path);
    }

    @Test
    public void menusAndBiographyOpenTheirPages() throws Exception {
        FormxPort app = StandIn.library();
        StandIn.edt(app.miHelp::doClick);
        StandIn.opened(WGlobalVariables.m_Website_Faq);
        StandIn.edt(app.miCheck::doClick);
        StandIn.opened(WGlobalVariables.m_Website);
        StandIn.edt(app.miBuy::doClick);
        StandIn.opened(WGlobalVariables.m_Website_Buy);
        JButton biography = (JButton) StandIn.button(app, "Biography");
        // The biography search follows the song last filled in: rows 2 and 5 have different
        // artists, and the space in each name is escaped as %20.
        StandIn.edt(() -> app.FillInfo(2));
        StandIn.edt(biography::doClick);
        StandIn.opened("http://www.google.com/search?q=biography+Mara%20Quill&spell=1");
        StandIn.edt(() -> app.FillInfo(5));
        StandIn.edt(biography::doClick);
        StandIn.opened("http://www.google.com/search?q=biography+Vector%20Field&spell=1");
    }

    @Test
    public void registrationShowsStoredKeyAndRefusesAWrongOne() throws Exception {
        FormxPort app = StandIn.app();
        // The email and license are stored before the dialog opens, so it is expected to show
        // them.
        new classConfiguration().setConfig("xport.ini", "email", "someone@example.org");
        new classConfiguration().setConfig("xport.ini", "license", "ABCD-EFGH");
        StandIn.edt(app.miEnterLicense::doClick);
        FormRegister reg = null;
        for (Window w : Window.getWindows())
            if (w instanceof FormRegister && w.isShowing()) reg = (FormRegister) w;
        assertEquals("Activate xPort", reg.getTitle());
        assertEquals("someone@example.org", reg.t_mail.getText());
        assertEquals("ABCD-EFGH", reg.t_key.getText());
        FormRegister r = reg;
        StandIn.edt(() -> r.t_key.setText("WRONG-KEY"));
        StandIn.click(reg.m_bRegister);
        assertTrue(StandIn.answer(null).startsWith("Registration refused."));
        // A refused key must leave the stored license as it was.
        assertEquals("ABCD-EFGH", new classConfiguration().getConfig("xport.ini", "license"));
        StandIn.edt(r.m_bBuy::doClick);
        StandIn.opened(WGlobalVariables.m_Website_Buy);
    }

    @Test
    public void languageMenuChecksEnglishAndDisablesTheOthers() throws Exception {
        FormxPort app = StandIn.app();
        assertEquals("Language", app.miLanguage.getText());
        assertEquals(5, app.mckLanguage.length);
        assertTrue(app.mckLanguage[0].getState() && app.mckLanguage[0].isEnabled());
        // Only English, the first of the five entries, is checked and enabled.
        for (int i = 1; i < 5; i++) assertFalse(app.mckLanguage[i].isEnabled() || app.mckLanguage[i].getState());
        assertEquals("Français", app.mckLanguage[1].getText());
    }
}

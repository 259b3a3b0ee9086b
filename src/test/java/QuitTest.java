/*
 * Starts the program in a second JVM with the same classpath and its home set to the working
 * folder, quits it from the menu or by closing its window, and expects exit status 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Quitting ends the program, so it runs in a JVM of its own, on the tests' stand-in iPod. */
public class QuitTest {
    public static void main(String[] args) throws Exception {
        FormxPort app = new FormxPort();
        SwingUtilities.invokeLater(() -> {
            if (args[0].equals("menu")) app.miQuit.doClick();
            else app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING));
        });
        // If quitting has not ended the process within 30 seconds it exits with 3, so the test
        // sees a status other than 0.
        Thread.sleep(30000);
        System.exit(3);
    }

    static int quit(String how, String folder) throws Exception {
        StandIn.app();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=.", "-cp", System.getProperty("java.class.path"), "QuitTest", how)
                .directory(new java.io.File(folder)).inheritIO().start();
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        p.destroyForcibly();
        // The process must have ended before exitValue is read.
        assertTrue(ended);
        return p.exitValue();
    }

    @Test
    public void quitMenuAndClosingTheWindowEndTheProgram() throws Exception {
        assertEquals(0, quit("menu", "."));
        assertEquals(0, quit("close", "."));
    }
}

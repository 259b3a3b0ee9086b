import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: lays the stand-in iPod with stubs/ipod/MakeIpod.java into the tests' working
 * folder, starts the stand-in lyrics site as the JVM's web proxy, and starts the program once as
 * main does; it also answers the program's modal questions and reads what the browser and player
 * stand-ins were asked to open.
 */
public class StandIn {
    static FormxPort app;
    static String stubs = System.getProperty("basedir", "../..") + "/stubs/";

    static synchronized FormxPort app() throws Exception {
        if (app == null) {
            try (Stream<Path> old = Files.list(Paths.get("."))) {
                for (Path p : (Iterable<Path>) old::iterator)
                    try (Stream<Path> all = Files.walk(p)) {
                        // Deepest paths go first, because a folder can only be deleted once it is
                        // empty. Files.walk does not follow links, so the "E:\iPod_Control" link
                        // is removed but not what it points to.
                        all.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                    }
            }
            // Waits for the iPod to be laid out before the program reads it.
            run("ipod/MakeIpod.java", stubs + "ipod/tracks.txt", ".").waitFor();
            int port;
            // Port 0 lets the system pick a free port. The socket is closed again so the lyrics
            // server can bind that port.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Process lyrics = run("lyrics/LyricsServer.java", stubs + "lyrics/lyrics.txt", "" + port);
            // The server prints its first line only after it has started, so reading that line
            // waits until it is listening.
            new BufferedReader(new InputStreamReader(lyrics.getInputStream())).readLine();
            // Stops the server when the JVM exits, so it does not outlive the tests.
            Runtime.getRuntime().addShutdownHook(new Thread(lyrics::destroy));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + port);
            app = new FormxPort();
            FormxPort.jfFrame = app;
        }
        return app;
    }

    static Process run(String program, String... args) throws Exception {
        String[] cmd = new String[args.length + 2];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = stubs + program;
        System.arraycopy(args, 0, cmd, 2, args.length);
        return new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    // Waits for a question or message of the program
    static JOptionPane pane() throws Exception {
        // 300 tries of 50 ms each, so it gives up after about 15 s.
        for (int t = 0; t < 300; t++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null)
                    return find(w, JOptionPane.class);
            Thread.sleep(50);
        }
        throw new AssertionError("no question shown");
    }

    // Answers the question shown with the button named (null: the first one) and returns its text
    static String answer(String button) throws Exception {
        JOptionPane pane = pane();
        // A plain message has no options of its own, so OK stands in for its single button. With
        // button null, the first option is taken.
        Object[] options = pane.getOptions() == null ? new Object[]{JOptionPane.OK_OPTION} : pane.getOptions();
        for (Object o : options)
            if (button == null || button.equals(o)) {
                edt(() -> {
                    // Runs on the event thread. Setting the value before closing the dialog makes
                    // the program's modal call return that option.
                    pane.setValue(o);
                    SwingUtilities.getWindowAncestor(pane).dispose();
                });
                return String.valueOf(pane.getMessage());
            }
        throw new AssertionError("no " + button + " in " + pane.getMessage());
    }

    /**
     * Depth-first search that returns the first match, including c itself.
     */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                T t = find(k, type);
                if (t != null) return t;
            }
        return null;
    }

    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            AbstractButton found = k instanceof Container ? button((Container) k, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    // What the browser and player stand-ins were last asked to open, once it holds the text
    static String opened(String expected) throws Exception {
        File log = new File("opened.log");
        for (int t = 0; t < 200; t++) {
            // Any occurrence of the text anywhere in the log counts.
            if (log.exists() && Files.readString(log.toPath()).contains(expected)) return expected;
            Thread.sleep(50);
        }
        throw new AssertionError("not opened: " + expected + (log.exists() ? " in " + Files.readString(log.toPath()) : ""));
    }

    static void playlist(int i) throws Exception {
        FormxPort a = app();
        edt(() -> {
            // Selecting the index that is already selected fires no change. So another entry is
            // selected first, which needs at least two entries.
            if (a.lbPlaylists.getSelectedIndex() == i) a.lbPlaylists.setSelectedIndex(i == 0 ? 1 : 0);
            a.lbPlaylists.setSelectedIndex(i);
        });
    }

    static String column(int col) {
        StringBuilder sb = new StringBuilder();
        // Joins every value with a trailing '|', for example "A|B|".
        for (int i = 0; i < app.tableModel.getRowCount(); i++) sb.append(app.tableModel.getValueAt(i, col)).append('|');
        return sb.toString();
    }

    static String sorted(int col) {
        java.util.TreeSet<String> values = new java.util.TreeSet<>();
        // A set in string order, so duplicates count once, for example "[A, B]".
        for (int i = 0; i < app.tableModel.getRowCount(); i++) values.add(app.tableModel.getValueAt(i, col).toString());
        return values.toString();
    }

    // Clicks a button or menu item without waiting, for those that ask a modal question
    static void click(AbstractButton b) {
        // invokeLater, because invokeAndWait would block the test until the modal question closes.
        SwingUtilities.invokeLater(b::doClick);
    }

    static void clickHeader(int col) throws Exception {
        edt(() -> {
            java.awt.Rectangle r = app.header.getHeaderRect(col);
            // A single click at the middle of the column's header, 5 px from its top.
            app.header.dispatchEvent(new java.awt.event.MouseEvent(app.header, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width / 2, 5, 1, false));
        });
    }

    // The library sorted by title: Carrier Wave, Harbour Song, Lantern, Midnight Drive, Neon Rain,
    // Pulse Width, Slow River, Static Bloom
    static FormxPort library() throws Exception {
        // Playlist 0 is the library. Column 0 is clicked last.
        playlist(0);
        clickHeader(1);
        clickHeader(0);
        return app;
    }
}

// Stand-in for the lyrics web site that FormLyrics asks: an HTTP server on a loopback port that
// the program reaches as its web proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). It
// answers /lyrics/print/<artist>/<title>/ with a print page made from a file of made-up lyrics
// (the lines, a rule, then the title and artist), and 404 for a song it does not hold.
// Usage: java stubs/lyrics/LyricsServer.java LYRICS PORT
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class LyricsServer {
    public static void main(String[] args) throws Exception {
        Map<String, String> pages = new HashMap<>();
        String key = null, credits = null;
        StringBuilder page = null;
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) continue;
            if (line.startsWith("== ")) {
                if (key != null) pages.put(key, page + credits);
                String[] f = line.substring(3).split("\\|");
                key = f[0].trim();
                page = new StringBuilder();
                credits = "<hr noshade size=1 />Title : " + f[1].trim() + "<br />Artist : " + f[2].trim() + "<br />";
            } else if (page != null) {
                page.append(line).append("<br />\n");
            }
        }
        if (key != null) pages.put(key, page + credits);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        server.createContext("/lyrics/print/", ex -> {
            String asked = ex.getRequestURI().getPath().substring("/lyrics/print/".length()).replaceAll("/$", "");
            String lyrics = pages.get(asked);
            byte[] body = (lyrics == null ? "<html><body>No such song</body></html>"
                    : "<html><head><title>Lyrics</title></head><body>" + lyrics + "<br /><br /><br /><br /></body></html>").getBytes(StandardCharsets.UTF_8);
            System.out.println((lyrics == null ? "404 " : "200 ") + asked);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(lyrics == null ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.out.println("stand-in lyrics site on 127.0.0.1:" + args[1] + ", " + pages.size() + " songs");
    }
}

/*
 * Stand-in for the app's PHP file server (index_test_get.php), for tests and the start command
 * only: an in-memory store of note files served over HTTP on 127.0.0.1, on the JDK's
 * com.sun.net.httpserver. It answers the queries that the app sends (act=getfilelist,
 * searchfilelist, getfiledata, insertfile, download) from the files it holds.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class FileServer {
    static class NoteFile {
        int id, categoryId, downloadCount;
        String title, composer, comment, data, registerDate;
    }

    private final List<NoteFile> files = new ArrayList<NoteFile>();

    /** Starts a new, empty server on a free port and returns the address for Main.serverUrl. */
    public static String start() throws IOException {
        FileServer store = new FileServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index_test_get.php", store::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/index_test_get.php?";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(Map<String, String> q) {
        String act = q.getOrDefault("act", "");
        switch (act) {
        case "getfilelist": {
            int categoryId = Integer.parseInt(q.getOrDefault("categoryid", "-1"));
            return list(q, f -> categoryId == -1 || f.categoryId == categoryId);
        }
        case "searchfilelist": {
            String keyword = q.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
            return list(q, f -> f.title.toLowerCase(Locale.ROOT).contains(keyword)
                    || f.composer.toLowerCase(Locale.ROOT).contains(keyword));
        }
        case "getfiledata": {
            NoteFile file = find(q.get("id"));
            return file == null ? "" : file.data;
        }
        case "download": {
            NoteFile file = find(q.get("id"));
            if (file == null) {
                return "downloadfailed";
            }
            file.downloadCount++;
            return "downloaded";
        }
        case "insertfile": {
            NoteFile file = new NoteFile();
            file.title = q.get("title");
            file.composer = q.get("composer");
            file.comment = q.getOrDefault("comment", "");
            file.data = q.get("data");
            String categoryId = q.get("categoryid");
            if (empty(file.title) || empty(file.composer) || empty(file.data) || empty(categoryId)) {
                return "insertfailed";
            }
            file.categoryId = Integer.parseInt(categoryId);
            file.id = files.size() + 1;
            file.registerDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            files.add(file);
            return "inserted " + file.id;
        }
        default:
            return "unknownact";
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private NoteFile find(String id) {
        for (NoteFile file : files) {
            if (String.valueOf(file.id).equals(id)) {
                return file;
            }
        }
        return null;
    }

    /** The match count, then the page [start, start + num) of the matches in the asked order. */
    private String list(Map<String, String> q, Predicate<NoteFile> match) {
        List<NoteFile> matches = new ArrayList<NoteFile>();
        for (NoteFile file : files) {
            if (match.test(file)) {
                matches.add(file);
            }
        }
        Comparator<NoteFile> newestFirst = Comparator.comparing((NoteFile f) -> f.registerDate)
                .thenComparingInt(f -> f.id).reversed();
        matches.sort("downloadnum".equals(q.get("orderby"))
                ? Comparator.comparingInt((NoteFile f) -> -f.downloadCount).thenComparing(newestFirst)
                : newestFirst);
        int start = Integer.parseInt(q.getOrDefault("start", "0"));
        int end = Math.min(matches.size(), start + Integer.parseInt(q.getOrDefault("num", "15")));
        StringBuilder body = new StringBuilder().append(matches.size()).append('\n');
        for (int i = start; i < end; i++) {
            NoteFile f = matches.get(i);
            body.append(f.id).append('\t').append(f.title).append('\t').append(f.composer).append('\t')
                    .append(f.registerDate).append('\t').append(f.categoryId).append('\t')
                    .append(f.downloadCount).append("\t0\t").append(f.comment).append('\n');
        }
        return body.toString();
    }
}

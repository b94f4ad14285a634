/*
 * Stand-in for the maker's content servers (albums, an album's audios, the ring catalogue),
 * which cannot be had. A small HTTP server on this machine serves the data files in
 * stubs/server/data; "{base}" in them becomes this server's own address, and a ring search
 * filters the ring data by the keyword. Tests and the start example run it on the port of the
 * app's content_base_url setting.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves JSON and media files from one data folder over a local HTTP server, with every request
 * dispatched by path in handle. Each JSON reply re-reads its data file, so edits to the files show
 * on the next request without a restart. The ring replies come from rings.json, which holds
 * categories carrying ring lists under "wks", a "hot" id list and "banners", and assemble wraps
 * them as {"data":{"cols":[...]}}. Any exception thrown while handling a request is answered as a
 * 500 with the exception text.
 */
public class ContentServer {
    private final HttpServer server;
    private final File dataDir;
    private final String base;

    /**
     * The server binds to localhost only and starts serving in the constructor, and a backlog of 0
     * asks for the system default.
     */
    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.base = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves the data files of stubs/server/data (relative to the project folder) on the port.
     */
    public static ContentServer start(int port) throws IOException {
        // The folder is resolved against the working directory and is not checked here. If it is
        // missing, the error shows up per request as a 404 or 500 reply.
        return new ContentServer(port, new File("stubs/server/data"));
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.equals("/")) {
                send(exchange, 200, "text/html; charset=utf-8",
                        "<html><body><h3>内容服务</h3><p>albums, rings</p></body></html>");
            } else if (path.equals("/albums")) {
                sendJson(exchange, read("albums.json"));
            } else if (path.matches("/albums/\\d+/audios")) {
                // For "/albums/12/audios", split gives ["", "albums", "12", "audios"], so index 2
                // is the album id used as the key into audios.json. An unknown id is answered with
                // an empty array.
                JSONArray audios = JSON.parseObject(read("audios.json")).getJSONArray(path.split("/")[2]);
                sendJson(exchange, audios == null ? "[]" : audios.toJSONString());
            } else if (path.equals("/rings/home")) {
                sendJson(exchange, home().toJSONString());
            } else if (path.equals("/rings/categories")) {
                JSONArray cols = new JSONArray();
                for (Object c : rings().getJSONArray("categories")) {
                    // Each category is sent without its "wks" ring list, and the removal is made
                    // on a copy, so the parsed object is left as it was.
                    JSONObject category = (JSONObject) ((JSONObject) c).clone();
                    category.remove("wks");
                    cols.add(category);
                }
                sendJson(exchange, assemble(cols).toJSONString());
            } else if (path.equals("/rings/list")) {
                // A missing id parameter comes back as "", which matches only a category whose id
                // is empty. Otherwise the reply is a 404.
                JSONObject category = category(param(query, "id"));
                if (category == null) {
                    send(exchange, 404, "text/plain", "no such category");
                } else {
                    sendJson(exchange, assemble(list(category)).toJSONString());
                }
            } else if (path.equals("/rings/search")) {
                String key = param(query, "key");
                JSONArray found = new JSONArray();
                for (Object ring : allRings()) {
                    JSONObject r = (JSONObject) ring;
                    // An empty key finds nothing, so the reply is one column with an empty "wks".
                    // Otherwise it is a case-sensitive substring match on name or singer, and a
                    // ring without a name throws, which gives a 500 reply.
                    if (!key.isEmpty() && (r.getString("name").contains(key) || r.getString("singer").contains(key))) {
                        found.add(r);
                    }
                }
                sendJson(exchange, assemble(list(new JSONObject().fluentPut("id", "search").fluentPut("name", key)
                        .fluentPut("wks", found))).toJSONString());
            } else if (path.startsWith("/media/") && !path.contains("..")) {
                File file = new File(dataDir, path.substring(1));
                if (file.isFile()) {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found");
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Home columns: the banners first, then the hot rings. */
    private JSONObject home() throws IOException {
        JSONObject rings = rings();
        JSONArray hot = new JSONArray();
        // The hot rings keep the order of the "hot" id list. The ids are compared with equals
        // against string ids, so a numeric entry in that list matches nothing.
        for (Object id : rings.getJSONArray("hot")) {
            for (Object ring : allRings()) {
                if (id.equals(((JSONObject) ring).getString("id"))) {
                    hot.add(ring);
                }
            }
        }
        JSONArray cols = new JSONArray();
        // The banner column carries its entries under "cols", not "wks".
        cols.add(new JSONObject().fluentPut("id", "banner").fluentPut("name", "推荐").fluentPut("cols", rings.getJSONArray("banners")));
        cols.add(new JSONObject().fluentPut("id", "hot").fluentPut("name", "热门").fluentPut("wks", hot));
        return assemble(cols);
    }

    private JSONObject category(String id) throws IOException {
        for (Object c : rings().getJSONArray("categories")) {
            if (((JSONObject) c).getString("id").equals(id)) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    private JSONArray allRings() throws IOException {
        JSONArray all = new JSONArray();
        for (Object c : rings().getJSONArray("categories")) {
            // Rings are gathered in category order, so a ring listed in two categories appears
            // twice.
            all.addAll(((JSONObject) c).getJSONArray("wks"));
        }
        return all;
    }

    private static JSONArray list(JSONObject col) {
        JSONArray cols = new JSONArray();
        cols.add(col);
        return cols;
    }

    private static JSONObject assemble(JSONArray cols) {
        return new JSONObject().fluentPut("data", new JSONObject().fluentPut("cols", cols));
    }

    private JSONObject rings() throws IOException {
        return JSON.parseObject(read("rings.json"));
    }

    private String read(String name) throws IOException {
        // "{base}" is replaced in the raw text before parsing, so it works inside any JSON string.
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8).replace("{base}", base);
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without "=" or with an empty name are skipped, and the first matching pair
                // wins.
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    // "+" decodes to a space, and a malformed percent escape throws, which becomes
                    // a 500 reply.
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // With HttpServer, a length of 0 selects chunked encoding rather than no body, so an empty
        // file is still sent correctly once the stream is closed.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

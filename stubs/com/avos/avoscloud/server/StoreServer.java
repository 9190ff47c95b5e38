// Stand-in for the LeanCloud cloud store: a small local HTTP server that the AVQuery stand-in queries.
// GET /classes/{cls}?where={json} answers {"results":[...]} with the objects of that class whose fields
// equal every pair in where; GET /files/{name} serves a file from the files folder. The text "{base}"
// in stored string values is replaced by this server's address (http://localhost:PORT).
package com.avos.avoscloud.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class StoreServer {

    private final HttpServer server;
    private final JSONObject data;
    private final File filesDir;
    private final String base;

    private StoreServer(int port, File dataFile, File filesDir) throws IOException {
        try {
            this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
        this.filesDir = filesDir;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/classes/", this::handleClasses);
        server.createContext("/files/", this::handleFiles);
        server.start();
    }

    /** Starts a server on port (0 = any free port) with the given data file and files folder. */
    public static StoreServer start(int port, File dataFile, File filesDir) throws IOException {
        return new StoreServer(port, dataFile, filesDir);
    }

    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handleClasses(HttpExchange ex) throws IOException {
        try {
            String cls = ex.getRequestURI().getPath().substring("/classes/".length());
            JSONObject where = new JSONObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String part : query.split("&")) {
                    if (part.startsWith("where=")) {
                        where = new JSONObject(URLDecoder.decode(part.substring(6), "UTF-8"));
                    }
                }
            }
            JSONArray stored = data.optJSONArray(cls);
            JSONArray results = new JSONArray();
            for (int i = 0; stored != null && i < stored.length(); i++) {
                JSONObject obj = stored.getJSONObject(i);
                if (matches(obj, where)) {
                    results.put(withBase(obj));
                }
            }
            JSONObject answer = new JSONObject().put("results", results);
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 400, "text/plain; charset=utf-8", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean matches(JSONObject obj, JSONObject where) {
        Iterator<String> keys = where.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!obj.has(key) || !String.valueOf(obj.opt(key)).equals(String.valueOf(where.opt(key)))) {
                return false;
            }
        }
        return true;
    }

    private JSONObject withBase(JSONObject obj) throws JSONException {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = obj.get(key);
            copy.put(key, value instanceof String ? ((String) value).replace("{base}", base) : value);
        }
        return copy;
    }

    private void handleFiles(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        File file = new File(filesDir, name);
        if (!file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, URLConnection.guessContentTypeFromName(name), Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: StoreServer [port [dataFile [filesDir]]]; defaults 8765, stubs/leancloud-data/data.json, stubs/leancloud-data/files. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/leancloud-data/data.json");
        File filesDir = new File(args.length > 2 ? args[2] : "stubs/leancloud-data/files");
        StoreServer s = start(port, dataFile, filesDir);
        System.out.println("Store server running at " + s.getBase() + " (Ctrl+C to stop)");
    }
}

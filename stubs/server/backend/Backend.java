// Stand-in for the app's backend, which can't be had here: news.php, pubnews.php and match.php on the
// news host, videos.php on the video host, and the images they name. The app reaches it through the
// JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so requests come in proxy form.
// It answers from data.json, read at each request: each array there holds one element a line, which
// lets it page and pick without a JSON library. Start: java stubs/server/backend/Backend.java [port [data]]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("backend on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port, final Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> arrays = arrays(data);
        String json = null;
        if (path.equals("/api/news.php")) {
            json = "{\"news\": " + page(arrays.get("news"), exchange) + ", \"cate\": " + join(arrays.get("cate")) + "}";
        } else if (path.equals("/app/videos.php")) {
            json = "{\"videos\": " + page(arrays.get("videos"), exchange) + ", \"cate\": " + join(arrays.get("cate")) + "}";
        } else if (path.equals("/api/match.php")) {
            json = "{\"liga\": " + join(arrays.get("liga")) + ", \"match\": " + join(arrays.get("match")) + "}";
        } else if (path.equals("/api/pubnews.php")) {
            json = "{\"pubimg\": " + join(arrays.get("pubimg")) + "}";
        }
        Path image = data.resolveSibling("img").resolve(Paths.get(path).getFileName().toString());
        if (json != null) {
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/") && Files.isRegularFile(image)) {
            send(exchange, 200, "image/png", Files.readAllBytes(image));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // Each line "name": [ opens an array; the lines up to ] are its elements.
    private static Map<String, List<String>> arrays(Path data) throws IOException {
        Map<String, List<String>> arrays = new HashMap<>();
        List<String> current = null;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.endsWith("[")) {
                current = new ArrayList<>();
                arrays.put(line.substring(1, line.indexOf('"', 1)), current);
            } else if (line.startsWith("]")) {
                current = null;
            } else if (current != null) {
                current.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
            }
        }
        return arrays;
    }

    // The elements from star up to to, as the app's star and to parameters ask.
    private static String page(List<String> items, HttpExchange exchange) {
        Map<String, Integer> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], Integer.parseInt(parts[1]));
        }
        int star = Math.min(query.getOrDefault("star", 0), items.size());
        int to = Math.max(star, Math.min(query.getOrDefault("to", items.size()), items.size()));
        return join(items.subList(star, to));
    }

    private static String join(List<String> items) {
        return "[" + String.join(", ", items) + "]";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

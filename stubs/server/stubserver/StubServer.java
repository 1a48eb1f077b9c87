// Stand-in for the web servers the app talks to, none of which can be reached here: the app's own
// service (/interstitial, /checkupdates), the JSON news service (/operation/getArticles) and the
// sites whose pages, articles, videos and images the app reads. The app reaches it as its HTTP
// proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so every address in the code stays as
// written. All answers come from the data folder, by host and then path.
// Run: java stubs/server/stubserver/StubServer.java PORT DATA_FOLDER
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public class StubServer {

    static final int ARTICLES_PER_PAGE = 15;

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path root = data.toAbsolutePath().normalize();
        server.createContext("/", exchange -> {
            try {
                answer(exchange, root);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("StubServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    static void answer(HttpExchange exchange, Path data) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
        Path site = data.resolve(host).normalize();
        String path = uri.getPath();
        String query = uri.getQuery() == null ? "" : uri.getQuery();
        String type = "application/json";
        byte[] body;
        if (path.equals("/interstitial")) {
            body = interstitial(site);
        } else if (path.equals("/checkupdates")) {
            body = newestVersion(site, parameter(query, "app"));
        } else if (path.equals("/operation/getArticles")) {
            body = articles(site, Integer.parseInt(parameter(query, "offset")));
        } else {
            Path file = site.resolve((path.endsWith("/") ? path + "index.html" : path).substring(1)).normalize();
            body = file.startsWith(data) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            type = contentType(path);
        }
        System.out.println("StubServer: " + uri + (body == null ? " -> 404" : " -> 200"));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The value of name in a query; the app may append "?digits" to the last one. */
    static String parameter(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1).replaceAll("\\?.*", "");
            }
        }
        return "";
    }

    static Properties properties(Path file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    /** show and advertisementDate from interstitial.properties, currentDate today (yyyy-MM-dd). */
    static byte[] interstitial(Path site) throws IOException {
        Path file = site.resolve("interstitial.properties");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        Properties settings = properties(file);
        return json("{\"show\":\"" + settings.getProperty("show", "no") + "\",\"advertisementDate\":\""
                + settings.getProperty("advertisementDate", "") + "\",\"currentDate\":\"" + LocalDate.now() + "\"}");
    }

    /** The newest of the comma-separated versions that versions.properties lists for the package. */
    static byte[] newestVersion(Path site, String packageName) throws IOException {
        Path file = site.resolve("versions.properties");
        String listed = Files.isRegularFile(file) ? properties(file).getProperty(packageName) : null;
        if (listed == null) {
            return null;
        }
        List<String> versions = new ArrayList<>();
        for (String version : listed.split(",")) {
            versions.add(version.trim());
        }
        versions.sort(Comparator.comparing(StubServer::versionKey));
        return json("{\"version\":\"" + versions.get(versions.size() - 1) + "\"}");
    }

    /** "1.10" after "1.9": each dot-separated number padded for comparison. */
    static String versionKey(String version) {
        StringBuilder key = new StringBuilder();
        for (String part : version.split("\\.")) {
            key.append(String.format("%010d", Long.parseLong(part)));
        }
        return key.toString();
    }

    /** {"data": [...]} with the articles of articles.json from offset on, a page at a time. */
    static byte[] articles(Path site, int offset) throws IOException {
        Path file = site.resolve("articles.json");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        List<String> all = topLevelObjects(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        List<String> page = all.subList(Math.min(offset, all.size()), Math.min(offset + ARTICLES_PER_PAGE, all.size()));
        return json("{\"data\":[" + String.join(",", page) + "]}");
    }

    /** The objects of a JSON list, as text. */
    static List<String> topLevelObjects(String list) {
        List<String> objects = new ArrayList<>();
        int depth = 0;
        int start = 0;
        boolean inString = false;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && depth++ == 0) {
                start = i;
            } else if (c == '}' && --depth == 0) {
                objects.add(list.substring(start, i + 1));
            }
        }
        return objects;
    }

    static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "text/html; charset=utf-8";
    }
}

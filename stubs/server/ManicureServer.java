// Stand-in for the garbedex.manicure app's likes and recommendations server,
// for local runs and tests. Plain JDK, no libraries. Run from the repo root (see README):
//   java stubs/server/ManicureServer.java 8080 [data.tsv]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ManicureServer {

    /** Like count per design file name. */
    public static final Map<String, Integer> likes = new ConcurrentHashMap<>();

    /** Views of the recommended page per asking app. */
    public static final Map<String, Integer> shows = new ConcurrentHashMap<>();

    /** Clicks per "askingApp>recommendedApp". */
    public static final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    /** The data file's app rows: "app", id, appLink, imageName, descriptions. */
    static final List<String[]> apps = new CopyOnWriteArrayList<>();

    private static final String IMAGE_PATH = "/recommended/img/";

    public static void main(String[] args) throws IOException {
        String dataFile = args.length > 1 ? args[1] : "stubs/server/recommended.tsv";
        start(Integer.parseInt(args[0]), Path.of(dataFile));
    }

    /** Loads the data file, then answers on 127.0.0.1:port until the JVM ends. */
    public static HttpServer start(int port, Path data) throws IOException {
        List<String[]> appRows = new ArrayList<>();
        Map<String, Integer> likeRows = new HashMap<>();
        for (String line : Files.readAllLines(data, UTF_8)) {
            String[] fields = line.strip().split("\t");
            if (fields[0].equals("app")) {
                // The id must be a number: it is sent unquoted.
                Integer.parseInt(fields[1]);
                appRows.add(fields);
            } else if (fields[0].equals("like")) {
                likeRows.put(fields[1], Integer.parseInt(fields[2]));
            }
        }
        apps.clear();
        apps.addAll(appRows);
        likes.clear();
        likes.putAll(likeRows);
        shows.clear();
        clicks.clear();

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ManicureServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.out.println("ManicureServer on http://127.0.0.1:" + server.getAddress().getPort() + " data " + data);
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("(.)/$", "$1");
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String contentType = "text/plain";
        String text = null;
        byte[] body = null;
        String logNote = "";
        int status = 200;
        try {
            if (path.equals("/manicure/get_likes")) {
                StringJoiner list = new StringJoiner(",", "[", "]");
                new TreeMap<>(likes).forEach((description, count) -> list.add(likeJson(description, count)));
                text = list.toString();
                contentType = "application/json";
            } else if (path.equals("/manicure/post_like")) {
                String description = required(query, "description");
                int change = Boolean.parseBoolean(query.get("isLike")) ? 1 : -1;
                // A count never drops below zero.
                int count = likes.compute(description, (key, old) -> Math.max(0, (old == null ? 0 : old) + change));
                text = likeJson(description, count);
                contentType = "application/json";
                logNote = " -> " + count;
            } else if (path.equals("/recommended/get")) {
                text = recommendedJson(query.getOrDefault("appLink", ""), query.getOrDefault("lang", "en"));
                contentType = "application/json";
            } else if (path.equals("/recommended/countShow")) {
                int count = shows.merge(required(query, "appLinkAndroid"), 1, Integer::sum);
                text = String.valueOf(count);
                logNote = " -> " + count;
            } else if (path.equals("/recommended/countClick")) {
                String key = required(query, "appLinkAndroid") + ">" + required(query, "appLinkRecommended");
                int count = clicks.merge(key, 1, Integer::sum);
                text = String.valueOf(count);
                logNote = " -> " + count;
            } else if (path.startsWith(IMAGE_PATH) && path.length() > IMAGE_PATH.length()) {
                body = circlePng(path.substring(IMAGE_PATH.length()));
                contentType = "image/png";
            } else {
                status = 404;
                text = "not found";
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            text = e.getMessage();
        }
        if (body == null) {
            body = text.getBytes(UTF_8);
            contentType += "; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
        System.out.println(status + " " + uri + logNote);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            String value = nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], UTF_8) : "";
            query.put(URLDecoder.decode(nameAndValue[0], UTF_8), value);
        }
        return query;
    }

    /** Every app but the asking one, described in the asked language, else in English. */
    private static String recommendedJson(String askingApp, String lang) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] app : apps) {
            if (app[2].equals(askingApp)) {
                continue;
            }
            Map<String, String> descriptions = new HashMap<>();
            for (String entry : app[4].split("\\|")) {
                String[] langAndText = entry.split("=", 2);
                if (langAndText.length == 2) {
                    descriptions.put(langAndText[0], langAndText[1]);
                }
            }
            String description = descriptions.getOrDefault(lang, descriptions.getOrDefault("en", ""));
            list.add("{\"id\":" + app[1]
                    + ",\"appLink\":" + jsonString(app[2])
                    + ",\"description\":" + jsonString(description)
                    + ",\"imageName\":" + jsonString(app[3]) + "}");
        }
        return list.toString();
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static String likeJson(String description, int count) {
        return "{\"description\":" + jsonString(description) + ",\"count\":" + count + "}";
    }

    private static String jsonString(String value) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 32) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    /** A 96x96 picture: a circle on white, its colour taken from the name. */
    private static byte[] circlePng(String name) throws IOException {
        int color = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, .7f, .85f);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                boolean inCircle = (x - 48) * (x - 48) + (y - 48) * (y - 48) < 1600;
                image.setRGB(x, y, inCircle ? color : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}

// Stand-in for the garbedex.manicure app's likes and recommendations server,
// for local runs and tests. Plain JDK, no libraries. Run from the repo root (see README):
//   java stubs/server/ManicureServer.java 8080 [data.tsv]
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ManicureServer {
  public static final Map<String, Integer> likes = new ConcurrentHashMap<>(),
      shows = new ConcurrentHashMap<>(), clicks = new ConcurrentHashMap<>();
  static final List<String[]> apps = new CopyOnWriteArrayList<>();

  public static void main(String[] a) throws IOException {
    start(Integer.parseInt(a[0]), Path.of(a.length > 1 ? a[1] : "stubs/server/recommended.tsv"));
  }

  public static HttpServer start(int port, Path data) throws IOException {
    List<String[]> ap = new ArrayList<>();
    Map<String, Integer> lk = new HashMap<>();
    for (String l : Files.readAllLines(data, UTF_8)) {
      String[] f = l.strip().split("\t");
      if (f[0].equals("app")) { Integer.parseInt(f[1]); ap.add(f); }
      else if (f[0].equals("like")) lk.put(f[1], Integer.parseInt(f[2]));
    }
    apps.clear(); apps.addAll(ap);
    likes.clear(); likes.putAll(lk); shows.clear(); clicks.clear();
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.createContext("/", ManicureServer::handle);
    s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
    s.start();
    System.out.println("ManicureServer on http://127.0.0.1:" + s.getAddress().getPort() + " data " + data);
    return s;
  }

  static void handle(HttpExchange x) throws IOException {
    URI u = x.getRequestURI();
    String p = u.getPath().replaceAll("(.)/$", "$1"), t = "text/plain", r = null, note = "";
    Map<String, String> q = new HashMap<>();
    if (u.getRawQuery() != null) for (String kv : u.getRawQuery().split("&")) {
      String[] e = kv.split("=", 2);
      q.put(dec(e[0]), e.length > 1 ? dec(e[1]) : "");
    }
    byte[] b = null;
    int c = 200;
    try {
      if (!x.getRequestMethod().equals("GET")) { c = 405; r = "GET only"; }
      else if (p.equals("/manicure/get_likes")) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        new TreeMap<>(likes).forEach((k, v) -> j.add(like(k, v)));
        r = j.toString(); t = "application/json";
      } else if (p.equals("/manicure/post_like")) {
        String d = need(q, "description");
        int d1 = Boolean.parseBoolean(q.get("isLike")) ? 1 : -1;
        int n = likes.compute(d, (k, o) -> Math.max(0, (o == null ? 0 : o) + d1));
        r = like(d, n); t = "application/json"; note = " -> " + n;
      } else if (p.equals("/recommended/get")) {
        String me = q.getOrDefault("appLink", ""), lang = q.getOrDefault("lang", "en");
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (String[] f : apps) if (!f[2].equals(me)) {
          Map<String, String> ds = new HashMap<>();
          for (String s : f[4].split("\\|")) { String[] e = s.split("=", 2); if (e.length == 2) ds.put(e[0], e[1]); }
          j.add("{\"id\":" + f[1] + ",\"appLink\":" + js(f[2]) + ",\"description\":"
              + js(ds.getOrDefault(lang, ds.getOrDefault("en", ""))) + ",\"imageName\":" + js(f[3]) + "}");
        }
        r = j.toString(); t = "application/json";
      } else if (p.equals("/recommended/countShow")) {
        r = "" + shows.merge(need(q, "appLinkAndroid"), 1, Integer::sum); note = " -> " + r;
      } else if (p.equals("/recommended/countClick")) {
        r = "" + clicks.merge(need(q, "appLinkAndroid") + ">" + need(q, "appLinkRecommended"), 1, Integer::sum);
        note = " -> " + r;
      } else if (p.startsWith("/recommended/img/") && p.length() > 17) {
        b = png(p.substring(17)); t = "image/png";
      } else { c = 404; r = "not found"; }
    } catch (IllegalArgumentException e) { c = 400; r = e.getMessage(); }
    if (b == null) b = r.getBytes(UTF_8);
    x.getResponseHeaders().set("Content-Type", t.startsWith("image") ? t : t + "; charset=utf-8");
    x.sendResponseHeaders(c, b.length);
    x.getResponseBody().write(b);
    x.close();
    System.out.println(c + " " + u + note);
  }

  static String need(Map<String, String> q, String k) {
    String v = q.get(k);
    if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + k);
    return v;
  }

  static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

  static String like(String d, int n) { return "{\"description\":" + js(d) + ",\"count\":" + n + "}"; }

  static String js(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray())
      b.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : "" + c);
    return b.append('"').toString();
  }

  static byte[] png(String name) throws IOException {
    int col = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, .7f, .85f);
    BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 96; y++)
      for (int x = 0; x < 96; x++)
        im.setRGB(x, y, (x - 48) * (x - 48) + (y - 48) * (y - 48) < 1600 ? col : 0xFFFFFF);
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    ImageIO.write(im, "png", o);
    return o.toByteArray();
  }
}

// Stand-in for the app's video server (PHP scripts over the MySQL database google_khasi_videos).
// One JDK-only file: it keeps its state in memory, seeded below, and answers each script that
// ApiService names by the last segment of the request's path. Run: java stubs/KhasiServer.java [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class KhasiServer {

    public static final int PORT = 8089; // base_url's port
    static final String ABOUT = "Khasi videos: songs, news and films.";
    static final String LINK = "http://localhost:8089/khasi/";
    static final String SETTINGS = "\"exit_image_link\":\"" + LINK + "exit.png\",\"exit_image_click_link\":\"" + LINK
            + "exit\",\"youtube_api_key\":\"stub-youtube-key\",\"local_ad_click_link\":\"" + LINK + "ad\","
            + "\"local_ad_frequency\":4,\"local_ad_img_type\":\"app\",\"local_ad_img_link\":\"" + LINK + "ad.png\"";

    /** A video: id, title, category, sub-category and HD flag (1 or 0). */
    record Row(String id, String title, int cat, int sub, int hd) {
        String json() {
            return "{\"videoid\":" + str(id) + ",\"title\":" + str(title) + ",\"categoryid\":" + cat + "}";
        }
    }

    final List<Row> videos = List.of( // oldest first
            new Row("kh01", "Ka Sngi folk song", 1, 11, 1), new Row("kh02", "Shillong news", 2, 21, 0),
            new Row("kh03", "Ka Lyngkot film", 3, 31, 1), new Row("kh04", "Nongkrem dance", 1, 12, 0),
            new Row("kh05", "Evening news", 2, 21, 0), new Row("kh06", "Comedy film Ki Lok", 3, 32, 0),
            new Row("kh07", "Christmas song", 1, 11, 1), new Row("kh08", "Market news", 2, 21, 0),
            new Row("kh09", "Love song", 1, 11, 0), new Row("kh10", "Shad Suk dance", 1, 12, 1),
            new Row("kh11", "Drama film", 3, 31, 0), new Row("kh12", "Morning news", 2, 21, 1));
    final String[][] categories = {{"1", "Songs", "0"}, {"2", "News", "0"}, {"3", "Films", "0"},
            {"11", "Folk songs", "1"}, {"12", "Dance", "1"}, {"21", "Local news", "2"}, {"31", "Drama", "3"},
            {"32", "Comedy", "3"}};
    final String[] ads = {"1", "2"};
    final Map<String, String> users = new HashMap<>(); // deviceid -> userid
    final Map<String, Integer> views = new HashMap<>(); // videoid -> views, by insertUserVideo
    final Set<String> adFree = new HashSet<>();
    final Map<String, Set<String>> favourites = new HashMap<>(), history = new HashMap<>(),
            adsSeen = new HashMap<>(), backAdsSeen = new HashMap<>();
    final List<String> reviews = new ArrayList<>(), videoErrors = new ArrayList<>();

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Set<String> of(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    Row video(String id) {
        return videos.stream().filter(v -> v.id().equals(id)).findFirst().orElseThrow();
    }

    static <T> List<T> reversed(Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    /** A JSON array of 10 rows from offset, keeping the titles that contain the keyword or filter. */
    static String page(Stream<Row> rows, Map<String, String> q) {
        String word = q.getOrDefault("keyword", q.getOrDefault("filter", "")).toLowerCase();
        return rows.filter(v -> v.title().toLowerCase().contains(word)).skip(Integer.parseInt(q.getOrDefault("offset", "0")))
                .limit(10).map(Row::json).collect(Collectors.joining(",", "[", "]"));
    }

    /** The answer to one script, or null for a script or database that is not here. */
    String answer(String script, Map<String, String> q) {
        boolean adScript = script.equals("getAdsForVideoApp.php") || script.endsWith("AdsSeen.php");
        if (!adScript && !"google_khasi_videos".equals(q.get("dbname"))) {
            return null;
        }
        String user = q.get("userid"), videoid = q.get("videoid"), uid = q.get("uid");
        Set<String> favs = of(favourites, user), seen = of(history, user);
        switch (script) {
            case "getUserId.php":
                return users.computeIfAbsent(q.get("deviceid"), d -> String.valueOf(users.size() + 1));
            case "getSettings.php":
                return "{" + SETTINGS + ",\"ads_visibility\":" + (adFree.contains(user) ? 0 : 1) + "}";
            case "updateOnServerThatUserMadeAdFree.php":
                adFree.add(user);
                return String.valueOf(adFree.size());
            case "saveReview.php":
                reviews.add(user + ": " + q.get("review"));
                return String.valueOf(reviews.size());
            case "updateVideoError.php":
                videoErrors.add(video(videoid).id() + ": " + q.get("reason"));
                return String.valueOf(videoErrors.size());
            case "getSearchVideos.php":
            case "getHomeVideos.php":
                return page(videos.stream(), q);
            case "getHomeVideosByCategoryId.php":
                return page(videos.stream().filter(v -> v.cat() == Integer.parseInt(q.get("categoryid"))), q);
            case "getHomeVideosBySubCategoryId.php":
                return page(videos.stream().filter(v -> v.sub() == Integer.parseInt(q.get("subcategoryid"))), q);
            case "getHDVideos.php":
                return page(videos.stream().filter(v -> v.hd() == 1), q);
            case "getTrendingVideos.php":
                return page(videos.stream().sorted(Comparator.comparingInt((Row v) -> -views.getOrDefault(v.id(), 0))), q);
            case "getLatestVideos.php":
            case "getNotificationVideos.php":
                return page(reversed(videos).stream(), q);
            case "getNotificationVideo.php":
                return videos.get(videos.size() - 1).json();
            case "setFavouriteVideo.php":
                if (!favs.remove(video(videoid).id())) {
                    favs.add(videoid);
                }
                return "{\"is_favourite\":" + (favs.contains(videoid) ? 1 : 0) + "}";
            case "addFavouriteVideo.php":
                favs.add(video(videoid).id());
                return String.valueOf(favs.size());
            case "removeFavouriteVideo.php":
                favs.remove(videoid);
                return String.valueOf(favs.size());
            case "getFavouriteVideos2.php":
                return page(favs.stream().map(this::video), Map.of());
            case "getSuggestedVideos2.php":
                int cat = Integer.parseInt(q.get("categoryid"));
                return "{\"is_favourite\":" + (favs.contains(videoid) ? 1 : 0) + ",\"videos\":"
                        + page(videos.stream().filter(v -> v.cat() == cat && !v.id().equals(videoid)), Map.of()) + "}";
            case "insertUserVideo.php":
                int count = views.merge(video(videoid).id(), 1, Integer::sum); // an unknown video stops here
                seen.remove(videoid);
                seen.add(videoid);
                return String.valueOf(count);
            case "getHistoryVideos2.php":
                return page(reversed(seen).stream().map(this::video), Map.of("offset", q.getOrDefault("offset", "0")));
            case "removeHistoryVideo.php":
                seen.remove(videoid);
                return String.valueOf(seen.size());
            case "getCategories.php":
            case "getCategories2.php":
            case "getCategories3.php":
                return Stream.of(categories)
                        .filter(c -> script.contains("3") || c[2].equals("0") == script.equals("getCategories.php"))
                        .map(c -> "{\"categoryid\":" + c[0] + ",\"name\":" + str(c[1]) + "}")
                        .collect(Collectors.joining(",", "[", "]"));
            case "aboutus.php":
                return ABOUT;
            case "getAdsForVideoApp.php":
                String ad = Stream.of(ads).filter(a -> !of(adsSeen, uid).contains(a)).findFirst().orElse(ads[0]);
                return "{\"adid\":\"" + ad + "\",\"img_link\":\"" + LINK + "ads/" + ad + ".png\",\"click_link\":\""
                        + LINK + "ads/" + ad + "\"}";
            case "updateAdsSeen.php":
            case "updateBackAdsSeen.php":
                Set<String> ids = of(script.startsWith("updateBack") ? backAdsSeen : adsSeen, uid);
                ids.add(q.get("adid"));
                return String.valueOf(ids.size());
            default:
                return null;
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), raw = exchange.getRequestURI().getRawQuery(), body;
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        try {
            synchronized (this) {
                body = answer(path.substring(path.lastIndexOf('/') + 1), q);
            }
            if (body == null) {
                status = 404;
                body = "not found: " + path;
            }
        } catch (RuntimeException e) {
            status = 400;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts a server with fresh state on localhost; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new KhasiServer()::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("KhasiServer listening on localhost:" + port);
    }
}

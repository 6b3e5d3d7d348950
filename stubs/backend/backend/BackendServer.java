/*
 * Stand-in for the app's backend, not served here: a small HTTP server (com.sun.net.httpserver)
 * answering every path of the Retrofit interfaces in net/telvanor/news/api from the JSON content
 * store stubs/backend/content (property, stories, weather, watch videos, social feeds, accounts).
 * It computes its answers: teaser lists per section, paging, search, story by id, sign-in checks.
 * The code's outside hosts are served under path prefixes: /auth (auth.example), /site
 * (news.example), /newsroom (newsroom.example), /graph (graph.facebook.com), /chimein (Chime-In
 * feeds), /newsbrief (the news-brief provider); /old serves the older version's screens.
 * "{base}" in the content becomes this server's URL.
 * Start: java backend.BackendServer [port]  (default 8765; content dir: -Dbackend.content=DIR,
 * else stubs/backend/content found from the working directory up).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static volatile boolean live;
    private static volatile boolean entitled;

    /** The livestream's live flag that /videostatus reports (tests set it). */
    public static void setLive(boolean value) {
        live = value;
    }

    /** Whether /auth/isEntitled grants the subscription; false unless a test sets it. */
    public static void setEntitled(boolean value) {
        entitled = value;
    }

    private static volatile Boolean newWatchExperience;

    /** The property's new-watch feature flag as served; null (the default) serves the content's. */
    public static void setNewWatchExperience(Boolean value) {
        newWatchExperience = value;
    }

    private static volatile String zip;

    /** The ZIP code the property reports in place of its own; null (the default) serves the content's. */
    public static void setZip(String value) {
        zip = value;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final Map<String, Object> properties;
    private final List<Object> stories;
    private final Map<String, Object> weather;
    private final List<Object> videos;
    private final Map<String, Object> social;
    private final List<Object> accounts;
    private final Map<String, Object> old;
    private final List<String> newsBriefEmails = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port, File content) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        properties = map(load(content, "property.json"));
        stories = list(load(content, "stories.json"));
        weather = map(load(content, "weather.json"));
        videos = list(load(content, "watch.json"));
        social = map(load(content, "social.json"));
        accounts = list(load(content, "accounts.json"));
        old = map(load(content, "old.json"));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port) throws IOException {
        // another test run on this machine may hold the port for a while: wait for it
        for (int attempt = 0; ; attempt++) {
            try {
                BackendServer backend = new BackendServer(port, contentDir());
                backend.server.start();
                return backend;
            } catch (java.net.BindException busy) {
                if (attempt == 600) {
                    throw busy;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() {
        return base + "/";
    }

    /** The e-mail addresses signed up for the news brief since the start. */
    public List<String> getNewsBriefEmails() {
        return new ArrayList<>(newsBriefEmails);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer backend = start(port);
        System.out.println("Backend stand-in serving " + backend.getBaseUrl());
    }

    private static File contentDir() {
        String configured = System.getProperty("backend.content");
        if (configured != null) {
            return new File(configured);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File content = new File(dir, "stubs/backend/content");
            if (content.isDirectory()) {
                return content;
            }
        }
        throw new IllegalStateException("stubs/backend/content not found; set -Dbackend.content");
    }

    private Object load(File dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return Json.parse(text.replace("{base}", base));
    }

    // ---- routing ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value));
    }

    private static Reply json(Object value) {
        return value == null ? notFound() : json(200, value);
    }

    private static Reply notFound() {
        return json(404, obj("error", "not found"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            reply = route(exchange.getRequestMethod(), path, query, body);
        } catch (RuntimeException e) {
            reply = json(400, obj("error", String.valueOf(e.getMessage())));
        }
        byte[] bytes = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        // the older radar page (a file:// page in the web view) reads its frame list across origins
        exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String body) {
        String[] parts = path.split("/", 3);
        String first = parts.length > 1 ? parts[1] : "";
        String rest = parts.length > 2 ? parts[2] : "";
        // rest = "name" or "name/more/path": the property (or id) and the path after it
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String tail = slash < 0 ? "/" : rest.substring(slash);
        if ("POST".equals(method)) {
            if (path.equals("/auth/signIn")) {
                return signIn(map(Json.parse(body)));
            }
            if (path.equals("/newsbrief/register")) {
                return registerNewsBrief(map(Json.parse(body)));
            }
            return notFound();
        }
        switch (first) {
            case "property":
                return json(propertyJson(property(rest)));
            case "teaserdata":
                return teaserLists(property(name), tail, intParam(q, "size", 5));
            case "moreteaserdata":
                return property(name) == null ? notFound()
                        : json(obj("data", page(sectionTeasers(sectionPath(q.get("section"))), q)));
            case "search":
                return property(name) == null ? notFound() : json(obj("data", page(search(q.get("find")), q)));
            case "story":
                Map<String, Object> story = story(rest);
                return story == null ? notFound() : json(obj("data", Collections.singletonList(storyJson(story))));
            case "alert":
                return property(name) == null ? notFound() : json(obj("data", property(name).get("alerts")));
            case "weather":
                Object data = rest.startsWith("zipcode/") ? weather.get(rest.substring("zipcode/".length())) : null;
                return data == null ? notFound() : json(obj("data", Collections.singletonList(data)));
            case "weathervideo":
                return property(name) == null ? notFound() : json(obj("video", property(name).get("weathercast")));
            case "videostatus":
                return videoStatus(rest);
            case "watch":
                return oldWatch(property(name), tail, intParam(q, "offset", 0), intParam(q, "teaserCount", 18));
            case "watchteasers":
                return watchPage(property(name), q);
            case "auth":
                return path.equals("/auth/isEntitled") ? json(entitled ? 200 : 403, obj("entitled", entitled)) : notFound();
            case "chimein":
                return chimeIn(name, intParam(q, "limit", 10));
            case "graph":
                return graph(q.get("ids"));
            case "site":
                return site("/" + rest);
            case "old": // the radar page's URL arrives with a doubled slash (api URL + "/weather/radar")
                return oldVersion(rest.replaceFirst("^/+", ""));
            case "newsroom":
                return new Reply(200, "text/html; charset=utf-8", "<html><body><h1>Newsroom</h1><p>" + html("/" + rest) + "</p></body></html>");
            default:
                return notFound();
        }
    }

    // ---- property and sections ----

    private Map<String, Object> property(String name) {
        Object property = properties.get(name);
        if (property == null) {
            for (Object candidate : properties.values()) {
                if (name.equals(map(candidate).get("siteSlug"))) {
                    property = candidate;
                }
            }
        }
        return property == null ? null : map(property);
    }

    /** The property in both forms: the new one as stored, the old one (app, explore) computed. */
    private Map<String, Object> propertyJson(Map<String, Object> p) {
        if (p == null) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.remove("alerts");
        out.remove("weathercast");
        if (zip != null) {
            out.put("zip", zip);
        }
        if (newWatchExperience != null) {
            Map<String, Object> flags = new LinkedHashMap<>(map(p.get("featureFlags")));
            flags.put("newWatchExperience", newWatchExperience);
            out.put("featureFlags", flags);
        }
        Map<String, Object> app = obj("zip", out.get("zip"), "domain", p.get("domain"), "siteSlug", p.get("siteSlug"),
                "stationId", p.get("stationId"), "watchDfpAdUnit", p.get("watchDfpAdUnit"),
                "searchDfpAdUnit", p.get("searchDfpAdUnit"), "watchSection", p.get("watchSection"),
                "enableGADemographics", p.get("demographicsEnabled"),
                "newsfeedLivestreamEnabled", p.get("newsfeedLivestreamEnabled"),
                "nativeDfpEnabled", p.get("nativeDfpEnabled"),
                "liveVideoPlaceholderImageUrl", p.get("liveVideoPlaceholderImageUrl"),
                "liveNewsUrl", p.get("liveNewsUrl"), "liveNewsPreRollDfpAdUnit", p.get("liveNewsDfpAdUnit"));
        out.put("app", app);
        out.put("explore", exploreMenu(p, null));
        return out;
    }

    private List<Object> exploreMenu(Map<String, Object> p, Object parentId) {
        List<Object> menu = new ArrayList<>();
        for (Object o : list(p.get("sections"))) {
            Map<String, Object> s = map(o);
            if (parentId == null ? s.get("parentId") != null : !parentId.equals(s.get("parentId"))) {
                continue;
            }
            Map<String, Object> entry = obj("title", s.get("name"), "url", s.get("url"), "menuType", s.get("linkType"),
                    "link", s.get("link"), "teaserListSize", s.get("teaserListSize"),
                    "dfpAdUnit", s.get("dfpAdUnit"), "geminiAdUnitAndroid", s.get("geminiAdUnit"),
                    "ads", obj("dfpAdUnit", s.get("dfpAdUnit"), "geminiAdUnitAndroid", s.get("geminiAdUnit"),
                            "a9BannerUuid", s.get("a9BannerUuid"), "a9MediumRectangleUuid", s.get("a9MediumRectangleUuid")));
            List<Object> children = exploreMenu(p, s.get("id"));
            if (!children.isEmpty()) {
                entry.put("sections", children);
            }
            menu.add(entry);
        }
        return menu;
    }

    private Reply teaserLists(Map<String, Object> p, String path, int size) {
        if (p == null) {
            return notFound();
        }
        List<Object> lists = new ArrayList<>();
        for (Object o : list(p.get("sections"))) {
            Map<String, Object> s = map(o);
            boolean wanted = path.equals("/") ? Boolean.TRUE.equals(s.get("isFeatured")) : path.equals(s.get("url"));
            if (wanted) {
                List<Object> teasers = sectionTeasers((String) s.get("url"));
                lists.add(obj("title", s.get("name"), "teasers", teasers.subList(0, Math.min(Math.max(size, 0), teasers.size()))));
            }
        }
        return lists.isEmpty() && !path.equals("/") ? notFound() : json(lists);
    }

    /** A section given as a path or as a full URL of the site. */
    private String sectionPath(String section) {
        if (section == null) {
            return "/";
        }
        String path = section;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        return path.startsWith("/site/") ? path.substring("/site".length()) : path;
    }

    // ---- stories and teasers ----

    private List<Map<String, Object>> storiesNewestFirst() {
        List<Map<String, Object>> sorted = new ArrayList<>();
        for (Object o : stories) {
            sorted.add(map(o));
        }
        sorted.sort((a, b) -> Long.compare(date(b), date(a)));
        return sorted;
    }

    private static long date(Map<String, Object> story) {
        Object updated = story.get("updatedDate");
        return ((Number) (updated != null ? updated : story.get("publishDate"))).longValue();
    }

    private static String home(Map<String, Object> story) {
        return (String) list(story.get("sections")).get(0);
    }

    /** The teasers of a section and its sub-sections, newest first. */
    private List<Object> sectionTeasers(String section) {
        List<Object> teasers = new ArrayList<>();
        for (Map<String, Object> story : storiesNewestFirst()) {
            for (Object s : list(story.get("sections"))) {
                if (section.equals("/") || s.equals(section) || ((String) s).startsWith(section + "/")) {
                    teasers.add(teaser(story));
                    break;
                }
            }
        }
        return teasers;
    }

    private List<Object> search(String find) {
        List<Object> found = new ArrayList<>();
        if (find == null || find.trim().isEmpty()) {
            return found;
        }
        String word = find.trim().toLowerCase(Locale.US);
        for (Map<String, Object> story : storiesNewestFirst()) {
            String text = (story.get("title") + " " + story.get("richText")).toLowerCase(Locale.US);
            if (text.contains(word)) {
                found.add(teaser(story));
            }
        }
        return found;
    }

    private static List<Object> page(List<Object> all, Map<String, String> q) {
        int offset = Math.max(intParam(q, "offset", 0), 0);
        int limit = Math.max(intParam(q, "limit", 18), 0);
        return all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
    }

    private Map<String, Object> teaser(Map<String, Object> story) {
        Map<String, Object> first = firstVideo(story);
        return obj("storyUuid", story.get("uuid"), "title", story.get("title"),
                "url", home(story) + "/" + story.get("uuid"), "storyType", story.get("type"),
                "publishDate", story.get("publishDate"), "updatedDate", story.get("updatedDate"),
                "tags", story.get("tags"), "teaserStatus", story.get("teaserStatus"), "sponsored", false,
                "videoUrl", first != null ? first.get("url") : null,
                "videoThumbnailUrl", first != null ? first.get("thumbnailUrl") : null);
    }

    private static Map<String, Object> firstVideo(Map<String, Object> story) {
        for (Object o : list(story.get("media"))) {
            if ("video".equals(map(o).get("type"))) {
                return map(o);
            }
        }
        return null;
    }

    private Map<String, Object> story(String id) {
        for (Object o : stories) {
            if (id.equals(map(o).get("uuid"))) {
                return map(o);
            }
        }
        return null;
    }

    private Map<String, Object> storyJson(Map<String, Object> story) {
        Map<String, Object> out = new LinkedHashMap<>(story);
        out.remove("sections");
        out.put("navigationPath", home(story));
        out.put("path", "/" + story.get("uuid"));
        out.put("siteUrl", base + "/site");
        return out;
    }

    // ---- video ----

    private Reply videoStatus(String stationId) {
        for (Object o : properties.values()) {
            Map<String, Object> p = map(o);
            if (stationId.equals(p.get("stationId"))) {
                return json(obj("isLive", live, "thumbURL", p.get("liveVideoPlaceholderImageUrl")));
            }
        }
        return notFound();
    }

    private List<Object> videosIn(String section, boolean exact) {
        List<Object> found = new ArrayList<>();
        for (Object o : videos) {
            String s = (String) map(o).get("section");
            if (exact ? s.equals(section) : section.equals("/") || s.equals(section) || s.startsWith(section + "/")) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(((Number) map(b).get("updatedDate")).longValue(),
                ((Number) map(a).get("updatedDate")).longValue()));
        return found;
    }

    /** The old Watch tab: the videos of a section and its sub-sections, paged by offset and count. */
    private Reply oldWatch(Map<String, Object> p, String path, int offset, int count) {
        if (p == null) {
            return notFound();
        }
        List<Object> all = videosIn(path, false);
        List<Object> teasers = new ArrayList<>();
        for (Object o : all.subList(Math.min(offset, all.size()), Math.min(offset + Math.max(count, 0), all.size()))) {
            Map<String, Object> v = map(o);
            teasers.add(obj("title", v.get("title"), "isLive", Integer.valueOf(1).equals(num(v.get("videoType"))),
                    "thumbUrl", v.get("thumbUrl"), "videoUrl", v.get("videoUrl"), "videoType", v.get("videoType"),
                    "analyticsLabel", map(v.get("analytics")).get("label")));
        }
        return json(obj("teasers", teasers));
    }

    /** A page of a Watch section: featured videos (first page, up to limit) and the others from offset. */
    private Reply watchPage(Map<String, Object> p, Map<String, String> q) {
        if (p == null) {
            return notFound();
        }
        List<Object> featured = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Object o : videosIn(sectionPath(q.get("section")), true)) {
            (Boolean.TRUE.equals(map(o).get("featured")) ? featured : others).add(o);
        }
        int offset = Math.max(intParam(q, "offset", 0), 0);
        int max = Math.max(intParam(q, "max", 10), 0);
        List<Object> teasers = others.subList(Math.min(offset, others.size()), Math.min(offset + max, others.size()));
        int limit = Math.max(intParam(q, "limit", 0), 0);
        List<Object> firstFeatured = offset == 0 ? featured.subList(0, Math.min(limit, featured.size())) : Collections.emptyList();
        return json(obj("teasers", teasers, "featured", firstFeatured, "teaserCount", teasers.size()));
    }

    // ---- sign-in, news brief, social feeds, web pages ----

    private Reply signIn(Map<String, Object> request) {
        for (Object o : accounts) {
            Map<String, Object> account = map(o);
            if (account.get("email").equals(request.get("email"))) {
                if (!account.get("password").equals(request.get("password"))) {
                    return json(403, obj("error", "wrong password"));
                }
                return json(obj("accessToken", UUID.randomUUID().toString(), "refreshToken", UUID.randomUUID().toString(),
                        "tokenType", account.get("tokenType"), "expiresIn", account.get("expiresIn")));
            }
        }
        return json(401, obj("error", "unknown account"));
    }

    private Reply registerNewsBrief(Map<String, Object> request) {
        Object email = request.get("email");
        if (!(email instanceof String) || !((String) email).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return json(400, obj("error", "invalid email"));
        }
        newsBriefEmails.add((String) email);
        return json(obj("status", "subscribed", "email", email));
    }

    private Reply chimeIn(String feed, int pageSize) {
        for (Object o : list(social.get("chimein"))) {
            Map<String, Object> f = map(o);
            if (feed.equals(f.get("uuid"))) {
                Map<String, Object> out = new LinkedHashMap<>(f);
                List<Object> questions = list(f.get("questions"));
                out.put("questions", questions.subList(0, Math.min(Math.max(pageSize, 0), questions.size())));
                return json(Collections.singletonList(out));
            }
        }
        return notFound();
    }

    /** Graph API by ids: each known page or post id maps to its object. */
    private Reply graph(String ids) {
        // Unlike the Graph API, which answers a request whose ids name an object that does not
        // exist with an error for the whole request and needs an access token, this stub skips any
        // id it does not hold and reads no token or other parameter. It gives a 404 only when none
        // of the ids is held or when ids is absent.
        Map<String, Object> facebook = map(social.get("facebook"));
        Map<String, Object> found = new LinkedHashMap<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (facebook.containsKey(id.trim())) {
                found.put(id.trim(), facebook.get(id.trim()));
            }
        }
        return found.isEmpty() ? notFound() : json(found);
    }

    /**
     * The station's web site: a story page for a story path, a list of links for a section, the
     * subscribe and Chime-In pages, and for an image path a plain picture in a colour of its name.
     */
    private Reply site(String path) {
        if (path.startsWith("/images/")) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0x404040 | (path.hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, 320, 180);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Reply(200, "image/png", png.toByteArray());
        }
        StringBuilder page = new StringBuilder("<html><body>");
        for (Map<String, Object> story : storiesNewestFirst()) {
            if (path.equals(home(story) + "/" + story.get("uuid"))) {
                page.append("<h1>").append(html(story.get("title"))).append("</h1>").append(story.get("richText"));
                return new Reply(200, "text/html; charset=utf-8", page.append("</body></html>").toString());
            }
        }
        if (path.equals("/subscribe")) {
            return new Reply(200, "text/html; charset=utf-8", page.append("<h1>Subscribe to ")
                    .append(html(map(properties.values().iterator().next()).get("siteSlug"))).append("</h1></body></html>").toString());
        }
        if (path.startsWith("/chimein")) {
            for (Object o : list(social.get("chimein"))) {
                page.append("<h1>").append(html(map(o).get("title"))).append("</h1>");
                for (Object question : list(map(o).get("questions"))) {
                    page.append("<p>").append(html(map(question).get("text"))).append("</p>");
                }
            }
            return new Reply(200, "text/html; charset=utf-8", page.append("</body></html>").toString());
        }
        List<Object> teasers = sectionTeasers(path.equals("/") || path.isEmpty() ? "/" : path);
        if (teasers.isEmpty()) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
        }
        for (Object t : teasers) {
            page.append("<p><a href=\"").append(base).append("/site").append(map(t).get("url")).append("\">")
                    .append(html(map(t).get("title"))).append("</a></p>");
        }
        return new Reply(200, "text/html; charset=utf-8", page.append("</body></html>").toString());
    }

    // ---- the older version (com.rensara.android.common): news, weather, ads, deals, about ----

    private Reply oldVersion(String what) {
        Map<String, Object> p = map(properties.values().iterator().next());
        Map<String, Object> data = map(weather.get(p.get("zip")));
        Map<String, Object> forecast = map(data.get("forecast"));
        Map<String, Object> today = map(list(forecast.get("weatherForecasts")).get(0));
        switch (what) {
            case "config":
                return json(old.get("config"));
            case "news/home":
            case "news/news": // the News tab lists the stories of the news sections
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> story : storiesNewestFirst()) {
                    if (what.equals("news/home") || home(story).startsWith("/news")) {
                        list.add(oldStory(story, list.size() + 1, p));
                    }
                }
                return json(obj("stories", list));
            case "weather/current":
                Map<String, Object> current = map(forecast.get("current"));
                return json(obj("temperature", String.valueOf(current.get("temperature")),
                        "high", String.valueOf(today.get("highTemperature")), "low", String.valueOf(today.get("lowTemperature")),
                        "condition", current.get("description"),
                        "conditionIconUrl", base + "/site/images/weather-" + current.get("iconCode") + ".png",
                        "brief", String.valueOf(data.get("richText")).replaceAll("\\{/?p\\}", ""),
                        "feelsLike", String.valueOf(current.get("feelsLike")), "windDirection", current.get("windDirection"),
                        "windSpeed", String.valueOf(current.get("windSpeed")), "endpoints", obj("mobileView", p.get("weatherContentUrl"))));
            case "weather/forecast": // today's day part, tonight (a low only), then one entry per later day
                List<Object> days = new ArrayList<>();
                for (Object o : list(forecast.get("weatherForecasts"))) {
                    days.add(obj("date", oldDate(System.currentTimeMillis() + days.size() * 86400000L),
                            "condition", map(o).get("description"), "high", String.valueOf(map(o).get("highTemperature")),
                            "low", String.valueOf(map(o).get("lowTemperature")),
                            "conditionIconUrl", base + "/site/images/weather-" + map(o).get("iconCode") + ".png"));
                }
                return json(obj("today", days.get(0), "tonight", obj("condition", today.get("nightForecast"),
                        "low", String.valueOf(today.get("lowTemperature")), "conditionIconUrl", map(days.get(0)).get("conditionIconUrl")),
                        "extended", days.subList(1, days.size()), "endpoints", obj("mobileView", p.get("weatherContentUrl")),
                        "author", obj("name", String.valueOf(p.get("siteSlug")).toUpperCase(Locale.US))));
            case "weather/radar": // the radar page's frames for the property's ZIP: the last hour, ten minutes apart
                List<Object> frames = new ArrayList<>();
                long step = 600000L;
                long last = System.currentTimeMillis() / step * step;
                for (long time = last - 5 * step; time <= last; time += step) {
                    frames.add(obj("time", oldDate(time), "url", base + "/site/images/radar-" + p.get("zip") + "-" + time / 1000 + ".png"));
                }
                return json(obj("zip", p.get("zip"), "frames", frames));
            case "ads/home":
            case "ads/news":
            case "ads/forecast":
            case "ads/radar":
                return json(obj("units", Collections.emptyList()));
            case "deals/franchise":
                return json(obj("franchise", old.get("franchise")));
            case "about":
                return json(old.get("about"));
            default:
                return notFound();
        }
    }

    /** A date as the older backend writes it (AppConfig.JSON_DATE_FORMAT). */
    private static String oldDate(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return format.format(new java.util.Date(millis));
    }

    private Map<String, Object> oldStory(Map<String, Object> story, int id, Map<String, Object> p) {
        String path = home(story) + "/" + story.get("uuid");
        List<Object> images = new ArrayList<>();
        for (Object o : list(story.get("media"))) {
            Map<String, Object> media = map(o);
            images.add(obj("url", "video".equals(media.get("type")) ? media.get("thumbnailUrl") : media.get("url")));
        }
        Map<String, Object> out = obj("id", id, "title", story.get("title"), "description", story.get("richText"),
                "published", oldDate(((Number) story.get("publishDate")).longValue()),
                "comments", 0, "breaking", false, "viewTab", null, "images", images,
                "endpoints", obj("mobileView", base + "/site" + path), "author", obj("name", story.get("byline")));
        if (story.get("updatedDate") != null) {
            out.put("updated", oldDate(((Number) story.get("updatedDate")).longValue()));
        }
        for (Object o : list(p.get("alerts"))) {
            if (path.equals(map(o).get("url"))) {
                out.put("breaking", true);
                out.put("alert", obj("color", "#C62828", "title", map(o).get("title"),
                        "label", obj("large", "BREAKING", "small", "NEWS"), "urgency", obj("large", "ALERT", "small", "NOW")));
            }
        }
        return out;
    }

    // ---- helpers ----

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Number num(Object o) {
        return o instanceof Number ? Integer.valueOf(((Number) o).intValue()) : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        if (!(o instanceof Map)) {
            throw new IllegalArgumentException("a JSON object is expected");
        }
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** JSON through Gson: objects as LinkedHashMap, arrays as List, whole numbers as Long, others as Double. */
    static final class Json {
        // every List as an array: Gson can't reach the constructors of the JDK's own lists (sub-lists, empty, single)
        private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(List.class,
                (JsonSerializer<List<?>>) (list, type, context) -> {
                    JsonArray array = new JsonArray();
                    list.forEach(item -> array.add(context.serialize(item)));
                    return array;
                }).create();

        static Object parse(String text) {
            return plain(new JsonParser().parse(text));
        }

        private static Object plain(JsonElement e) {
            if (e.isJsonObject()) {
                Map<String, Object> m = new LinkedHashMap<>();
                e.getAsJsonObject().entrySet().forEach(entry -> m.put(entry.getKey(), plain(entry.getValue())));
                return m;
            }
            if (e.isJsonArray()) {
                List<Object> l = new ArrayList<>();
                e.getAsJsonArray().forEach(item -> l.add(plain(item)));
                return l;
            }
            if (e.isJsonNull()) {
                return null;
            }
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                String number = p.getAsString();
                return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            }
            return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
        }

        static String write(Object value) {
            return GSON.toJson(value);
        }
    }
}

/*
 * Loads the catalogue once per start into Title and Sub records, resolving each S row's title key
 * against the T rows read before it. It then routes every request by its first path segment to one
 * handler per service. The handlers answer from those in-memory lists, building JSON, HTML or XML
 * by string concatenation through q, esc and html. They read subtitle bytes from the subs folder
 * only when a single file or a zip is served. The static hit counter is shared by all handlers and
 * cleared on each start. The OpenSubtitles request and download queues live in the handler
 * instance, so a restart empties them.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in (test class path and README start) for the outside subtitle services the app's providers
 * call: the Subsource API, the OpenSubtitles REST API and its file links, Subdl and its archives,
 * YIFY subtitles pages, and Google's search suggestions. It listens on 127.0.0.1; the app reaches it
 * with -Dprovider.host=http://127.0.0.1:PORT (app.network.ApiClient), each request carrying the
 * original host as its first path segment. It searches the catalogue in stubs/data/catalog.tsv by
 * the query and languages it is given and serves the subtitle files under stubs/data/subs (zipped
 * where the real service hands out an archive). OpenSubtitles' limits are kept: 5 requests a second
 * per Api-Key (429 past it) and 5 downloads a day per Api-Key (406 past it).
 *
 * Start: java stubs/test/stubs/ProviderServer.java 8089   (from the project folder; data folder:
 * -Dstubs.data=DIR). Tests: ProviderServer.start(0) returns the address, ProviderServer.stop().
 */
public final class ProviderServer {

    record Title(String key, int number, String name, int year, String type, String imdb) {
        int imdbNumber() { return Integer.parseInt(imdb.substring(2)); }
    }

    record Sub(int id, Title title, int season, int episode, String lang, String release, String uploader,
               int rating, List<String> files) {
        String token() { return "tk" + Integer.toHexString(id * 7919) + "x" + id; }
    }

    private static final int OS_RATE_PER_SECOND = 5;
    private static final int OS_DOWNLOADS_PER_DAY = 5;

    private static HttpServer server;
    private static final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();

    private final Path data;
    private final List<Title> titles = new ArrayList<>();
    private final List<Sub> subs = new ArrayList<>();
    private final Map<String, ArrayDeque<Long>> osRequests = new HashMap<>();
    private final Map<String, ArrayDeque<Long>> osDownloads = new HashMap<>();

    private ProviderServer(Path data) throws IOException {
        this.data = data;
        Map<String, Title> byKey = new HashMap<>();
        for (String line : Files.readAllLines(data.resolve("catalog.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            if (f[0].equals("T")) {
                Title t = new Title(f[1], Integer.parseInt(f[2]), f[3], Integer.parseInt(f[4]), f[5], f[6]);
                titles.add(t);
                byKey.put(t.key(), t);
            } else if (f[0].equals("S")) {
                subs.add(new Sub(Integer.parseInt(f[1]), byKey.get(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]),
                        f[5], f[6], f[7], Integer.parseInt(f[8]), List.of(f[9].split(","))));
            }
        }
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its address. */
    public static synchronized String start(int port) throws IOException {
        stop();
        hits.clear();
        ProviderServer handler = new ProviderServer(Paths.get(System.getProperty("stubs.data", "stubs/data")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                handler.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8), null);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Requests that reached a host and path ("api.subsource.net/api/searchMovie") since the start. */
    public static int hits(String hostAndPath) {
        return hits.getOrDefault(hostAndPath, 0);
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        String address = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in subtitle services on " + address + " (start the app with -Dprovider.host=" + address + ")");
    }

    // ---- dispatch: /<original host>/<original path>

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String[] parts = path.substring(1).split("/", 2);
        String host = parts[0];
        String rest = "/" + (parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        hits.merge(host + rest, 1, Integer::sum);
        switch (host) {
            case "api.subsource.net" -> subsource(ex, rest, body);
            case "api.opensubtitles.com" -> openSubtitles(ex, rest, query, body);
            case "www.opensubtitles.com" -> openSubtitlesFile(ex, rest);
            case "api.subdl.com" -> subdl(ex, rest, query);
            case "dl.subdl.com" -> archive(ex, rest, "/subtitle/");
            case "yifysubtitles.ch" -> yify(ex, rest, query);
            case "suggestqueries.google.com" -> google(ex, rest, query);
            default -> json(ex, 404, "{\"error\":\"unknown host " + esc(host) + "\"}");
        }
    }

    // ---- Subsource (POST JSON)

    private void subsource(HttpExchange ex, String path, String body) throws IOException {
        if (path.startsWith("/api/downloadSub/")) {
            Sub sub = subByToken(path.substring("/api/downloadSub/".length()));
            if (sub == null) json(ex, 404, "{\"success\":false,\"error\":\"Subtitle not found\"}");
            else zip(ex, sub);
            return;
        }
        Map<String, Object> in = Json.object(body);
        switch (path) {
            case "/api/searchMovie" -> {
                StringBuilder found = new StringBuilder();
                for (Title t : search(str(in.get("query")))) {
                    if (found.length() > 0) found.append(',');
                    StringBuilder seasons = new StringBuilder();
                    for (int s : seasons(t)) seasons.append(seasons.length() > 0 ? "," : "").append("{\"number\":").append(s).append('}');
                    found.append("{\"subCount\":").append(subsOf(t, -1).size()).append(",\"sim\":1.0,\"id\":").append(t.number())
                            .append(",\"title\":").append(q(t.name())).append(",\"imdb\":").append(q(t.imdb()))
                            .append(",\"poster\":").append(q(poster(t))).append(",\"seasons\":[").append(seasons)
                            .append("],\"type\":").append(q(t.type().equals("tv") ? "TVSeries" : "Movie"))
                            .append(",\"releaseYear\":").append(t.year()).append(",\"linkName\":").append(q(t.key()))
                            .append(",\"score\":1.0,\"vc\":0,\"fs\":0.0}");
                }
                json(ex, 200, "{\"success\":true,\"found\":[" + found + "]}");
            }
            case "/api/getMovie" -> {
                Title t = byKey(str(in.get("movieName")));
                if (t == null) {
                    json(ex, 404, "{\"success\":false,\"error\":\"Movie not found\"}");
                    return;
                }
                String season = str(in.get("season"));
                if (t.type().equals("tv") && season.isEmpty()) {
                    StringBuilder out = new StringBuilder();
                    for (int s : seasons(t)) {
                        if (out.length() > 0) out.append(',');
                        out.append("{\"title\":").append(q(t.name() + " - Season " + s)).append(",\"season\":").append(s)
                                .append(",\"img\":").append(q(poster(t))).append(",\"subCount\":").append(subsOf(t, s).size())
                                .append(",\"rating\":0.0,\"vc\":0,\"imdbLink\":").append(q("https://www.imdb.com/title/" + t.imdb())).append('}');
                    }
                    json(ex, 200, "{\"success\":true,\"seasons\":[" + out + "]}");
                    return;
                }
                int seasonNumber = season.startsWith("season-") ? Integer.parseInt(season.substring(7)) : -1;
                List<String> langs = new ArrayList<>();
                for (Object l : list(in.get("langs"))) langs.add(str(l).toLowerCase(Locale.ROOT));
                StringBuilder out = new StringBuilder();
                for (Sub s : subsOf(t, seasonNumber)) {
                    String lang = languageName(s.lang());
                    if (!langs.isEmpty() && !langs.contains(lang.toLowerCase(Locale.ROOT))) continue;
                    if (out.length() > 0) out.append(',');
                    out.append(subsourceSub(s, false));
                }
                json(ex, 200, "{\"success\":true,\"movie\":{\"id\":" + t.number() + ",\"imdbLink\":" + q("https://www.imdb.com/title/" + t.imdb())
                        + ",\"fullName\":" + q(t.name() + (seasonNumber > 0 ? " - Season " + seasonNumber : "")) + ",\"altTitle\":" + q(t.name())
                        + ",\"poster\":" + q(poster(t)) + ",\"year\":" + t.year() + ",\"rating\":0.0},\"subs\":[" + out + "]}");
            }
            case "/api/getSub" -> {
                Sub s = subById(str(in.get("id")));
                String lang = str(in.get("lang"));
                if (s == null || !s.title().key().equals(str(in.get("movie")))
                        || !languageName(s.lang()).toLowerCase(Locale.ROOT).equals(lang)) {
                    json(ex, 404, "{\"success\":false,\"error\":\"Subtitle not found\"}");
                    return;
                }
                json(ex, 200, "{\"success\":true,\"downloaded\":false,\"sub\":" + subsourceSub(s, true) + "}");
            }
            default -> json(ex, 404, "{\"success\":false}");
        }
    }

    private String subsourceSub(Sub s, boolean withToken) {
        String lang = languageName(s.lang());
        // Every subtitle reports the same fixed upload date and an hi of 0, where the live
        // Subsource API gives each upload its own values.
        return "{\"id\":" + s.id() + ",\"ri\":[],\"fileName\":" + q(s.release() + ".zip")
                + (withToken ? ",\"downloadToken\":" + q(s.token()) : "")
                + ",\"hi\":0,\"fullLink\":" + q("/subtitle/" + s.title().key() + "/" + lang.toLowerCase(Locale.ROOT) + "/" + s.id())
                + ",\"linkName\":" + q(s.title().key()) + ",\"lang\":" + q(lang) + ",\"uploadedBy\":" + q(s.uploader())
                + ",\"releaseName\":" + q(s.release()) + ",\"files\":" + s.files().size() + ",\"commentary\":\"\",\"subId\":" + s.id()
                + ",\"date\":\"2024-01-01\"}";
    }

    // ---- OpenSubtitles REST (Api-Key header, rate and download limits)

    private void openSubtitles(HttpExchange ex, String path, Map<String, String> query, String body) throws IOException {
        String key = ex.getRequestHeaders().getFirst("Api-Key");
        if (key == null || key.isBlank()) {
            json(ex, 401, "{\"message\":\"You cannot consume this service\"}");
            return;
        }
        long now = System.currentTimeMillis();
        ArrayDeque<Long> recent = osRequests.computeIfAbsent(key, k -> new ArrayDeque<>());
        while (!recent.isEmpty() && recent.peekFirst() <= now - 1000) recent.pollFirst();
        if (recent.size() >= OS_RATE_PER_SECOND) {
            json(ex, 429, "{\"message\":\"Throttle limit reached. Retry later.\"}");
            return;
        }
        recent.addLast(now);
        switch (path) {
            case "/api/v1/features" -> {
                StringBuilder out = new StringBuilder();
                for (Title t : search(query.getOrDefault("query", ""))) {
                    if (out.length() > 0) out.append(',');
                    out.append("{\"id\":\"").append(t.number()).append("\",\"type\":\"feature\",\"attributes\":")
                            .append(featureDetails(t, null)).append('}');
                }
                json(ex, 200, "{\"data\":[" + out + "]}");
            }
            case "/api/v1/subtitles" -> {
                String imdb = query.getOrDefault("imdb_id", "").replaceAll("[^0-9]", "");
                if (imdb.isEmpty()) {
                    json(ex, 400, "{\"message\":\"imdb_id is required\"}");
                    return;
                }
                List<String> langs = List.of(query.getOrDefault("languages", "").toLowerCase(Locale.ROOT).split(","));
                StringBuilder out = new StringBuilder();
                int count = 0;
                for (Sub s : subs) {
                    if (s.title().imdbNumber() != Integer.parseInt(imdb)) continue;
                    if (!langs.get(0).isEmpty() && !langs.contains(s.lang())) continue;
                    if (count++ > 0) out.append(',');
                    StringBuilder files = new StringBuilder();
                    for (int i = 0; i < s.files().size(); i++) {
                        // File ids here are built from the subtitle id: subtitle 42's second file
                        // gets 42 * 10 + 1 = 421. The download endpoint and the file link split
                        // that back with / 10 and % 10. The real OpenSubtitles file ids have no
                        // such relation to subtitle ids.
                        files.append(i > 0 ? "," : "").append("{\"file_id\":").append(s.id() * 10 + i)
                                .append(",\"file_name\":").append(q(fileName(s.files().get(i)))).append('}');
                    }
                    out.append("{\"id\":\"").append(s.id()).append("\",\"type\":\"subtitle\",\"attributes\":{\"subtitle_id\":\"")
                            .append(s.id()).append("\",\"language\":").append(q(s.lang())).append(",\"upload_date\":\"2024-01-01T00:00:00Z\"")
                            .append(",\"release\":").append(q(s.release())).append(",\"ratings\":").append(s.rating()).append(".0")
                            .append(",\"url\":").append(q("https://www.opensubtitles.com/" + s.lang() + "/subtitles/" + s.title().key()))
                            .append(",\"files\":[").append(files).append("],\"feature_details\":").append(featureDetails(s.title(), s))
                            .append(",\"hearing_impaired\":false,\"uploader\":{\"uploader_id\":").append(Math.abs(s.uploader().hashCode() % 100000))
                            .append(",\"name\":").append(q(s.uploader())).append(",\"rank\":\"user\"}}}");
                }
                json(ex, 200, "{\"total_count\":" + count + ",\"data\":[" + out + "]}");
            }
            case "/api/v1/download" -> {
                if (!ex.getRequestMethod().equals("POST")) {
                    json(ex, 405, "{\"message\":\"POST only\"}");
                    return;
                }
                String fileId = str(Json.object(body).get("file_id"));
                Sub s = fileId.matches("[0-9]+") ? subById(String.valueOf(Integer.parseInt(fileId) / 10)) : null;
                int index = fileId.matches("[0-9]+") ? Integer.parseInt(fileId) % 10 : 0;
                if (s == null || index >= s.files().size()) {
                    json(ex, 404, "{\"message\":\"Invalid file_id\"}");
                    return;
                }
                ArrayDeque<Long> done = osDownloads.computeIfAbsent(key, k -> new ArrayDeque<>());
                while (!done.isEmpty() && done.peekFirst() <= now - 86_400_000L) done.pollFirst();
                String reset = java.time.Instant.ofEpochMilli(done.isEmpty() ? now + 86_400_000L : done.peekFirst() + 86_400_000L).toString();
                if (done.size() >= OS_DOWNLOADS_PER_DAY) {
                    json(ex, 406, "{\"requests\":" + (done.size() + 1) + ",\"remaining\":-1,\"message\":\"You have downloaded your allowed "
                            + OS_DOWNLOADS_PER_DAY + " subtitles for 24h.\",\"reset_time_utc\":" + q(reset) + "}");
                    return;
                }
                done.addLast(now);
                String name = fileName(s.files().get(index));
                json(ex, 200, "{\"link\":" + q("https://www.opensubtitles.com/download/" + fileId + "/subfile/" + name)
                        + ",\"file_name\":" + q(name) + ",\"requests\":" + done.size() + ",\"remaining\":" + (OS_DOWNLOADS_PER_DAY - done.size())
                        + ",\"message\":\"Your quota will be renewed in 24 hours.\",\"reset_time\":\"24 hours\",\"reset_time_utc\":" + q(reset) + "}");
            }
            default -> json(ex, 404, "{\"message\":\"Not found\"}");
        }
    }

    private String featureDetails(Title t, Sub s) {
        boolean episode = s != null && s.season() > 0;
        return "{\"title\":" + q(t.name()) + ",\"year\":" + t.year() + ",\"movie_name\":" + q(t.year() + " - " + t.name())
                + ",\"imdb_id\":" + t.imdbNumber() + ",\"tmdb_id\":" + t.number()
                + (episode ? ",\"season_number\":" + s.season() + ",\"episode_number\":" + s.episode() + ",\"parent_title\":" + q(t.name()) : "")
                + ",\"feature_type\":" + q(episode ? "Episode" : t.type().equals("tv") ? "Tvshow" : "Movie")
                + ",\"img_url\":" + q(poster(t)) + "}";
    }

    private void openSubtitlesFile(HttpExchange ex, String path) throws IOException {
        // /download/<file_id>/subfile/<name>
        String[] p = path.split("/");
        Sub s = p.length > 2 && p[2].matches("[0-9]+") ? subById(String.valueOf(Integer.parseInt(p[2]) / 10)) : null;
        int index = s == null ? 0 : Integer.parseInt(p[2]) % 10;
        if (s == null || index >= s.files().size()) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String file = s.files().get(index);
        send(ex, 200, "application/x-subrip", Files.readAllBytes(data.resolve("subs").resolve(file)), fileName(file));
    }

    // ---- Subdl (GET JSON; archives on dl.subdl.com)

    private void subdl(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (!path.equals("/api/v1/subtitles")) {
            json(ex, 404, "{\"status\":false,\"error\":\"not found\"}");
            return;
        }
        if (query.getOrDefault("api_key", "").isEmpty()) {
            json(ex, 401, "{\"status\":false,\"error\":\"api_key is required\"}");
            return;
        }
        List<Title> found = new ArrayList<>();
        if (query.containsKey("sd_id")) {
            for (Title t : titles) if (String.valueOf(t.number()).equals(query.get("sd_id"))) found.add(t);
        } else {
            found.addAll(search(query.getOrDefault("film_name", "")));
        }
        if (found.isEmpty()) {
            json(ex, 200, "{\"status\":false,\"error\":\"can't find movie or tv\"}");
            return;
        }
        List<String> langs = List.of(query.getOrDefault("languages", "").toLowerCase(Locale.ROOT).split(","));
        int perPage = Integer.parseInt(query.getOrDefault("subs_per_page", "10"));
        StringBuilder results = new StringBuilder();
        for (Title t : found) {
            if (results.length() > 0) results.append(',');
            String date = q(t.year() + "-01-01");
            results.append("{\"sd_id\":").append(t.number()).append(",\"type\":").append(q(t.type()))
                    .append(",\"name\":").append(q(t.name())).append(",\"imdb_id\":").append(q(t.imdb()))
                    .append(",\"tmdb_id\":").append(t.number()).append(",\"first_air_date\":").append(t.type().equals("tv") ? date : "null")
                    .append(",\"release_date\":").append(t.type().equals("tv") ? "null" : date).append(",\"year\":").append(t.year()).append('}');
        }
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (Sub s : subsOf(found.get(0), -1)) {
            if (!langs.get(0).isEmpty() && !langs.contains(s.lang())) continue;
            if (count++ >= perPage) break;
            if (out.length() > 0) out.append(',');
            out.append("{\"release_name\":").append(q(s.release())).append(",\"name\":").append(q("SUBDL::" + s.release() + ".zip"))
                    .append(",\"lang\":").append(q(languageName(s.lang()).toLowerCase(Locale.ROOT)))
                    .append(",\"author\":").append(q(s.uploader())).append(",\"url\":").append(q("/subtitle/" + s.title().number() + "-" + s.id() + ".zip"))
                    .append(",\"subtitlePage\":").append(q("/s/info/" + s.title().number() + "/" + s.title().key() + "/" + s.id()))
                    .append(",\"season\":").append(s.season() > 0 ? String.valueOf(s.season()) : "null")
                    .append(",\"episode\":").append(s.season() > 0 ? String.valueOf(s.episode()) : "null")
                    .append(",\"language\":").append(q(s.lang().toUpperCase(Locale.ROOT))).append(",\"hi\":false}");
        }
        json(ex, 200, "{\"status\":true,\"results\":[" + results + "],\"subtitles\":[" + out + "]}");
    }

    // ---- YIFY subtitles (JSON search, HTML movie page, zip per subtitle)

    private void yify(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/ajax/search")) {
            StringBuilder out = new StringBuilder();
            for (Title t : search(query.getOrDefault("mov", ""))) {
                if (!t.type().equals("movie")) continue;
                if (out.length() > 0) out.append(',');
                out.append("{\"movie\":").append(q(t.name())).append(",\"imdb\":").append(q(t.imdb())).append('}');
            }
            json(ex, 200, "[" + out + "]");
        } else if (path.startsWith("/movie-imdb/")) {
            Title t = null;
            for (Title c : titles) if (c.type().equals("movie") && path.equals("/movie-imdb/" + c.imdb())) t = c;
            if (t == null) {
                send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Page not found</h1></body></html>".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            StringBuilder rows = new StringBuilder();
            for (Sub s : subsOf(t, -1)) {
                String lang = languageName(s.lang());
                rows.append("<tr data-id=\"").append(s.id()).append("\"><td class=\"rating-cell\"><span class=\"label\">").append(s.rating())
                        .append("</span></td><td class=\"flag-cell\"><span class=\"sub-lang\">").append(lang)
                        .append("</span></td><td><a href=\"/subtitles/").append(yifySlug(s)).append("\"><span class=\"text-muted\">subtitle</span> ")
                        .append(html(s.release())).append("</a></td><td class=\"uploader-cell\"><a href=\"/user/").append(html(s.uploader())).append("\">")
                        .append(html(s.uploader())).append("</a></td></tr>\n");
            }
            String page = "<!DOCTYPE html><html><head><title>" + html(t.name()) + " subtitles</title></head><body>"
                    + "<div class=\"movie-info\"><img class=\"img-responsive\" src=\"" + html(poster(t)) + "\">"
                    + "<h2 class=\"movie-main-title\">" + html(t.name()) + "</h2><div class=\"movie-year\">" + t.year() + "</div></div>"
                    + "<table class=\"table other-subs\"><thead><tr><th>Rating</th><th>Language</th><th>Release</th><th>Uploader</th></tr></thead><tbody>\n"
                    + rows + "</tbody></table></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
        } else {
            archive(ex, path, "/subtitle/");
        }
    }

    private static String yifySlug(Sub s) {
        return s.title().key() + "-" + languageName(s.lang()).toLowerCase(Locale.ROOT) + "-yify-" + s.id();
    }

    // ---- Google suggestions (XML)

    private void google(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (!path.equals("/complete/search")) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        // Only the q parameter is read: the reply is always the toplevel/CompleteSuggestion XML.
        // The real endpoint chooses between JSON and XML by its client and output parameters. A
        // suggestion is any catalogue title whose normalised name starts with the query or has a
        // word starting with it.
        String q = norm(query.getOrDefault("q", ""));
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        if (!q.isEmpty()) {
            for (Title t : titles) {
                String name = norm(t.name());
                if (name.startsWith(q) || name.contains(" " + q)) {
                    out.append("<CompleteSuggestion><suggestion data=\"").append(html(t.name().toLowerCase(Locale.ROOT))).append("\"/></CompleteSuggestion>");
                }
            }
        }
        out.append("</toplevel>");
        send(ex, 200, "text/xml; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    // ---- archives: <prefix>...-<sub id>.zip (Subdl, YIFY) and Subsource tokens

    private void archive(HttpExchange ex, String path, String prefix) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-([0-9]+)\\.zip$").matcher(path);
        Sub s = path.startsWith(prefix) && m.find() ? subById(m.group(1)) : null;
        if (s == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), null);
        else zip(ex, s);
    }

    private void zip(HttpExchange ex, Sub s) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String file : s.files()) {
                zip.putNextEntry(new ZipEntry(fileName(file)));
                zip.write(Files.readAllBytes(data.resolve("subs").resolve(file)));
                zip.closeEntry();
            }
        }
        send(ex, 200, "application/zip", bytes.toByteArray(), s.release() + "." + s.lang() + ".zip");
    }

    // ---- catalogue look-ups

    /** Titles whose name holds the query, or that the query names (a file name with year and tags). */
    private List<Title> search(String query) {
        String q = norm(query);
        List<Title> out = new ArrayList<>();
        if (q.isEmpty()) return out;
        for (Title t : titles) {
            String name = norm(t.name());
            if (name.contains(q) || (" " + q + " ").contains(" " + name + " ")) out.add(t);
        }
        return out;
    }

    private List<Sub> subsOf(Title t, int season) {
        List<Sub> out = new ArrayList<>();
        for (Sub s : subs) if (s.title() == t && (season < 0 || s.season() == season)) out.add(s);
        return out;
    }

    private List<Integer> seasons(Title t) {
        List<Integer> out = new ArrayList<>();
        for (Sub s : subs) if (s.title() == t && s.season() > 0 && !out.contains(s.season())) out.add(s.season());
        return out;
    }

    private Title byKey(String key) {
        for (Title t : titles) if (t.key().equals(key)) return t;
        return null;
    }

    private Sub subById(String id) {
        for (Sub s : subs) if (String.valueOf(s.id()).equals(id)) return s;
        return null;
    }

    private Sub subByToken(String token) {
        for (Sub s : subs) if (s.token().equals(token)) return s;
        return null;
    }

    private static String poster(Title t) {
        // Posters point at a host under the reserved .invalid domain, which never resolves, so
        // image loads fail here where the real services return reachable artwork.
        return "https://img.example.invalid/posters/" + t.key() + ".jpg";
    }

    private static String fileName(String file) {
        return file.substring(file.lastIndexOf('/') + 1);
    }

    /** The English name of a catalogue language code, as the services show it ("it" -> "Italian"). */
    private static String languageName(String code) {
        return Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH);
    }

    private static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    // ---- HTTP and text helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) out.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            else out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private void json(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), null);
    }

    private void send(HttpExchange ex, int status, String type, byte[] body, String attachment) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (attachment != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + attachment + "\"");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String str(Object o) {
        return o == null ? "" : o instanceof Double d && d == Math.floor(d) ? String.valueOf(d.longValue()) : o.toString();
    }

    private static List<?> list(Object o) {
        return o instanceof List<?> l ? l : List.of();
    }

    private static String q(String s) {
        return "\"" + esc(s) + "\"";
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Just enough JSON reading for the request bodies the providers send. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Map<String, Object> object(String body) {
            if (body == null || body.isBlank()) return Map.of();
            Object v = new Json(body).value();
            if (v instanceof Map<?, ?> m) {
                @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) m;
                return map;
            }
            return Map.of();
        }

        private Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n' -> b.append('\n');
                            case 't' -> b.append('\t');
                            case 'r' -> b.append('\r');
                            case 'b' -> b.append('\b');
                            case 'f' -> b.append('\f');
                            case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                            default -> b.append(e);
                        }
                    } else {
                        b.append(ch);
                    }
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return switch (word) {
                case "true" -> Boolean.TRUE;
                case "false" -> Boolean.FALSE;
                case "null" -> null;
                default -> Double.parseDouble(word);
            };
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}

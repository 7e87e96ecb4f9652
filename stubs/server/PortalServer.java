// Stand-in (stubs/) for the IPTV portal: player_api.php, get.php (M3U), stream and catch-up URLs.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the IPTV portal (an Xtream Codes style server) the user types into a playlist:
 * player_api.php (login with user_info and server_info, the category and stream lists with their
 * category_id filter, get_vod_info, get_series_info, get_short_epg, get_simple_data_table),
 * get.php and /playlist/{user}/{pass}/{type} (the M3U of the same data), the stream URLs
 * (/live, /movie, /series, the catch-up /timeshift and /streaming/timeshift.php, the HLS segments),
 * and /images/ (the icons). Everything is computed from the data files portal.json (server and
 * accounts) and catalog.json (categories, channels with their daily EPG schedule, movies, series)
 * and from the clock. See stubs/data/README.md.
 */
public final class PortalServer extends StubServer {
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateTimeFormatter TIMESHIFT_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm", Locale.US);
    private static final DateTimeFormatter ID_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm", Locale.US);
    private static final Pattern STREAM = Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.(\\w+)");
    private static final Pattern SEGMENT = Pattern.compile("/hls/([^/]+)/([^/]+)/(\\d+)/(\\d+)\\.ts");
    private static final Pattern TIMESHIFT = Pattern.compile("/timeshift/([^/]+)/([^/]+)/(\\d+)/([^/]+)/(\\d+)\\.(\\w+)");
    private static final Pattern PLAYLIST = Pattern.compile("/playlist/([^/]+)/([^/]+)/([^/]+)");

    private final ZoneId zone;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> liveCategories;
    private final List<Map<String, Object>> vodCategories;
    private final List<Map<String, Object>> seriesCategories;
    private final List<Map<String, Object>> live;
    private final List<Map<String, Object>> vod;
    private final List<Map<String, Object>> series;

    public PortalServer(File dataDir) throws IOException {
        super("portal", dataDir);
        Map<String, Object> portal = readData("portal.json");
        Map<String, Object> catalog = readData("catalog.json");
        String tz = Json.str(portal, "timezone", "");
        zone = tz.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(tz);
        users = Json.list(portal, "users");
        liveCategories = Json.list(catalog, "live_categories");
        vodCategories = Json.list(catalog, "vod_categories");
        seriesCategories = Json.list(catalog, "series_categories");
        live = Json.list(catalog, "live_streams");
        vod = Json.list(catalog, "vod_streams");
        series = Json.list(catalog, "series");
    }

    @Override
    Reply answer(Request req, String path, Map<String, String> q) {
        if (path.equals("/player_api.php")) {
            return playerApi(q);
        }
        if (path.equals("/get.php")) {
            return m3u(q.get("username"), q.get("password"), q.get("type"), q.get("output"));
        }
        Matcher m = PLAYLIST.matcher(path);
        if (m.matches()) {
            return m3u(m.group(1), m.group(2), m.group(3), q.get("output"));
        }
        m = STREAM.matcher(path);
        if (m.matches()) {
            return stream(m.group(1), m.group(2), m.group(3), m.group(4), m.group(5));
        }
        m = SEGMENT.matcher(path);
        if (m.matches()) {
            Reply refused = refuseStream(m.group(1), m.group(2));
            if (refused != null) {
                return refused;
            }
            // Each HLS segment here is the same small MediaFiles.ts() clip, whatever the segment
            // number, once the account passes and the stream_id is a known live channel; a real
            // portal serves that channel's own video.
            return find(live, "stream_id", m.group(3)) == null ? notFound() : bytes("video/mp2t", MediaFiles.ts());
        }
        m = TIMESHIFT.matcher(path);
        if (m.matches()) {
            return timeshift(m.group(1), m.group(2), m.group(5), m.group(4), m.group(3), m.group(6));
        }
        if (path.equals("/streaming/timeshift.php")) {
            return timeshift(q.get("username"), q.get("password"), q.get("stream"), q.get("start"), q.get("duration"), "ts");
        }
        if (path.startsWith("/images/") && path.length() > "/images/".length()) {
            return bytes("image/png", MediaFiles.png(path));
        }
        return notFound();
    }

    // ---- Accounts.

    private Map<String, Object> user(String username, String password) {
        if (username == null || password == null) {
            return null;
        }
        for (Map<String, Object> u : users) {
            if (username.equals(Json.str(u.get("username"))) && password.equals(Json.str(u.get("password")))) {
                return u;
            }
        }
        return null;
    }

    /** "Active", or the data's status when it is another ("Banned", "Disabled"), or "Expired" past exp_date. */
    private String status(Map<String, Object> u) {
        String status = Json.str(u, "status", "Active");
        if (!status.equalsIgnoreCase("Active")) {
            return status;
        }
        String exp = seconds(Json.str(u, "exp_date", null));
        if (exp != null && Long.parseLong(exp) <= System.currentTimeMillis() / 1000) {
            return "Expired";
        }
        return "Active";
    }

    /** A data date (yyyy-MM-dd, midnight in the server's zone) as Unix seconds in text; null stays null. */
    private String seconds(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        return String.valueOf(LocalDate.parse(date).atStartOfDay(zone).toEpochSecond());
    }

    // ---- player_api.php

    private Reply playerApi(Map<String, String> q) {
        Map<String, Object> u = user(q.get("username"), q.get("password"));
        String action = q.get("action");
        if (u == null || (action != null && !action.isEmpty() && !status(u).equals("Active"))) {
            // How an Xtream portal refuses: HTTP 200 with user_info.auth 0 and no status. The
            // login callback (ActionHandler) takes a user_info without status as a failed login.
            return json(200, Json.of("user_info", Json.of("auth", 0L)));
        }
        if (action == null || action.isEmpty()) {
            return json(200, login(u));
        }
        String category = q.get("category_id");
        switch (action) {
            case "get_live_categories":
                return json(200, categories(liveCategories));
            case "get_vod_categories":
                return json(200, categories(vodCategories));
            case "get_series_categories":
                return json(200, categories(seriesCategories));
            case "get_live_streams":
                return json(200, entries(live, category, this::liveEntry));
            case "get_vod_streams":
                return json(200, entries(vod, category, this::vodEntry));
            case "get_series":
                return json(200, entries(series, category, this::seriesEntry));
            case "get_vod_info":
                return json(200, vodInfo(find(vod, "stream_id", q.get("vod_id"))));
            case "get_series_info":
                return json(200, seriesInfo(find(series, "series_id", q.get("series_id"))));
            case "get_short_epg": {
                Map<String, Object> channel = find(live, "stream_id", q.get("stream_id"));
                String limitText = q.get("limit");
                int limit = limitText == null || limitText.isEmpty() ? 4 : Integer.parseInt(limitText);
                return json(200, Json.of("epg_listings", shortEpg(channel, limit)));
            }
            case "get_simple_data_table":
                return json(200, Json.of("epg_listings", dataTable(find(live, "stream_id", q.get("stream_id")))));
            default:
                return json(200, new ArrayList<>());
        }
    }

    private Map<String, Object> login(Map<String, Object> u) {
        List<Object> formats = new ArrayList<>();
        formats.add("m3u8");
        formats.add("ts");
        Map<String, Object> userInfo = Json.of(
                "username", Json.str(u.get("username")),
                "password", Json.str(u.get("password")),
                "message", "",
                "auth", 1L,
                "status", status(u),
                "exp_date", seconds(Json.str(u, "exp_date", null)),
                "is_trial", Json.str(u, "is_trial", "0"),
                "active_cons", Json.str(u, "active_cons", "0"),
                "created_at", seconds(Json.str(u, "created_at", null)),
                "max_connections", Json.str(u, "max_connections", "1"),
                "allowed_output_formats", formats);
        ZonedDateTime now = ZonedDateTime.now(zone);
        Map<String, Object> serverInfo = Json.of(
                "url", "127.0.0.1",
                "port", String.valueOf(port()),
                "https_port", "",
                "server_protocol", "http",
                "rtmp_port", "",
                "timezone", zone.getId(),
                "timestamp_now", now.toEpochSecond(),
                "time_now", SERVER_TIME.format(now),
                "process", Boolean.TRUE);
        return Json.of("user_info", userInfo, "server_info", serverInfo);
    }

    private static List<Object> categories(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : list) {
            out.add(Json.of(
                    "category_id", Json.str(c.get("category_id")),
                    "category_name", Json.str(c.get("category_name")),
                    "parent_id", 0L));
        }
        return out;
    }

    /** No category_id, an empty one or "*" means every category. */
    private static boolean inCategory(Map<String, Object> item, String category) {
        return category == null || category.isEmpty() || category.equals("*")
                || category.equals(Json.str(item.get("category_id")));
    }

    /** A stream list's entries of the category, numbered from 1 in the data's order. */
    private static List<Object> entries(List<Map<String, Object>> list, String category,
            BiFunction<Map<String, Object>, Integer, Map<String, Object>> entry) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (inCategory(list.get(i), category)) {
                out.add(entry.apply(list.get(i), i + 1));
            }
        }
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> item : list) {
            if (id.equals(Json.str(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    private static String categoryName(List<Map<String, Object>> categories, Object id) {
        Map<String, Object> c = find(categories, "category_id", Json.str(id));
        return c == null ? "" : Json.str(c, "category_name", "");
    }

    /** "{portal}" in a data value is this server's address. */
    private String url(String value) {
        return value == null ? "" : value.replace("{portal}", baseUrl());
    }

    private String added(Map<String, Object> item) {
        String s = seconds(Json.str(item, "added", null));
        return s == null ? "" : s;
    }

    private Map<String, Object> liveEntry(Map<String, Object> c, int num) {
        return Json.of(
                "num", (long) num,
                "name", Json.str(c.get("name")),
                "stream_type", "live",
                "stream_id", Json.num(c, "stream_id", 0),
                "stream_icon", url(Json.str(c, "stream_icon", "")),
                "epg_channel_id", Json.str(c, "epg_channel_id", ""),
                "added", added(c),
                "category_id", Json.str(c.get("category_id")),
                "custom_sid", "",
                "tv_archive", Json.num(c, "tv_archive", 0),
                "direct_source", "",
                "tv_archive_duration", Json.num(c, "tv_archive_duration", 0));
    }

    private Map<String, Object> vodEntry(Map<String, Object> m, int num) {
        return Json.of(
                "num", (long) num,
                "name", Json.str(m.get("name")),
                "stream_type", "movie",
                "stream_id", Json.num(m, "stream_id", 0),
                "stream_icon", url(Json.str(m, "stream_icon", "")),
                "rating", Json.str(m, "rating", ""),
                "added", added(m),
                "category_id", Json.str(m.get("category_id")),
                "container_extension", Json.str(m, "container_extension", "mp4"),
                "custom_sid", "",
                "direct_source", "");
    }

    private Map<String, Object> seriesEntry(Map<String, Object> s, int num) {
        return Json.of(
                "num", (long) num,
                "name", Json.str(s.get("name")),
                "series_id", Json.num(s, "series_id", 0),
                "cover", url(Json.str(s, "cover", "")),
                "plot", Json.str(s, "plot", ""),
                "cast", Json.str(s, "cast", ""),
                "director", Json.str(s, "director", ""),
                "genre", Json.str(s, "genre", ""),
                "releaseDate", Json.str(s, "releaseDate", ""),
                "last_modified", added(s),
                "rating", Json.str(s, "rating", ""),
                "backdrop_path", backdrops(s),
                "youtube_trailer", Json.str(s, "youtube_trailer", ""),
                "episode_run_time", Json.str(s, "episode_run_time", ""),
                "category_id", Json.str(s.get("category_id")));
    }

    private List<Object> backdrops(Map<String, Object> item) {
        List<Object> out = new ArrayList<>();
        Object b = item.get("backdrop_path");
        if (b instanceof String && !((String) b).isEmpty()) {
            out.add(url((String) b));
        }
        return out;
    }

    private static String duration(long secs) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    /** get_vod_info; an unknown vod_id gives an empty object. */
    private Map<String, Object> vodInfo(Map<String, Object> m) {
        if (m == null) {
            return new LinkedHashMap<>();
        }
        long secs = Json.num(m, "duration_secs", 0);
        Map<String, Object> info = Json.of(
                "tmdb_id", Json.str(m, "tmdb_id", ""),
                "name", Json.str(m.get("name")),
                "movie_image", url(Json.str(m, "stream_icon", "")),
                "backdrop_path", backdrops(m),
                "youtube_trailer", Json.str(m, "youtube_trailer", ""),
                "genre", Json.str(m, "genre", ""),
                "plot", Json.str(m, "plot", ""),
                "cast", Json.str(m, "cast", ""),
                "rating", Json.str(m, "rating", ""),
                "director", Json.str(m, "director", ""),
                "releasedate", Json.str(m, "releasedate", ""),
                "duration_secs", secs,
                "duration", duration(secs));
        Map<String, Object> data = Json.of(
                "stream_id", Json.num(m, "stream_id", 0),
                "name", Json.str(m.get("name")),
                "added", added(m),
                "category_id", Json.str(m.get("category_id")),
                "container_extension", Json.str(m, "container_extension", "mp4"),
                "custom_sid", "",
                "direct_source", "");
        return Json.of("info", info, "movie_data", data);
    }

    /** get_series_info: seasons, the series' info and its episodes by season number; an unknown series_id gives an empty object. */
    private Map<String, Object> seriesInfo(Map<String, Object> s) {
        if (s == null) {
            return new LinkedHashMap<>();
        }
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        String cover = url(Json.str(s, "cover", ""));
        for (Map<String, Object> season : Json.list(s, "seasons")) {
            long number = Json.num(season, "season_number", 0);
            List<Map<String, Object>> eps = Json.list(season, "episodes");
            String seasonCover = url(Json.str(season, "cover", cover));
            seasons.add(Json.of(
                    "air_date", Json.str(season, "air_date", ""),
                    "episode_count", (long) eps.size(),
                    "id", number,
                    "name", Json.str(season, "name", "Season " + number),
                    "overview", Json.str(season, "overview", ""),
                    "season_number", number,
                    "cover", seasonCover,
                    "cover_big", seasonCover));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : eps) {
                long secs = Json.num(e, "duration_secs", 0);
                Map<String, Object> info = Json.of(
                        "tmdb_id", Json.str(e, "tmdb_id", ""),
                        "releasedate", Json.str(e, "releasedate", ""),
                        "plot", Json.str(e, "plot", ""),
                        "duration_secs", secs,
                        "duration", duration(secs),
                        "movie_image", url(Json.str(e, "movie_image", seasonCover)),
                        "rating", Json.str(e, "rating", ""),
                        "season", number);
                list.add(Json.of(
                        "id", Json.str(e.get("id")),
                        "episode_num", Json.num(e, "episode_num", 0),
                        "title", Json.str(e, "title", ""),
                        "container_extension", Json.str(e, "container_extension", "mp4"),
                        "info", info,
                        "custom_sid", "",
                        "added", added(e),
                        "season", number,
                        "direct_source", ""));
            }
            episodes.put(String.valueOf(number), list);
        }
        // the list entry's fields without its number and id, with the tmdb_id
        Map<String, Object> info = seriesEntry(s, 0);
        info.remove("num");
        info.remove("series_id");
        info.put("tmdb_id", Json.str(s, "tmdb_id", ""));
        return Json.of("seasons", seasons, "info", info, "episodes", episodes);
    }

    // ---- EPG: each channel's "schedule" repeats every day (start "HH:mm"; a programme ends where
    // the next begins), from its archive days back to tomorrow.

    private static final class Programme {
        ZonedDateTime start;
        ZonedDateTime stop;
        String title;
        String description;
    }

    private List<Programme> programmes(Map<String, Object> channel) {
        List<Programme> out = new ArrayList<>();
        if (channel == null) {
            return out;
        }
        List<Map<String, Object>> schedule = new ArrayList<>(Json.list(channel, "schedule"));
        if (schedule.isEmpty()) {
            return out;
        }
        schedule.sort(Comparator.comparing(p -> LocalTime.parse(Json.str(p.get("start")))));
        long days = Math.max(1, Json.num(channel, "tv_archive_duration", 0));
        LocalDate today = LocalDate.now(zone);
        for (LocalDate day = today.minusDays(days); !day.isAfter(today.plusDays(1)); day = day.plusDays(1)) {
            for (int i = 0; i < schedule.size(); i++) {
                Programme p = new Programme();
                p.start = day.atTime(LocalTime.parse(Json.str(schedule.get(i).get("start")))).atZone(zone);
                LocalDateTime end = i + 1 < schedule.size()
                        ? day.atTime(LocalTime.parse(Json.str(schedule.get(i + 1).get("start"))))
                        : day.plusDays(1).atTime(LocalTime.parse(Json.str(schedule.get(0).get("start"))));
                p.stop = end.atZone(zone);
                p.title = Json.str(schedule.get(i), "title", "");
                p.description = Json.str(schedule.get(i), "description", "");
                out.add(p);
            }
        }
        return out;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A listing as the portal sends it: title and description in Base64, times as text. */
    private Map<String, Object> listing(Map<String, Object> channel, Programme p) {
        String epgId = Json.str(channel, "epg_channel_id", "");
        return Json.of(
                "id", Json.str(channel.get("stream_id")) + ID_TIME.format(p.start),
                "epg_id", Json.str(channel.get("stream_id")),
                "title", base64(p.title),
                "lang", "en",
                "start", SERVER_TIME.format(p.start),
                "end", SERVER_TIME.format(p.stop),
                "description", base64(p.description),
                "channel_id", epgId,
                "start_timestamp", String.valueOf(p.start.toEpochSecond()),
                "stop_timestamp", String.valueOf(p.stop.toEpochSecond()));
    }

    /** get_short_epg: the programme on now and the next ones, at most limit. */
    private List<Object> shortEpg(Map<String, Object> channel, int limit) {
        List<Object> out = new ArrayList<>();
        long now = Instant.now().getEpochSecond();
        for (Programme p : programmes(channel)) {
            if (p.stop.toEpochSecond() > now && out.size() < limit) {
                out.add(listing(channel, p));
            }
        }
        return out;
    }

    /**
     * get_simple_data_table: every programme; has_archive 1 for one that has ended within the
     * channel's archive days when the channel keeps an archive (tv_archive 1).
     */
    private List<Object> dataTable(Map<String, Object> channel) {
        List<Object> out = new ArrayList<>();
        long now = Instant.now().getEpochSecond();
        for (Programme p : programmes(channel)) {
            Map<String, Object> l = listing(channel, p);
            long start = p.start.toEpochSecond();
            long stop = p.stop.toEpochSecond();
            l.put("now_playing", start <= now && now < stop ? 1L : 0L);
            l.put("has_archive", inArchive(channel, start) && stop <= now ? 1L : 0L);
            out.add(l);
        }
        return out;
    }

    /** The channel keeps an archive and start lies within its archive days before now. */
    private static boolean inArchive(Map<String, Object> channel, long start) {
        long now = Instant.now().getEpochSecond();
        long days = Json.num(channel, "tv_archive_duration", 0);
        return Json.num(channel, "tv_archive", 0) == 1 && start < now && start >= now - days * 86400;
    }

    // ---- M3U

    private Reply m3u(String username, String password, String type, String output) {
        Map<String, Object> u = user(username, password);
        if (u == null || !status(u).equals("Active")) {
            return text(401, "text/plain; charset=utf-8", "");
        }
        boolean plus = !"m3u".equals(type);
        String liveExt = "m3u8".equals(output) || "hls".equals(output) ? "m3u8" : "ts";
        String base = baseUrl();
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (Map<String, Object> c : live) {
            String name = Json.str(c.get("name"));
            extinf(sb, plus, Json.str(c, "epg_channel_id", ""), name, url(Json.str(c, "stream_icon", "")),
                    categoryName(liveCategories, c.get("category_id")), name);
            sb.append(base).append("/live/").append(username).append('/').append(password).append('/')
                    .append(Json.str(c.get("stream_id"))).append('.').append(liveExt).append('\n');
        }
        for (Map<String, Object> m : vod) {
            String name = Json.str(m.get("name"));
            extinf(sb, plus, "", name, url(Json.str(m, "stream_icon", "")),
                    categoryName(vodCategories, m.get("category_id")), name);
            sb.append(base).append("/movie/").append(username).append('/').append(password).append('/')
                    .append(Json.str(m.get("stream_id"))).append('.')
                    .append(Json.str(m, "container_extension", "mp4")).append('\n');
        }
        // Episodes are named "Series S01 E02", the form the app splits into series, season, episode.
        for (Map<String, Object> s : series) {
            String group = categoryName(seriesCategories, s.get("category_id"));
            for (Map<String, Object> season : Json.list(s, "seasons")) {
                long number = Json.num(season, "season_number", 0);
                for (Map<String, Object> e : Json.list(season, "episodes")) {
                    String name = String.format(Locale.ROOT, "%s S%02d E%02d", Json.str(s.get("name")), number,
                            Json.num(e, "episode_num", 0));
                    extinf(sb, plus, "", name, url(Json.str(s, "cover", "")), group, name);
                    sb.append(base).append("/series/").append(username).append('/').append(password).append('/')
                            .append(Json.str(e.get("id"))).append('.')
                            .append(Json.str(e, "container_extension", "mp4")).append('\n');
                }
            }
        }
        return text(200, "audio/x-mpegurl; charset=utf-8", sb.toString());
    }

    private static void extinf(StringBuilder sb, boolean plus, String id, String name, String logo, String group, String title) {
        sb.append("#EXTINF:-1");
        if (plus) {
            sb.append(" tvg-id=\"").append(id).append("\" tvg-name=\"").append(name)
                    .append("\" tvg-logo=\"").append(logo).append("\" group-title=\"").append(group).append('"');
        }
        sb.append(',').append(title).append('\n');
    }

    // ---- Streams: a wrong account is refused (401), one that is not active too (403), an
    // unknown id is not found; else the small media file of the extension asked for.

    private Reply refuseStream(String username, String password) {
        Map<String, Object> u = user(username, password);
        if (u == null) {
            return text(401, "text/plain; charset=utf-8", "Unauthorized");
        }
        if (!status(u).equals("Active")) {
            return text(403, "text/plain; charset=utf-8", "Forbidden");
        }
        return null;
    }

    private Reply media(String ext, String username, String password, String streamId) {
        switch (ext.toLowerCase(Locale.ROOT)) {
            case "mp4":
            case "m4v":
            case "mov":
                // Any known movie or episode gets the same MediaFiles.mp4() clip in this stub; a
                // real portal sends the chosen title's own file.
                return bytes("video/mp4", MediaFiles.mp4());
            case "m3u8":
                String segment = baseUrl() + "/hls/" + username + "/" + password + "/" + streamId + "/%d.ts";
                return text(200, "application/vnd.apple.mpegurl", MediaFiles.hlsLive(System.currentTimeMillis(), segment));
            default:
                return bytes("video/mp2t", MediaFiles.ts());
        }
    }

    private Reply stream(String kind, String username, String password, String id, String ext) {
        Reply refused = refuseStream(username, password);
        if (refused != null) {
            return refused;
        }
        boolean known;
        if (kind.equals("live")) {
            known = find(live, "stream_id", id) != null;
        } else if (kind.equals("movie")) {
            known = find(vod, "stream_id", id) != null;
        } else {
            known = episode(id) != null;
        }
        if (!known) {
            return notFound();
        }
        if (!kind.equals("live") && ext.equalsIgnoreCase("m3u8")) {
            return notFound();
        }
        return media(ext, username, password, id);
    }

    private Map<String, Object> episode(String id) {
        for (Map<String, Object> s : series) {
            for (Map<String, Object> season : Json.list(s, "seasons")) {
                Map<String, Object> e = find(Json.list(season, "episodes"), "id", id);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Catch-up: /timeshift/{user}/{pass}/{minutes}/{yyyy-MM-dd:HH-mm}/{stream_id}.ts (or .m3u8),
     * or /streaming/timeshift.php with username, password, stream, start, duration. The channel
     * must keep an archive and start (server time) must lie within its archive days.
     */
    private Reply timeshift(String username, String password, String streamId, String start, String minutes, String ext) {
        Reply refused = refuseStream(username, password);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> channel = find(live, "stream_id", streamId);
        if (channel == null || start == null || minutes == null || !minutes.matches("\\d+") || Long.parseLong(minutes) <= 0) {
            return notFound();
        }
        long startSeconds;
        try {
            startSeconds = LocalDateTime.parse(start, TIMESHIFT_START).atZone(zone).toEpochSecond();
        } catch (RuntimeException e) {
            return text(400, "text/plain; charset=utf-8", "Bad start");
        }
        if (!inArchive(channel, startSeconds)) {
            return notFound();
        }
        if (ext.equalsIgnoreCase("m3u8")) {
            // The archive as an HLS recording: clip-long segments over the asked duration.
            long count = (long) Math.ceil(Long.parseLong(minutes) * 60 / MediaFiles.CLIP_SECONDS);
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            sb.append("#EXT-X-TARGETDURATION:").append((int) Math.ceil(MediaFiles.CLIP_SECONDS)).append('\n');
            sb.append("#EXT-X-MEDIA-SEQUENCE:0\n");
            for (long i = 0; i < count; i++) {
                sb.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n", MediaFiles.CLIP_SECONDS));
                sb.append(baseUrl()).append("/hls/").append(username).append('/').append(password).append('/')
                        .append(streamId).append('/').append(i).append(".ts\n");
            }
            sb.append("#EXT-X-ENDLIST\n");
            return text(200, "application/vnd.apple.mpegurl", sb.toString());
        }
        // A .ts catch-up request gets the same short clip whatever start and duration ask for; a
        // real portal sends the recorded programme from that start.
        return bytes("video/mp2t", MediaFiles.ts());
    }
}

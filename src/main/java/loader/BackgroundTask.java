/*
 * Work runs on a shared daemon pool, one submission per execute, and work() chooses the branch
 * from kind. The result, or an empty list if anything threw, is posted through a main-looper
 * Handler, so resultHandler and endHandler always run on the main thread. The playlist branches
 * read MyApp's lists when the worker starts, not when execute is called.
 */
package loader;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import playlist.PlaylistItem;

/**
 * The M3U work of the loading screen, off the main thread. kind:
 * 0 the playlist's live entries (MyApp.liveItems) as EPGChannel objects to store;
 * 1 the movie entries (MyApp.movieItems) as MovieModel objects;
 * 2 the series entries (MyApp.seriesItems) as SeriesModel objects (one per series) followed by
 *   their EpisodeModel objects ("Name S01 E02" titles give series, season and episode);
 * 3 fetches the M3U at the URL given as execute's first argument and parses it into PlaylistItems
 *   (empty when it cannot be read).
 * The result goes to resultHandler on the main thread unless the task was cancelled; endHandler
 * runs after that in either case.
 */
public class BackgroundTask {
    /**
     * A cached pool makes a thread for each submission that finds none idle and reuses idle ones.
     * Daemon threads do not keep the process's JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "BackgroundTask");
        t.setDaemon(true);
        return t;
    });
    /**
     * Lazy group 1 takes the show name, then S with 1 to 3 digits and E with 1 to 4 digits, with
     * optional space, dot, underscore or dash separators. For example, "Dark.S1E12.720p" gives
     * "Dark", "1", "12".
     */
    private static final Pattern EPISODE = Pattern.compile("^(.*?)[\\s._-]*[Ss](\\d{1,3})[\\s._-]*[Ee](\\d{1,4})\\b.*$");

    public final int kind;
    /**
     * Set on the main thread just before the callbacks, so it turns true even when the result is
     * dropped.
     */
    public volatile boolean finished;
    /**
     * Checked only at delivery time, so a cancel that comes after the work finished but before the
     * post runs still drops the result.
     */
    public volatile boolean cancelled;
    public TaskCallback resultHandler;
    public Runnable endHandler;
    private Future<?> future;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    /**
     * Each call submits again; future keeps only the latest submission, and that is the one cancel
     * acts on.
     */
    public void execute(Object first, Object second) {
        Handler main = new Handler(Looper.getMainLooper());
        future = EXECUTOR.submit(() -> {
            Object result;
            try {
                result = work(first);
            } catch (Exception e) {
                // Any exception, such as a bad URL, an IO error, a non-String first argument or a
                // parse failure, becomes an empty list. The callback therefore cannot tell a
                // failure from an empty playlist.
                result = new ArrayList<>();
            }
            Object done = result;
            main.post(() -> {
                finished = true;
                if (!cancelled && resultHandler != null) {
                    resultHandler.onResult(done);
                }
                if (endHandler != null) {
                    endHandler.run();
                }
            });
        });
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        // Returns false when called before execute or after the work ended, but cancelled stays
        // true either way, so a result not yet delivered is still dropped.
        return future != null && future.cancel(mayInterrupt);
    }

    private Object work(Object first) throws Exception {
        MyApp app = MyApp.getInstance();
        switch (kind) {
            case 0:
                return models(app.liveItems, EPGChannel.class);
            case 1:
                return models(app.movieItems, MovieModel.class);
            case 2:
                return series(app.seriesItems);
            // Covers kind 3 and any other value; first must be the playlist URL as a String.
            default:
                return PlaylistItem.parse(fetch((String) first));
        }
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Connect timeout is 30 s; the 60 s read timeout applies to each read, not to the whole
        // download. The body is buffered in memory and decoded as UTF-8 whatever the server
        // declares.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The extension of the URL's path ("mkv" of ".../12.mkv"), "" if none. */
    private static String extension(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    // The models are built from JSON under their stored field names, as the server's lists are;
    // each model takes the fields it has (channels num, movies container_extension).

    private static <T> List<T> models(List<PlaylistItem> items, Class<T> type) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PlaylistItem item = items.get(i);
            JsonObject o = new JsonObject();
            // num and stream_id are both the 1-based playlist position, so the first entry gets
            // "1". They follow playlist order and shift if entries are added or removed earlier.
            o.addProperty("num", String.valueOf(i + 1));
            o.addProperty("name", orEmpty(item.name));
            o.addProperty("stream_id", String.valueOf(i + 1));
            o.addProperty("stream_icon", orEmpty(item.logo));
            // The group title serves as both id and name; entries without a group all share
            // category "".
            o.addProperty("category_id", orEmpty(item.group));
            o.addProperty("category_name", orEmpty(item.group));
            o.addProperty("container_extension", extension(item.url));
            o.addProperty("url", item.url);
            list.add(gson.fromJson(o, type));
        }
        return list;
    }

    private static List<Object> series(List<PlaylistItem> items) {
        Gson gson = new Gson();
        Map<String, SeriesModel> shows = new LinkedHashMap<>();
        List<EpisodeModel> episodes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PlaylistItem item = items.get(i);
            String title = orEmpty(item.name);
            String showName = title;
            // Defaults when the title does not match: the whole title is the show, season 1, and
            // the episode number is the 1-based playlist position.
            int season = 1;
            String episode = String.valueOf(i + 1);
            Matcher m = EPISODE.matcher(title);
            // A title like "S01E02" alone matches with an empty name; it falls back to the
            // defaults instead of making a nameless show.
            if (m.matches() && !m.group(1).trim().isEmpty()) {
                showName = m.group(1).trim();
                season = Integer.parseInt(m.group(2));
                // Parsing then printing drops leading zeros, so "02" becomes "2". The season's int
                // does the same.
                episode = String.valueOf(Integer.parseInt(m.group(3)));
            }
            // The first entry seen for a show supplies its cover and category. series_id counts
            // shows in order of first appearance, starting at 1, and the LinkedHashMap keeps that
            // order.
            if (!shows.containsKey(showName)) {
                JsonObject s = new JsonObject();
                s.addProperty("name", showName);
                s.addProperty("series_id", String.valueOf(shows.size() + 1));
                s.addProperty("cover", orEmpty(item.logo));
                s.addProperty("category_id", orEmpty(item.group));
                s.addProperty("category_name", orEmpty(item.group));
                shows.put(showName, gson.fromJson(s, SeriesModel.class));
            }
            JsonObject e = new JsonObject();
            // Episode ids are playlist positions across all shows, not numbered within each show.
            e.addProperty("id", String.valueOf(i + 1));
            e.addProperty("title", title);
            e.addProperty("episode_num", episode);
            e.addProperty("season", String.valueOf(season));
            e.addProperty("container_extension", extension(item.url));
            e.addProperty("stream_icon", orEmpty(item.logo));
            e.addProperty("series_name", showName);
            // Locale.ROOT keeps the digits ASCII on every device language, for example "Season 1".
            e.addProperty("season_name", String.format(Locale.ROOT, "Season %d", season));
            e.addProperty("category_name", orEmpty(item.group));
            e.addProperty("url", item.url);
            episodes.add(gson.fromJson(e, EpisodeModel.class));
        }
        // Shows come first, then all episodes, in one list; the receiver must split it by element
        // type.
        List<Object> list = new ArrayList<>(shows.values());
        list.addAll(episodes);
        return list;
    }
}

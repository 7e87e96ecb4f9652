package iptv.player.smarterse.activities;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.StoreListener;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.ResumeModel;
import iptv.player.smarterse.models.SeriesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The app's store: one Realm holding the current playlist's channels, movies, series and episodes
 * with their favourite, lock and recently-viewed flags. Screens call the same query under several
 * names; each group of names below is one method.
 *
 * Channels, movies and series are found by name in every write, the key the preference lists
 * (favourites, locks, recents, user groups) keep, so that the flags can be set again after a sync.
 */
public final class ChannelRepository {
    private static ChannelRepository instance;

    /** Episodes of the series SeasonActivity shows, by season name (playlists without a server). */
    public static HashMap<String, List<EpisodeModel>> seasonMap;

    /** The default Realm of the app. */
    public Realm realm;

    private ChannelRepository() {
        realm = Realm.getDefaultInstance();
    }

    public static synchronized ChannelRepository getInstance() {
        if (instance == null) {
            instance = new ChannelRepository();
        }
        return instance;
    }

    // ---- Queries. category: a server category or one of the fixed ids all_id, fav_id, lock_id,
    // resume_id. filter: part of the name, any case ("" = all). m3u: the playlist is M3U, whose
    // items carry the category name but no server category id. sort: the saved live_order /
    // vod_order / series_order, the index of the sort list: 0 default (stored order, as the server
    // or playlist gave it), 1 A-Z, 2 Z-A by name.

    /** Channels of a category. */
    public RealmResults<EPGChannel> getChannelsByCategory(CategoryModel category, String filter, boolean m3u, int sort) {
        return sorted(inCategory(realm.where(EPGChannel.class), category, filter, m3u), sort);
    }

    public RealmResults<EPGChannel> getChannels(CategoryModel category, String filter, boolean m3u, int sort) {
        return getChannelsByCategory(category, filter, m3u, sort);
    }

    public RealmResults<EPGChannel> queryChannels(CategoryModel category, String filter, boolean m3u, int sort) {
        return getChannelsByCategory(category, filter, m3u, sort);
    }

    public RealmResults<EPGChannel> getCategoryChannels(CategoryModel category, String filter, boolean m3u, int sort) {
        return getChannelsByCategory(category, filter, m3u, sort);
    }

    public RealmResults<EPGChannel> searchChannels(CategoryModel category, String filter, boolean m3u, int sort) {
        return getChannelsByCategory(category, filter, m3u, sort);
    }

    public RealmResults<EPGChannel> getLiveChannels(CategoryModel category, String filter, boolean m3u, int sort) {
        return getChannelsByCategory(category, filter, m3u, sort);
    }

    /** Channels of a user group: names is the group's list of channel names (from the prefs). */
    public RealmResults<EPGChannel> getChannelsFromList(String filter, List names) {
        String[] values = new String[names.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (String) names.get(i);
        }
        RealmQuery<EPGChannel> query = realm.where(EPGChannel.class).in("name", values);
        if (filter.length() > 0) {
            query.contains("name", filter, Case.INSENSITIVE);
        }
        return query.findAll();
    }

    public RealmResults<EPGChannel> filterChannels(String filter, List names) {
        return getChannelsFromList(filter, names);
    }

    public RealmResults<EPGChannel> getChannelsInList(String filter, List names) {
        return getChannelsFromList(filter, names);
    }

    public RealmResults<EPGChannel> searchChannels(String filter, List names) {
        return getChannelsFromList(filter, names);
    }

    /** Movies of a category. */
    public RealmResults<MovieModel> getMoviesByCategory(CategoryModel category, String filter, boolean m3u, int sort) {
        return sorted(inCategory(realm.where(MovieModel.class), category, filter, m3u), sort);
    }

    public RealmResults<MovieModel> getVods(CategoryModel category, String filter, boolean m3u, int sort) {
        return getMoviesByCategory(category, filter, m3u, sort);
    }

    public RealmResults<MovieModel> queryMovies(CategoryModel category, String filter, boolean m3u, int sort) {
        return getMoviesByCategory(category, filter, m3u, sort);
    }

    public RealmResults<MovieModel> searchMovies(CategoryModel category, String filter, boolean m3u, int sort) {
        return getMoviesByCategory(category, filter, m3u, sort);
    }

    public RealmResults<MovieModel> queryVods(CategoryModel category, String filter, boolean m3u, int sort) {
        return getMoviesByCategory(category, filter, m3u, sort);
    }

    public RealmResults<MovieModel> getMovies(CategoryModel category, String filter, boolean m3u, int sort) {
        return getMoviesByCategory(category, filter, m3u, sort);
    }

    /** Series of a category. */
    public RealmResults<SeriesModel> getSeriesByCategory(CategoryModel category, String filter, boolean m3u, int sort) {
        return sorted(inCategory(realm.where(SeriesModel.class), category, filter, m3u), sort);
    }

    public RealmResults<SeriesModel> querySeries(CategoryModel category, String filter, boolean m3u, int sort) {
        return getSeriesByCategory(category, filter, m3u, sort);
    }

    public RealmResults<SeriesModel> searchSeries(CategoryModel category, String filter, boolean m3u, int sort) {
        return getSeriesByCategory(category, filter, m3u, sort);
    }

    public RealmResults<SeriesModel> getSeries(CategoryModel category, String filter, boolean m3u, int sort) {
        return getSeriesByCategory(category, filter, m3u, sort);
    }

    public RealmResults<SeriesModel> queryByCategory(CategoryModel category, String filter, boolean m3u, int sort) {
        return getSeriesByCategory(category, filter, m3u, sort);
    }

    public SeriesModel findSeries(String name) {
        return realm.where(SeriesModel.class).equalTo("name", name).findFirst();
    }

    private static <E> RealmQuery<E> inCategory(RealmQuery<E> query, CategoryModel category, String filter, boolean m3u) {
        String id = category.getId();
        if (id.equalsIgnoreCase("fav_id")) {
            query.equalTo("is_favorite", true);
        } else if (id.equalsIgnoreCase("lock_id")) {
            query.equalTo("is_locked", true);
        } else if (id.equalsIgnoreCase("resume_id")) {
            query.equalTo("is_recent", true);
        } else if (!id.equalsIgnoreCase("all_id")) {
            if (m3u) {
                query.equalTo("category_name", category.getName());
            } else {
                query.equalTo("category_id", id);
            }
        }
        if (filter.length() > 0) {
            query.contains("name", filter, Case.INSENSITIVE);
        }
        return query;
    }

    private static <E> RealmResults<E> sorted(RealmQuery<E> query, int sort) {
        switch (sort) {
            case 1:
                return query.sort("name", Sort.ASCENDING).findAll();
            case 2:
                return query.sort("name", Sort.DESCENDING).findAll();
            default:
                return query.findAll();
        }
    }

    // ---- Lists the screens save to the preferences (names, each once).

    public List<String> getFavoriteChannels() {
        return namesWhere(EPGChannel.class, "is_favorite", EPGChannel::getName);
    }

    public List<String> getLockedChannels() {
        return namesWhere(EPGChannel.class, "is_locked", EPGChannel::getName);
    }

    public ArrayList<String> getRecentChannels() {
        return namesWhere(EPGChannel.class, "is_recent", EPGChannel::getName);
    }

    public List<String> getFavoriteMovies() {
        return namesWhere(MovieModel.class, "is_favorite", MovieModel::getName);
    }

    public List<String> getFavoriteSeries() {
        return namesWhere(SeriesModel.class, "is_favorite", SeriesModel::getName);
    }

    /** The movies being watched, with their position, as the preferences keep them. */
    public List<ResumeModel> getMovieList() {
        ArrayList<ResumeModel> list = new ArrayList<>();
        for (MovieModel movie : realm.where(MovieModel.class).equalTo("is_recent", true).findAll()) {
            ResumeModel resume = new ResumeModel();
            resume.setName(movie.getName());
            resume.setTmdb_id(movie.getTmdb_id());
            resume.setLast_position(movie.getTime());
            resume.setPro(movie.getPro());
            list.add(resume);
        }
        return list;
    }

    /** The names of the stored items whose flag is set, each once. */
    private <E extends RealmModel> ArrayList<String> namesWhere(Class<E> type, String flag, Function<E, String> name) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (E item : realm.where(type).equalTo(flag, true).findAll()) {
            names.add(name.apply(item));
        }
        return new ArrayList<>(names);
    }

    // ---- Writes: each runs in a background transaction; the listener is told on the main thread
    // once it is stored.

    public void setFavorite(String name, boolean value, StoreListener listener) {
        writeNamed(EPGChannel.class, name, channel -> channel.setIs_favorite(value), listener);
    }

    public void setLocked(String name, boolean value, StoreListener listener) {
        writeNamed(EPGChannel.class, name, channel -> channel.setIs_locked(value), listener);
    }

    /**
     * Recently viewed flag of a channel (the resume_id list). Once stored, the recent channels'
     * names are kept in the preferences too, where a sync reads them to set the flag again.
     */
    public void setRecent(String name, boolean value, StoreListener listener) {
        writeNamed(EPGChannel.class, name, channel -> channel.setIs_recent(value), () -> {
            new PreferenceHelper(MyApp.getInstance()).setLiveRecents(getRecentChannels());
            listener.onComplete();
        });
    }

    public void setMovieFavorite(String name, boolean value, StoreListener listener) {
        writeNamed(MovieModel.class, name, movie -> movie.setIs_favorite(value), listener);
    }

    public void setSeriesFavorite(String name, boolean value, StoreListener listener) {
        writeNamed(SeriesModel.class, name, series -> series.setIs_favorite(value), listener);
    }

    /** Resume state of a movie: recently viewed, last position (ms) and progress (%). */
    public void updateMovie(String name, String tmdbId, boolean recent, long position, int progress, StoreListener listener) {
        writeNamed(MovieModel.class, name, movie -> {
            movie.setTmdb_id(tmdbId);
            movie.setIs_recent(recent);
            movie.setTime(position);
            movie.setPro(progress);
        }, listener);
    }

    /** Resume state of a series: recently viewed, season and episode last watched. */
    public void updateSeries(String name, boolean recent, int seasonPos, int episodePos, StoreListener listener) {
        writeNamed(SeriesModel.class, name, series -> {
            series.setIs_recent(recent);
            series.setSeason_pos(seasonPos);
            series.setEpisode_pos(episodePos);
        }, listener);
    }

    /** Changes every stored item of that type and name in one background transaction. */
    private <E extends RealmModel> void writeNamed(Class<E> type, String name, Consumer<E> change, StoreListener listener) {
        // Realm calls onSuccess on the calling (main) thread.
        realm.executeTransactionAsync(bg -> {
            for (E item : bg.where(type).equalTo("name", name).findAll()) {
                change.accept(item);
            }
        }, (Realm.Transaction.OnSuccess) listener::onComplete);
    }
}

/*
 * Turns each edit of a search field into a refresh of one screen's list. The constructor binds one
 * watcher to one screen through an integer kind and the screen object. On each edit,
 * afterTextChanged casts that object to the type the kind expects and runs the matching search.
 * Most searches ask the ChannelRepository singleton for filtered channels, movies or series, push
 * the result into the screen's adapter, and then reset the selection or scroll to the top. Others
 * rebuild a category adapter, query Realm directly across three content types, or hand the text to
 * a fragment.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.adapter.CategoryCountAdapter;
import app.ui.adapter.SearchResultAdapter;
import app.ui.adapter.LiveCategoryAdapter;

import app.category.AdultCategoryList;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import iptv.player.smarterse.activities.CategoryActivity;
import iptv.player.smarterse.activities.CategoryClickCallback;
import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.LiveChannelActivity;
import iptv.player.smarterse.activities.MovieActivity;
import iptv.player.smarterse.activities.MovieSecondActivity;
import iptv.player.smarterse.activities.ResultClickListener;
import iptv.player.smarterse.activities.SearchActivity;
import iptv.player.smarterse.activities.SeriesActivity;
import iptv.player.smarterse.activities.SeriesSecondActivity;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import app.tasks.DelayedRunnable;

import app.screens.ChannelSearchFragment;
import app.screens.SearchFragment;

import util.Ordinals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state beyond its two final fields, so one instance can stay attached to its field for
 * the screen's lifetime. If kind does not match target's actual class, the first edit fails with a
 * ClassCastException.
 */
public final class SearchTextWatcher implements android.text.TextWatcher {

    // Selects which screen the watcher serves; target is that screen.
    public final int kind;
    public final Object target;

    /**
     * Neither argument is checked here. Kinds 0 to 10 pick a specific handler, and every other
     * value, negative ones included, falls through to the channel-search fragment handler.
     */
    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Only afterTextChanged does any work, dispatched by `kind` below.
    @Override public final void onTextChanged(CharSequence c, int start, int before, int count) {
    }

    @Override public final void beforeTextChanged(CharSequence c, int start, int count, int after) {
    }

    /**
     * Runs after every change to the Editable. Each handler receives zeros for start, before and
     * count, which none of them read, and gets the Editable as a CharSequence.
     */
    @Override public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: searchLiveChannelsMobile(0, 0, 0, s); break;
            case 1: searchLiveMobile(0, 0, 0, s); break;
            case 2: filterCategories(0, 0, 0, s); break;
            case 3: searchLive(0, 0, 0, s); break;
            case 4: searchLiveChannels(0, 0, 0, s); break;
            case 5: searchMovies(0, 0, 0, s); break;
            case 6: searchMoviesSecond(0, 0, 0, s); break;
            case 7: searchAll(0, 0, 0, s); break;
            case 8: searchSeries(0, 0, 0, s); break;
            case 9: searchSeriesSecond(0, 0, 0, s); break;
            case 10: forwardSearch(0, 0, 0, s); break;
            // Catches kind 11 and any other value not matched above.
            default: restartChannelSearch(0, 0, 0, s); break;
        }
    }

    /**
     * Rebuilds activity.channels from the current text, pushes it to the adapter and scrolls to
     * the top. Empty text gets no special case, so clearing the field runs the same search with an
     * empty string.
     */
    private void searchLiveChannelsMobile(int start, int before, int count, CharSequence s) {
        LiveChannelMobileActivity activity = (LiveChannelMobileActivity) target;
        String text = s.toString();
        // Indices from 5 on address the named groups
        boolean isGroupSelected = activity.categoryIndex > 4 && activity.categoryIndex < activity.settings.getCustomGroupNames().size() + 5;
        // Worked example: with three named groups, indices 5, 6 and 7 select a group and map to
        // names at positions 0, 1 and 2. Indices 0 to 4, and 8 and above, take the category path
        // below.
        if (isGroupSelected) {
            if (activity.settings.getCustomGroupNames().size() > 0) {
                String category = activity.settings.getCustomGroupNames().get(activity.categoryIndex - 5);
                // A group is searched by narrowing its saved channel list with filterChannels
                // rather than by querying a category.
                List list = activity.settings.getGroupChannels(category);
                activity.channels = ChannelRepository.getInstance().filterChannels(text, list);
            }
        } else {
            // categories is indexed by the same categoryIndex as the group test. The playlist type
            // and the live sort order are passed through so the repository can pick its query and
            // ordering.
            activity.channels = ChannelRepository.getInstance().searchChannels(activity.categories.get(activity.categoryIndex), text, activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
        }
        // The adapter update follows the assignment in both branches so it always receives the
        // current list. Scrolling to 0 brings the first match into view.
        activity.channelAdapter.setItems(-1, activity.channels);
        activity.channelRecycler.scrollToPosition(0);
    }
    /**
     * Same flow as searchLiveChannelsMobile, for LiveMobileActivity, with the same mapping of
     * indices onto named groups and categories.
     */
    private void searchLiveMobile(int start, int before, int count, CharSequence s) {
        LiveMobileActivity activity = (LiveMobileActivity) target;
        String text = s.toString();
        boolean isGroupSelected = activity.categoryIndex > 4 && activity.categoryIndex < activity.settings.getCustomGroupNames().size() + 5;
        if (isGroupSelected) {
            if (activity.settings.getCustomGroupNames().size() > 0) {
                String category = activity.settings.getCustomGroupNames().get(activity.categoryIndex - 5);
                List list = activity.settings.getGroupChannels(category);
                activity.channels = ChannelRepository.getInstance().filterChannels(text, list);
            }
        } else {
            activity.channels = ChannelRepository.getInstance().searchChannels(activity.categories.get(activity.categoryIndex), text, activity.settings.isM3uPlaylist(), activity.settings.getLiveOrder());
        }
        activity.channelAdapter.setItems(-1, activity.channels);
        activity.channelRecycler.scrollToPosition(0);
    }
    /**
     * An empty query restores the full list through loadCategoryList at the saved startPosition.
     * Otherwise, it keeps the categories whose name contains the text and installs a fresh adapter
     * over that subset, which replaces the one shown.
     */
    private void filterCategories(int start, int before, int count, CharSequence s) {
        CategoryActivity activity = (CategoryActivity) target;
        String search = s.toString();
        if (search.isEmpty()) {
            activity.loadCategoryList(activity.startPosition);
        } else {
            ArrayList<CategoryModel> list = new ArrayList<>();
            for (CategoryModel model : activity.categories) {
                // Both sides are lowercased with the default locale, so "NEWS" matches a category
                // named "World News". A category with a null name would fail here with a
                // NullPointerException.
                if (model.getName().toLowerCase().contains(search.toLowerCase())) {
                    list.add(model);
                }
            }
            boolean isM3u = activity.settings.isM3uPlaylist();
            CategoryClickCallback callback;
            // Ordinals 1 and 2 build a CategoryCountAdapter, differing in one flag and in callback
            // mode 0 or 1. Any other ordinal builds a LiveCategoryAdapter with mode 2 that keeps
            // startPosition.
            switch (Ordinals.ordinal(MyApp.contentType)) {
                case 1:
                    callback = new CategoryClickCallback(activity, 0);
                    CategoryCountAdapter movieAdapter = new CategoryCountAdapter(activity, list, 0, true, isM3u, true, callback);
                    activity.categoryList.setAdapter(movieAdapter);
                    break;
                case 2:
                    callback = new CategoryClickCallback(activity, 1);
                    CategoryCountAdapter seriesAdapter = new CategoryCountAdapter(activity, list, 0, true, isM3u, false, callback);
                    activity.categoryList.setAdapter(seriesAdapter);
                    break;
                default:
                    callback = new CategoryClickCallback(activity, 2);
                    LiveCategoryAdapter liveAdapter = new LiveCategoryAdapter(activity, list, isM3u, true, activity.startPosition, callback);
                    activity.categoryList.setAdapter(liveAdapter);
                    break;
            }
        }
    }
    /**
     * TV counterpart of the mobile channel search, reading the same settings under the name prefs.
     * After updating the adapter, it resets the grid's selected position to 0 as well as
     * scrolling, so focus lands on the first result.
     */
    private void searchLive(int start, int before, int count, CharSequence s) {
        LiveActivity activity = (LiveActivity) target;
        String text = s.toString();
        boolean isGroupSelected = activity.categoryIndex > 4 && activity.categoryIndex < activity.prefs.getCustomGroupNames().size() + 5;
        if (isGroupSelected) {
            if (activity.prefs.getCustomGroupNames().size() > 0) {
                String category = activity.prefs.getCustomGroupNames().get(activity.categoryIndex - 5);
                List list = activity.prefs.getGroupChannels(category);
                activity.channels = ChannelRepository.getInstance().filterChannels(text, list);
            }
        } else {
            activity.channels = ChannelRepository.getInstance().searchChannels(activity.categories.get(activity.categoryIndex), text, activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
        }
        activity.channelAdapter.setItems(-1, activity.channels);
        activity.channelGrid.setSelectedPosition(0);
        activity.channelGrid.scrollToPosition(0);
    }
    /**
     * Identical to searchLive for LiveChannelActivity, including the field names prefs,
     * channelAdapter and channelGrid.
     */
    private void searchLiveChannels(int start, int before, int count, CharSequence s) {
        LiveChannelActivity activity = (LiveChannelActivity) target;
        String text = s.toString();
        boolean isGroupSelected = activity.categoryIndex > 4 && activity.categoryIndex < activity.prefs.getCustomGroupNames().size() + 5;
        if (isGroupSelected) {
            if (activity.prefs.getCustomGroupNames().size() > 0) {
                String category = activity.prefs.getCustomGroupNames().get(activity.categoryIndex - 5);
                List list = activity.prefs.getGroupChannels(category);
                activity.channels = ChannelRepository.getInstance().filterChannels(text, list);
            }
        } else {
            activity.channels = ChannelRepository.getInstance().searchChannels(activity.categories.get(activity.categoryIndex), text, activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
        }
        activity.channelAdapter.setItems(-1, activity.channels);
        activity.channelGrid.setSelectedPosition(0);
        activity.channelGrid.scrollToPosition(0);
    }
    /**
     * Empty text is ignored, so clearing the field leaves the last results on screen. Otherwise,
     * it re-searches within the selected category using the screen's sort order and refreshes the
     * existing adapter in place through updateData.
     */
    private void searchMovies(int start, int before, int count, CharSequence s) {
        if (!s.toString().isEmpty()) {
            MovieActivity activity = (MovieActivity) target;
            String text = s.toString();
            activity.movies = ChannelRepository.getInstance().searchMovies(activity.categories.get(activity.selectedCategory), text, activity.settings.isM3uPlaylist(), activity.sortOrder);
            activity.movieAdapter.updateData(activity.movies);
            activity.recycler_movie.setSelectedPosition(0);
        }
    }
    /**
     * Same as searchMovies for MovieSecondActivity, whose category list, position, settings helper
     * and order are named categoryList, catPos, sessionHelper and vodOrder.
     */
    private void searchMoviesSecond(int start, int before, int count, CharSequence s) {
        if (!s.toString().isEmpty()) {
            MovieSecondActivity activity = (MovieSecondActivity) target;
            String text = s.toString();
            activity.vodList = ChannelRepository.getInstance().searchMovies(activity.categoryList.get(activity.catPos), text, activity.sessionHelper.isM3uPlaylist(), activity.vodOrder);
            activity.movieAdapter.updateData(activity.vodList);
            activity.recyclerView.setSelectedPosition(0);
        }
    }
    /**
     * Searches channels, movies and series in Realm in one pass and shows each section only when
     * it has hits. Empty text is skipped, so the previous results stay visible.
     */
    private void searchAll(int start, int before, int count, CharSequence s) {
        if (!s.toString().isEmpty()) {
            SearchActivity activity = (SearchActivity) target;
            String text = s.toString();
            ChannelRepository repository = ChannelRepository.getInstance();
            boolean isM3u = activity.settings.isM3uPlaylist();
            Realm realm = repository.realm;
            // Starts as category_name and is switched to category_id for Xtream before the movie
            // query. The channel query names its fields directly and does not read this variable.
            String categoryField = "category_name";
            RealmResults channelResults;
            // For an M3U playlist, adult channels are left out by category name: the name
            // condition is combined with conditions on category_name against three fixed terms.
            // For Xtream, they are left out by category id: a single category taken from
            // AdultCategoryList.liveIds, with "" when that list is empty.
            if (isM3u) {
                RealmQuery query = realm.where(EPGChannel.class);
                // The text is lowercased with Locale.ROOT, and Case.INSENSITIVE also ignores case
                // in the match. For example, "BBC" becomes "bbc" and still matches a channel named
                // "BBC One".
                query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                // In a Realm query, not() negates the condition that follows it, and consecutive
                // conditions are joined by AND. A channel is therefore kept only if its name
                // matches and its category_name contains none of the three terms.
                query.not();
                query.contains("category_name", "xxx", Case.INSENSITIVE);
                query.not();
                query.contains("category_name", "adult", Case.INSENSITIVE);
                query.not();
                query.contains("category_name", "porn", Case.INSENSITIVE);
                channelResults = query.findAll();
            } else {
                RealmQuery query = realm.where(EPGChannel.class);
                query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                List liveCategories = AdultCategoryList.liveIds;
                query.notEqualTo("category_id", liveCategories.size() > 0 ? (String) liveCategories.get(0) : "");
                channelResults = query.findAll();
            }
            // Stored on the activity so that the visibility checks and adapters below read the
            // same results.
            activity.channelResults = channelResults;
            // The repository and playlist type are fetched again from the same singleton and
            // settings the channel query used, so both queries see the same playlist type.
            ChannelRepository movieRepository = ChannelRepository.getInstance();
            boolean isM3uMovies = activity.settings.isM3uPlaylist();
            Realm movieRealm = movieRepository.realm;
            // Only Xtream swaps the field. The M3U branch therefore tests category_name against
            // the terms, while the Xtream branch compares category_id against an id.
            if (!isM3uMovies) {
                categoryField = "category_id";
            }
            RealmResults movieResults;
            if (isM3uMovies) {
                RealmQuery query = movieRealm.where(MovieModel.class);
                query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                query.not();
                query.contains(categoryField, "xxx", Case.INSENSITIVE);
                query.not();
                query.contains(categoryField, "adult", Case.INSENSITIVE);
                query.not();
                query.contains(categoryField, "porn", Case.INSENSITIVE);
                movieResults = query.findAll();
            } else {
                // Mirrors the channel query's Xtream branch, taking its category id from
                // AdultCategoryList.movieIds.
                RealmQuery query = movieRealm.where(MovieModel.class);
                query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                List movieCategories = AdultCategoryList.movieIds;
                query.notEqualTo(categoryField, movieCategories.size() > 0 ? (String) movieCategories.get(0) : "");
                movieResults = query.findAll();
            }
            activity.movieResults = movieResults;
            // Series get only the name condition, for M3U and Xtream alike.
            RealmQuery query = ChannelRepository.getInstance().realm.where(SeriesModel.class);
            query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            activity.seriesResults = query.findAll();
            // Each of the three sections follows one pattern. With results, it shows the title and
            // list and attaches a new SearchResultAdapter whose extra is the activity, whose
            // callback is a ResultClickListener (0 for channels, 1 for movies, 2 for series) and
            // whose data is the results. With null or no results, both views are set to GONE so
            // they take no space.
            if (activity.channelResults != null && activity.channelResults.size() > 0) {
                activity.channelTitle.setVisibility(View.VISIBLE);
                activity.channelList.setVisibility(View.VISIBLE);
                ResultClickListener listener = new ResultClickListener(activity, 0);
                SearchResultAdapter adapter = new SearchResultAdapter(2);
                adapter.extra = activity;
                adapter.callback = listener;
                // The channel adapter is kept on the activity before it is filled, so
                // activity.channelAdapter and the adapter attached below are the same object.
                activity.channelAdapter = adapter;
                adapter.data = activity.channelResults;
                adapter.notifyDataSetChanged();
                activity.channelList.setAdapter(activity.channelAdapter);
            } else {
                activity.channelTitle.setVisibility(View.GONE);
                activity.channelList.setVisibility(View.GONE);
            }
            if (activity.movieResults != null && activity.movieResults.size() > 0) {
                activity.movieTitle.setVisibility(View.VISIBLE);
                activity.movieList.setVisibility(View.VISIBLE);
                ResultClickListener listener = new ResultClickListener(activity, 1);
                SearchResultAdapter adapter = new SearchResultAdapter(4);
                adapter.extra = activity;
                adapter.callback = listener;
                // Like the channel section, the movie adapter is stored on the activity and then
                // attached through that field.
                activity.movieAdapter = adapter;
                adapter.data = activity.movieResults;
                adapter.notifyDataSetChanged();
                activity.movieList.setAdapter(activity.movieAdapter);
            } else {
                activity.movieTitle.setVisibility(View.GONE);
                activity.movieList.setVisibility(View.GONE);
            }
            if (activity.seriesResults != null && activity.seriesResults.size() > 0) {
                activity.seriesTitle.setVisibility(View.VISIBLE);
                activity.seriesList.setVisibility(View.VISIBLE);
                ResultClickListener listener = new ResultClickListener(activity, 2);
                // Unlike the other two sections, the series adapter is not kept on the activity,
                // and its data is set without a notifyDataSetChanged call before attaching.
                SearchResultAdapter adapter = new SearchResultAdapter(3);
                adapter.extra = activity;
                adapter.data = activity.seriesResults;
                adapter.callback = listener;
                activity.seriesList.setAdapter(adapter);
            } else {
                activity.seriesTitle.setVisibility(View.GONE);
                activity.seriesList.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Series counterpart of searchMovies: empty text leaves the grid as it is. Otherwise,
     * searchSeries within the selected category and sort order replaces seriesList, the adapter
     * takes the new list, and the grid reselects item 0.
     */
    private void searchSeries(int start, int before, int count, CharSequence s) {
        if (!s.toString().isEmpty()) {
            SeriesActivity activity = (SeriesActivity) target;
            String text = s.toString();
            activity.seriesList = ChannelRepository.getInstance().searchSeries(activity.categories.get(activity.selectedCategoryIndex), text, activity.preferenceHelper.isM3uPlaylist(), activity.sortOrder);
            activity.seriesAdapter.updateData(activity.seriesList);
            activity.seriesGrid.setSelectedPosition(0);
        }
    }
    /**
     * Same as searchSeries for SeriesSecondActivity, using categoryPos, preferences and
     * seriesOrder in place of their counterparts.
     */
    private void searchSeriesSecond(int start, int before, int count, CharSequence s) {
        if (!s.toString().isEmpty()) {
            SeriesSecondActivity activity = (SeriesSecondActivity) target;
            String text = s.toString();
            activity.seriesList = ChannelRepository.getInstance().searchSeries(activity.categories.get(activity.categoryPos), text, activity.preferences.isM3uPlaylist(), activity.seriesOrder);
            activity.seriesAdapter.updateData(activity.seriesList);
            activity.seriesGrid.setSelectedPosition(0);
        }
    }
    /**
     * Passes the full text to the fragment, empty text included, and leaves all searching and
     * display to performSearch.
     */
    private void forwardSearch(int start, int before, int count, CharSequence s) {
        SearchFragment fragment = (SearchFragment) target;
        fragment.performSearch(s.toString());
    }
    /**
     * Removes any pending search posted on the fragment's handler. It then builds a new
     * DelayedRunnable from 15 and the fragment, stores it as pendingSearch so the next edit can
     * remove it, and calls its run method directly.
     */
    private void restartChannelSearch(int start, int before, int count, CharSequence s) {
        ChannelSearchFragment fragment = (ChannelSearchFragment) target;
        fragment.handler.removeCallbacks(fragment.pendingSearch);
        fragment.pendingSearch = new DelayedRunnable(15, fragment);
        fragment.pendingSearch.run();
    }

}

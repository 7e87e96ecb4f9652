/*
 * Drives the movie browsing screens on the TV layout against stub servers and checks each step
 * through what the screen shows, what it stores in prefs() and the intent it starts. The first
 * test goes from Home's Movies entry through category choice, sorting, search, D-pad focus and
 * opening a movie, then checks the subtitle login the screen sends. Other tests empty the stored
 * categories to see Movies and Series close, restart the servers with a category renamed "Adult"
 * to reach the PIN under "All", and open MovieSecondActivity for one category. Assertions within a
 * test depend on the order of the clicks before them.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.models.MovieModel;

import server.StubServer;
import server.StubServers;

/** The movies screen (TV) as Home opens it, and one movie category as the category browser opens it. */
public class MovieActivityTest extends Fixture {
    /**
     * Runs before each test, so every screen here opens in its TV layout with the Xtream stub
     * data; the third test stops these servers and starts its own.
     */
    @Before public void start() throws Exception {
        start(XTREAM, "tv");
    }

    private static String name(MovieModel movie) {
        return movie.getName();
    }

    /**
     * Each step works on the state the one before left: the Action list chosen at row 3 is what
     * gets sorted and searched, and the single search result, Fast Lane, is row 0 clicked to open
     * its info.
     */
    @Test public void moviesScreenCountsSortsSearchesOpensAMovieAndLogsInToSubtitles() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent());
        home.findViewById(R.id.txt_movie).performClick();
        MovieActivity movies = open(MovieActivity.class, shadowOf(home).getNextStartedActivity());
        // the first category with movies: "All" after the empty "Recently viewed"
        assertEquals("All(5)", movies.txt_category.getText().toString());
        // Row 3's count badge reads 2, matching the "Action(2)" title the same row gives once
        // clicked.
        assertEquals("2", ((TextView) row(movies.recycler_category, 3).findViewById(R.id.txt_count)).getText().toString());
        row(movies.recycler_category, 3).performClick();
        assertEquals("Action(2)", movies.txt_category.getText().toString());
        assertEquals("Fast Lane", name(movies.movies.get(0)));

        // Spinner position 2 is stored as vod_order 2 and puts The Long Road ahead of Fast Lane;
        // because getInt falls back to 1, a missing write fails the check instead of passing.
        movies.sortSpinner.setSelection(2);
        // Runs the selection work queued on the main looper; without it neither the order nor the
        // preference would have changed yet.
        ShadowLooper.idleMainLooper();
        assertEquals(2, prefs().sharedPreferences.getInt("vod_order", 1));
        assertEquals("The Long Road", name((MovieModel) movies.movieAdapter.data.get(0)));
        // "fast" narrows the sorted Action list to one movie, the row clicked below.
        movies.et_search.setText("fast");
        assertEquals(1, movies.movieAdapter.getItemCount());

        // D-pad: up from the first category row leads to the search entry
        movies.categoryPosition = 0;
        movies.recycler_category.requestFocus();
        movies.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(movies.ly_search.hasFocus());

        // The info intent must carry the name, stream id and the category chosen, Action, for
        // MovieInfoActivity.
        row(movies.recycler_movie, 0).performClick();
        Intent info = shadowOf(movies).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Fast Lane", info.getStringExtra("name"));
        assertEquals("202", info.getStringExtra("stream_id"));
        assertEquals("Action", info.getStringExtra("category_name"));

        // the subtitle service's login with the app's Api-Key; its reply is kept
        waitFor(() -> prefs().sharedPreferences.getString("subtitle_login", "").contains("token"));
        // get() throws if the subtitle stub saw no request, so a missing login fails here.
        StubServer.Request login = StubServers.requests().stream().filter(r -> r.server.equals("subtitle")).findFirst().get();
        assertEquals("local-subtitle-key", login.header("Api-Key"));
        // opened again, it logs in through the app's one queue: no more request threads
        long threads = requestThreads();
        open(MovieActivity.class, null);
        assertEquals(threads, requestThreads());
    }

    /** Without stored categories (their sync failed), Movies and Series close at once. */
    @Test public void moviesAndSeriesWithoutCategoriesClose() {
        // Empty lists stand for a failed category sync; each screen must finish as soon as it is
        // opened.
        prefs().setVodCategories(new ArrayList<>());
        prefs().setSeriesCategories(new ArrayList<>());
        HomeActivity home = open(HomeActivity.class, new Intent());
        home.findViewById(R.id.txt_movie).performClick();
        assertTrue(open(MovieActivity.class, shadowOf(home).getNextStartedActivity()).isFinishing());
        home.findViewById(R.id.txt_series).performClick();
        assertTrue(open(SeriesActivity.class, shadowOf(home).getNextStartedActivity()).isFinishing());
    }

    /** The portal names no category of its movies: OK under "All" opens one (an adult one after the PIN), under "Recently viewed" plays it. */
    @Test public void aMovieUnderAllOrRecentlyViewedOpensAnAdultOneAfterThePin() throws Exception {
        // The default servers are stopped so new ones can serve a catalog whose vod category at
        // index 1 is renamed "Adult", which makes its movie, Laugh Out Loud, ask for the PIN.
        StubServers.stop();
        servers(data("catalog.json", catalog -> catalog.getJSONArray("vod_categories").getJSONObject(1).put("category_name", "Adult")));
        // A resume entry for Fast Lane makes "Recently viewed" non-empty, so the screen opens on
        // it and OK there starts the player rather than the info screen.
        prefs().sharedPreferences.edit().putString("resume_movies", "[{\"name\":\"Fast Lane\",\"pro\":30,\"last_position\":60000}]").apply();
        // The sync comes after the server restart and the preference write so the store holds the
        // renamed catalog.
        sync(XTREAM);
        MovieActivity movies = open(MovieActivity.class, null);
        assertEquals("Recently viewed(1)", movies.txt_category.getText().toString());
        row(movies.recycler_movie, 0).performClick();
        Intent play = shadowOf(movies).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Fast Lane", play.getStringExtra("name"));

        // Row 1 is All, just after Recently viewed at row 0.
        row(movies.recycler_category, 1).performClick();
        assertEquals("All(5)", movies.txt_category.getText().toString());
        row(movies.recycler_movie, 0).performClick();
        assertEquals("Fast Lane", shadowOf(movies).getNextStartedActivity().getStringExtra("name"));
        row(movies.recycler_movie, 1).performClick();
        // Null here shows the adult movie started nothing before the PIN; the intent read after
        // enterPin is then the info screen.
        assertNull(shadowOf(movies).getNextStartedActivity());
        enterPin(movies, "fragment_lock", "0000");
        Intent info = shadowOf(movies).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Laugh Out Loud", info.getStringExtra("name"));
    }

    @Test public void oneMovieCategoryShowsItsMoviesAndReturnsTheSectionChosen() throws Exception {
        // vod_order 2 is written before opening so the category shows already sorted; category_pos
        // 5 picks Drama, led by Quiet Harbor in that order.
        prefs().sharedPreferences.edit().putInt("vod_order", 2).apply();
        MovieSecondActivity category = open(MovieSecondActivity.class, new Intent().putExtra("category_pos", 5));
        assertEquals("Drama(2)", ((TextView) category.findViewById(R.id.txt_category)).getText().toString());
        assertEquals("Quiet Harbor", name(category.vodList.get(0)));
        row(category.recyclerView, 1).performClick();
        assertEquals("Mountain Echo", shadowOf(category).getNextStartedActivity().getStringExtra("name"));

        // The Series tab here opens nothing itself: it hands is_changed "series" back to the
        // caller and finishes.
        category.findViewById(R.id.txt_series).performClick();
        assertEquals("series", shadowOf(category).getResultIntent().getStringExtra("is_changed"));
        assertTrue(category.isFinishing());
    }
}

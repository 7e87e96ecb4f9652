/*
 * Opens SearchActivity, either from Home's entry or straight from an intent, types a query and
 * reads each result section's names from its shown rows, so a hidden section gives an empty list.
 * The first test syncs the stub playlist, locks one channel, then opens a movie by D-pad, a series
 * by touch and the locked channel after the PIN. The second writes its own categories and items
 * through ResponseWriter and checks the adult filters for Xtream (is_m3u false) and for M3U, with
 * the PIN, the wrong-PIN toast and the result handed back to a live screen. Both tests share the
 * PreferenceHelper set up before each one.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import app.category.ResponseWriter;

import io.realm.Realm;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.LiveMobileActivity;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The global search from Home's entry, and the search rules (adult results, empty sections). */
public class SearchActivityTest extends Fixture {
    /**
     * Application context used to build intents that open SearchActivity directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private PreferenceHelper prefs;

    @Before public void sampleWords() throws Exception {
        // Both tests read and write positions, categories and device type through this helper.
        prefs = appInfo("");
    }

    private static SearchActivity search(Intent intent, String text) {
        // Typing goes through type(), which idles the main looper so work queued by the text
        // change has run before the sections are read.
        SearchActivity search = open(SearchActivity.class, intent);
        type(search, text);
        return search;
    }

    private static void type(SearchActivity search, String text) {
        search.searchInput.setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The names a section shows (hidden: none). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Stops at once when the list is not VISIBLE, and counts only attached children, so rows
        // never laid out are not listed.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // The name must be among the shown rows; otherwise indexOf gives -1 and getChildAt returns
        // null.
        return list.getChildAt(names(list).indexOf(name));
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the next started intent and checks its target class before returning it for the
        // extra checks.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test public void homeSearchShowsTheSyncedStoreAndOpensEachResult() throws Exception {
        servers(new File("stubs/data"));
        // Syncs the stub playlist, then locks Sport Live through the store and polls until its
        // callback has run.
        sync("/get.php?username=demo&password=demo");
        boolean[] locked = {false};
        ChannelRepository.getInstance().setLocked("Sport Live", true, () -> locked[0] = true);
        waitFor(() -> locked[0]);
        // The TV device type is set after the sync and before Home opens, so Home and the screens
        // it starts use their TV versions.
        prefs.setDeviceType("tv");

        HomeActivity home = open(HomeActivity.class, null);
        assertEquals("Search", ((TextView) home.findViewById(R.id.txt_search)).getText().toString());
        home.findViewById(R.id.txt_search).performClick();
        SearchActivity search = search(next(home, SearchActivity.class), "o");
        // Xtream: the adult category's "Late Movies" stays out
        assertEquals(List.of("News One", "News Two", "Sport Live", "Sport Extra"), names(search.channelList));
        assertEquals(List.of("The Long Road", "Laugh Out Loud", "Quiet Harbor", "Mountain Echo"), names(search.movieList));
        assertEquals(List.of("Office Days"), names(search.seriesList));
        assertEquals("Series", search.seriesTitle.getText().toString());

        // D-pad (out of touch mode): OK on a focused movie opens its info
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View movie = row(search.movieList, "Laugh Out Loud");
        assertTrue(movie.requestFocus());
        movie.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        movie.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent movieInfo = next(search, MovieInfoActivity.class);
        assertEquals("203", movieInfo.getStringExtra("stream_id"));
        assertEquals("Comedy", movieInfo.getStringExtra("category_name"));

        // a tap on a series opens its info
        View series = row(search.seriesList, "Office Days");
        // A down then an up at the same point, 10 ms apart, makes a tap.
        series.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        series.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent seriesInfo = next(search, SeriesInfoActivity.class);
        assertEquals("302", seriesInfo.getStringExtra("series_id"));
        assertEquals("Comedy Series", seriesInfo.getStringExtra("category_name"));

        // the locked channel asks for the PIN, then the live screen starts at it in "All"
        row(search.channelList, "Sport Live").performClick();
        // After the right PIN the live screen gets is_full and the stored category and channel
        // positions are both 2.
        enterPin(search, "fragment_lock", "0000");
        assertTrue(next(search, LiveActivity.class).getBooleanExtra("is_full", false));
        assertEquals(2, prefs.getCategoryPosition());
        assertEquals(2, prefs.getChannelPosition());
    }

    /**
     * Parses the JSON into models and writes them to Realm inside a transaction through
     * ResponseWriter; kind is 1 for channels, 3 for movies and 0 for series as passed here, and
     * the instance is closed afterwards.
     */
    private static void store(String json, Type type, int kind) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new ResponseWriter(Response.success(new Gson().fromJson(json, type)), kind));
        realm.close();
    }

    @Test public void adultResultsStayOutOrAskForThePinAndEmptySectionsHide() {
        // Two live categories carry adult names, ids 4 and 5; the movie category 30 is the only
        // vod one, and series category 40 is in no stored list.
        prefs.setLiveCategories(List.of(new CategoryModel("all_id", "All"), new CategoryModel("1", "News"),
                new CategoryModel("4", "Adult"), new CategoryModel("5", "XXX Extra")));
        prefs.setVodCategories(List.of(new CategoryModel("30", "Adult Films")));
        store("[{\"name\":\"Day News\",\"category_id\":\"1\",\"category_name\":\"News\"},"
                + "{\"name\":\"Night Show\",\"category_id\":\"4\",\"category_name\":\"Adult\"},"
                + "{\"name\":\"Night News\",\"category_id\":\"5\",\"category_name\":\"XXX Extra\"}]",
                new TypeToken<List<EPGChannel>>() {}.getType(), 1);
        store("[{\"name\":\"Night Movie\",\"category_id\":\"30\",\"category_name\":\"Adult Films\"}]",
                new TypeToken<List<MovieModel>>() {}.getType(), 3);
        store("[{\"name\":\"Night Series\",\"category_id\":\"40\",\"category_name\":\"Adult\"}]",
                new TypeToken<List<SeriesModel>>() {}.getType(), 0);

        // Xtream: the first adult id of each list stays out; a result of another asks for the PIN.
        // From a live screen the channel goes back to it.
        prefs.sharedPreferences.edit().putBoolean("is_m3u", false).apply();
        // With "night" under Xtream, Night Show (id 4, the first adult live id) and Night Movie
        // (id 30) stay out, which hides the movie title, while Night News (id 5) and Night Series
        // still show.
        SearchActivity live = search(new Intent(context, SearchActivity.class).putExtra("is_live", true), "night");
        assertEquals(List.of("Night News"), names(live.channelList));
        assertEquals(View.GONE, live.movieTitle.getVisibility());
        assertEquals(List.of("Night Series"), names(live.seriesList));
        row(live.channelList, "Night News").performClick();
        // A wrong PIN shows "Incorrect PIN" and keeps the screen; the right one finishes with
        // RESULT_OK, is_changed "from_search", category position 0 and channel position 2.
        enterPin(live, "fragment_lock", "1111");
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        enterPin(live, "fragment_lock", "0000");
        assertTrue(live.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        assertEquals("from_search", shadowOf(live).getResultIntent().getStringExtra("is_changed"));
        assertEquals(0, prefs.getCategoryPosition());
        assertEquals(2, prefs.getChannelPosition());

        // M3U: every channel and movie of a category named adult/xxx/porn stays out; series are not filtered
        prefs.sharedPreferences.edit().putBoolean("is_m3u", true).apply();
        // The mobile device type makes a channel click start LiveMobileActivity.
        prefs.setDeviceType("mobile");
        SearchActivity search = search(new Intent(context, SearchActivity.class), "night");
        assertEquals(View.GONE, search.channelTitle.getVisibility());
        assertEquals(View.GONE, search.channelList.getVisibility());
        assertEquals(View.GONE, search.movieList.getVisibility());
        assertEquals(List.of("Night Series"), names(search.seriesList));
        // "news" then shows only Day News, and the series section hides because no series matches.
        type(search, "news");
        assertEquals(List.of("Day News"), names(search.channelList));
        assertEquals(View.GONE, search.seriesTitle.getVisibility());
        row(search.channelList, "Day News").performClick();
        next(search, LiveMobileActivity.class);
    }
}

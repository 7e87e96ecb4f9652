/*
 * Exercises Home against stored state set up before each test: panel app info listing one playlist
 * whose link differs from the current playlist's only in its password, a stored Xtream login, and
 * is_m3u set to false. The first test checks which screen each entry starts for each device type
 * and grid setting, then the reload that follows a result from the playlists screen. The second
 * reads the account dialog's fields and checks that clicking outside its content removes it.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.category.CategoryLoader;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Home's entries, the reload after a playlist change, the account dialog. */
public class HomeActivityTest extends Fixture {
    /**
     * One helper per test instance; the setup and the tests write their preferences through it.
     */
    private final PreferenceHelper prefs = prefs();

    /** What a loaded Xtream playlist leaves: the panel's app info with its texts, the login, the playlist. */
    @Before public void loadedPlaylist() throws Exception {
        // App info extras: a device key, a trial flag and an expiry date, plus one playlist with
        // id 7 whose link ends in password=new.
        appInfo(",\"device_key\":\"483920\",\"is_trial\":1,\"expired_date\":\"2000-01-01\",\"result\":[{\"id\":\"7\",\"name\":\"Sample\","
                + "\"url\":\"http://127.0.0.1:8090/get.php?username=demo&password=new\"}]");
        // The stored login that the account dialog reads: user name, status, and active and
        // maximum connections.
        prefs.sharedPreferences.edit().putString("login_models", "{\"username\":\"demo\",\"status\":\"Active\",\"exp_date\":\"2082758400\","
                + "\"active_cons\":\"1\",\"max_connections\":\"2\"}")
                .putBoolean("is_m3u", false).apply();
        // Same id and name as the panel's entry but with password=demo, so the reload test can
        // tell by URL which of the two was used.
        AppInfoModel.UrlModel current = new AppInfoModel.UrlModel();
        current.setId("7");
        current.setName("Sample");
        current.setUrl("http://127.0.0.1:8090/get.php?username=demo&password=demo");
        prefs.setCurrentPlaylist(current);
    }

    /**
     * Each call takes one intent off the started queue, so every click is followed by exactly one
     * read.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test public void homeOpensLiveMoviesAndPlaylistsAndReloadsAfterAChange() {
        prefs.setDeviceType("tv");
        HomeActivity home = open(HomeActivity.class, null);
        assertEquals("Live TV", ((TextView) home.findViewById(R.id.txt_live)).getText().toString());
        assertEquals("Sample", ((TextView) home.findViewById(R.id.txt_playlist_name)).getText().toString());
        home.findViewById(R.id.txt_live).performClick();
        assertEquals("iptv.player.smarterse.activities.LiveActivity", next(home));
        home.findViewById(R.id.txt_movie).performClick();
        assertEquals("iptv.player.smarterse.activities.MovieActivity", next(home));

        // phones: the live screen with its category list; the grid layout opens the category
        // screen on the section's tab instead
        prefs.setDeviceType("mobile");
        home.findViewById(R.id.txt_live).performClick();
        assertEquals("iptv.player.smarterse.activities.mobile.LiveMobileActivity", next(home));
        // With is_grid on, Movies opens the category screen and sets contentType to 2; the flag is
        // turned off again so the later clicks take the plain path.
        prefs.sharedPreferences.edit().putBoolean("is_grid", true).commit();
        home.findViewById(R.id.txt_movie).performClick();
        assertEquals("iptv.player.smarterse.activities.CategoryActivity", next(home));
        assertEquals(2, MyApp.contentType);
        prefs.sharedPreferences.edit().putBoolean("is_grid", false).commit();

        home.findViewById(R.id.ly_playlist).performClick();
        Intent playlists = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePlaylistActivity.class.getName(), playlists.getComponent().getClassName());
        // The is_home extra marks that the playlists screen was opened from Home.
        assertTrue(playlists.getBooleanExtra("is_home", false));
        // the playlist was edited there: it loads again as the panel now lists it, and Home closes
        shadowOf(home).receiveResult(playlists, Activity.RESULT_OK, new Intent());
        // After RESULT_OK, Home reloads with the panel's link (password=new), not the stored one
        // (password=demo), together with the id 7, and then finishes.
        Intent reload = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryLoader.class.getName(), reload.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8090/get.php?username=demo&password=new", reload.getStringExtra("url"));
        assertEquals("7", reload.getStringExtra("id"));
        assertTrue(home.isFinishing());
    }

    @Test public void accountDialogShowsTheStoredLogin() {
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.txt_account).performClick();
        // Runs pending main-thread work so the dialog fragment's view exists before it is read.
        ShadowLooper.idleMainLooper();
        android.view.View dialog = home.dialog.getView();
        assertEquals("demo", ((TextView) dialog.findViewById(R.id.txt_username)).getText().toString());
        assertEquals("Active connections", ((TextView) dialog.findViewById(R.id.str_connections)).getText().toString());
        assertEquals("Max connections", ((TextView) dialog.findViewById(R.id.str_max_connections)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.txt_connections)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.txt_max_connections)).getText().toString());
        assertEquals(prefs.getMacAddress(), ((TextView) dialog.findViewById(R.id.txt_mac)).getText().toString());
        // The MAC comes from preferences; the device key comes from the app info written in setup.
        assertEquals("483920", ((TextView) dialog.findViewById(R.id.txt_device_key)).getText().toString());
        // the panel's trial state, as it is
        assertEquals("Free Trial", ((TextView) dialog.findViewById(R.id.txt_state)).getText().toString());
        // The expiry shown is the app info's expired_date, not the login's exp_date.
        assertEquals("2000-01-01", ((TextView) dialog.findViewById(R.id.txt_expire)).getText().toString());
        dialog.findViewById(R.id.view_click).performClick();
        // Lets the dismissal run so the fragment is gone before the tag lookup.
        ShadowLooper.idleMainLooper();
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("fragment_account"));
    }
}

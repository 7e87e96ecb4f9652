package iptv.player.smarterse.activities.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.activities.MovieInfoActivity;
import iptv.player.smarterse.activities.SeriesInfoActivity;

/**
 * The movie and series details and the movie player on a phone first held upright (360×640):
 * each screen asks for landscape, as Android then shows it, and its favourite button lies in the
 * window, where a tap reaches it.
 */
@Config(qualifiers = "w360dp-h640dp-port")
public class PortraitPhoneTest extends Fixture {
    /** The screen as Android shows it: turned to landscape when its manifest entry asks so. */
    private static <T extends Activity> T turned(Class<T> screen, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).screenOrientation);
        RuntimeEnvironment.setQualifiers("+land");
        return open(screen, intent);
    }

    private static void touch(View window, int action, long time, float x, float y) {
        window.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /** A finger on the button's middle, once the screen is swiped up (three times at most) until it lies in the window. */
    private static void tap(View button) {
        View window = button.getRootView();
        int[] at = new int[2];
        for (int swipes = 0; swipes <= 3; swipes++) {
            ShadowLooper.idleMainLooper();
            button.getLocationInWindow(at);
            if (at[1] + button.getHeight() <= window.getHeight()) {
                break;
            }
            float x = window.getWidth() / 2f;
            // slowly, and held before it is lifted: no fling goes on
            touch(window, MotionEvent.ACTION_DOWN, 0, x, window.getHeight() - 20);
            touch(window, MotionEvent.ACTION_MOVE, 300, x, window.getHeight() / 2f);
            touch(window, MotionEvent.ACTION_MOVE, 600, x, 20);
            touch(window, MotionEvent.ACTION_UP, 1200, x, 20);
        }
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0 && x < window.getWidth() && y < window.getHeight());
        touch(window, MotionEvent.ACTION_DOWN, 0, x, y);
        touch(window, MotionEvent.ACTION_UP, 50, x, y);
    }

    @Test public void favouriteButtonsOfTheInfoScreensAndThePlayerAreReachable() throws Exception {
        start(XTREAM, "mobile");
        MovieInfoActivity movie = turned(MovieInfoActivity.class, new Intent()
                .putExtra("name", "The Long Road").putExtra("stream_id", "201").putExtra("category_name", "Action"));
        assertEquals(640, movie.getResources().getConfiguration().screenWidthDp);
        tap(movie.favoriteButton);
        waitFor(() -> prefs().getFavoriteMovies().contains("The Long Road"));

        SeriesInfoActivity series = turned(SeriesInfoActivity.class, new Intent().putExtra("name", "Office Days").putExtra("series_id", "302"));
        tap(series.favoriteButton);
        waitFor(() -> prefs().getFavoriteSeries().contains("Office Days"));

        movie.playButton.performClick();
        MovieMobilePlayer player = turned(MovieMobilePlayer.class, shadowOf(movie).getNextStartedActivity());
        tap(player.favoriteButton);
        waitFor(() -> !prefs().getFavoriteMovies().contains("The Long Road"));
    }
}

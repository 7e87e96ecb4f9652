/*
 * Plays The Long Road through the TV and phone movie players and through external players, always
 * starting from MovieInfoActivity's Play button so each player gets the intent the app itself
 * builds. Two tests leave a player at 1 s through leaveAt1s, which waits until the resume list
 * holds that position, then reopen the same intent to answer the resume dialog: confirm seeks to
 * 1000 ms, cancel starts at 0. The external test registers a VLC activity for http video views and
 * picks a player with the external_player preference; when the chosen player is not installed, the
 * prompt's positive button starts a market link.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.ui.AspectRatioFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.mobile.MovieMobilePlayer;
import iptv.player.smarterse.models.ResumeModel;
import server.StubServers;

/** The movie players (TV, phone) with resume, and the external players. */
public class MoviePlayerActivityTest extends Fixture {
    /** The Long Road's details, as the movie grid opens them; its Play button. */
    private static Intent play() {
        // Builds a fresh info screen with the extras the movie grid passes and returns whatever
        // its Play button started, or null when nothing started, as when a chosen external player
        // is missing.
        MovieInfoActivity info = open(MovieInfoActivity.class, new Intent()
                .putExtra("name", "The Long Road").putExtra("stream_id", "201").putExtra("category_name", "Action"));
        info.playButton.performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    /**
     * Sends the full down and up pair through dispatchKeyEvent, as a remote does.
     */
    private static void press(MoviePlayerActivity screen, int key) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /** Leaves the screen 1 s in (the clip runs 2 s): the store, then the preferences, keep it. */
    private static void leaveAt1s(ActivityController<? extends MoviePlayerActivity> player) throws Exception {
        // The player is paused and moved to 1000 ms before the lifecycle pause and stop, so the
        // position saved on leaving is a fixed 1000 and not wherever playback had reached.
        player.get().player.pause();
        player.get().player.seekTo(1000);
        player.pause().stop();
        waitFor(() -> !prefs().getResumeMovies().isEmpty());
        ResumeModel saved = prefs().getResumeMovies().get(0);
        assertEquals("The Long Road", saved.getName());
        assertEquals(1000, saved.getLast_position());
    }

    @Test public void tvPlaysSavesThePositionAndResumesOnContinue() throws Exception {
        start(XTREAM, "tv");
        Intent play = play();
        ActivityController<MoviePlayerActivity> first = Robolectric.buildActivity(MoviePlayerActivity.class, play).setup();
        MoviePlayerActivity movie = first.get();
        // The URL is the portal base, /movie/demo/demo/, then stream id 201 with .mp4; no resume
        // dialog because nothing has been saved yet.
        assertEquals(StubServers.portal.baseUrl() + "/movie/demo/demo/201.mp4", movie.streamUrl);
        assertNull(movie.resumeDialog);
        // Back takes the controls away, any arrow brings them back; the aspect menu: 16:9
        press(movie, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, movie.controlsLayout.getVisibility());
        press(movie, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, movie.controlsLayout.getVisibility());
        movie.aspectButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, movie.playerView.getResizeMode());
        assertEquals("16:9", movie.infoText.getText().toString());
        press(movie, KeyEvent.KEYCODE_BACK);
        press(movie, KeyEvent.KEYCODE_BACK);
        assertTrue(movie.isFinishing());
        // Called after the screen is finishing, so the controller's own pause and stop do the
        // saving.
        leaveAt1s(first);

        // Reopening with the same intent finds the saved entry: playback waits, with no player and
        // an invisible view, until the dialog is answered.
        MoviePlayerActivity again = open(MoviePlayerActivity.class, play);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, again.playerView.getVisibility());
        assertNull(again.player);
        again.resumeDialog.confirmButton.performClick();
        assertEquals(View.VISIBLE, again.playerView.getVisibility());
        assertEquals(1000, again.player.getCurrentPosition());
    }

    @Test public void phonePlaysKeepsAFavouriteAndStartsOver() throws Exception {
        start(XTREAM, "mobile");
        Intent play = play();
        // With the mobile device type the same Play click starts MovieMobilePlayer instead of the
        // TV player.
        assertEquals(MovieMobilePlayer.class.getName(), play.getComponent().getClassName());
        ActivityController<MovieMobilePlayer> first = Robolectric.buildActivity(MovieMobilePlayer.class, play).setup();
        MovieMobilePlayer movie = first.get();
        assertEquals(StubServers.portal.baseUrl() + "/movie/demo/demo/201.mp4", movie.streamUrl);
        // Controls are hidden first so the tap on ly_player can be seen bringing them back.
        movie.hideControls();
        movie.findViewById(R.id.ly_player).performClick();
        assertEquals(View.VISIBLE, movie.controlsLayout.getVisibility());
        movie.favoriteButton.performClick();
        // The favourite is written asynchronously; the toast is compared with the label object the
        // screen itself reads.
        waitFor(() -> prefs().getFavoriteMovies().contains("The Long Road"));
        assertEquals(movie.labels.getMovie_is_added_to_fav(), ShadowToast.getTextOfLatestToast());
        leaveAt1s(first);

        MovieMobilePlayer again = open(MovieMobilePlayer.class, play);
        ShadowLooper.idleMainLooper();
        // Cancel starts the movie over at 0 and shows the player at once.
        again.resumeDialog.cancelButton.performClick();
        assertEquals(0, again.player.getCurrentPosition());
        assertEquals(View.VISIBLE, again.playerView.getVisibility());
    }

    @Test public void externalPlayerGetsTheStreamOrTheUserIsAskedToInstallIt() throws Exception {
        start(XTREAM, "tv");
        ComponentName vlc = new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addDataType("video/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(vlc);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(vlc, filter);

        prefs().sharedPreferences.edit().putInt("external_player", 1).apply();
        Intent vlcIntent = play();
        assertEquals(vlc, vlcIntent.getComponent());
        assertEquals(StubServers.portal.baseUrl() + "/movie/demo/demo/201.mp4", vlcIntent.getDataString());
        assertEquals("The Long Road", vlcIntent.getStringExtra("title"));

        // the chosen external player is not installed: the prompt leads to its store page
        prefs().sharedPreferences.edit().putInt("external_player", 2).apply();
        // With external_player 2 the chosen player is not installed, so Play starts nothing and
        // returns null, and a prompt is shown instead.
        assertNull(play());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // A handler for the market scheme is registered so the positive button's link can start;
        // that start is read from the application, not from the info screen.
        installApp("com.android.vending", Intent.ACTION_VIEW, "market", null);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.mxtech.videoplayer.ad",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}

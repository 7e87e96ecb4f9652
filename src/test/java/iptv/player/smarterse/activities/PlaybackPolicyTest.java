/*
 * Feeds errors and state changes straight into PlayerEventHandler, built around a player screen
 * and its eventKind, and reads the outcome from the screen's fields: retryCount, player,
 * streamUrl, programIndex and episodeIndex. Network errors are retried up to a per-screen limit, 4
 * for the movie player and 3 for catch-up, after which the player is dropped and the
 * "fragment_error" dialog appears. Behind-live-window errors rebuild the player without counting,
 * ending restarts a movie or moves a series to its next episode, and after the last episode the
 * player is dropped. The last test checks that a movie left at position 0 saves no resume entry.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.PlayerEventHandler;
import app.screens.ExitDialogFragment;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.models.CatchUpEpg;

/** The movie, series and catch-up players (PlayerEventHandler), and the resume rule. */
public class PlaybackPolicyTest extends Fixture {
    /**
     * FAILED is the counted, retried error; BEHIND carries the behind-live-window code, which the
     * handler restarts without counting.
     */
    private static final PlaybackException FAILED = new PlaybackException("failed", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
    private static final PlaybackException BEHIND = new PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW);

    @Before public void start() throws Exception {
        start(XTREAM, "tv");
    }

    /**
     * Each call builds and sets up a new player for Fast Lane, stream 202, so a second call sees
     * only what the first one saved.
     */
    private static ActivityController<MoviePlayerActivity> movie() {
        return Robolectric.buildActivity(MoviePlayerActivity.class, new Intent().putExtra("name", "Fast Lane").putExtra("stream_id", "202")).setup();
    }

    /** Errors past the screen's limit show the error dialog. */
    private static ExitDialogFragment failUntilTheDialog(BasePlayerActivity screen, int retries) {
        // With retries 4, errors one to four leave retryCount at 1 to 4 with a player still
        // present, and the fifth drops the player; the dialog commit is queued on the main looper,
        // which is idled before the lookup.
        PlayerEventHandler events = new PlayerEventHandler(screen, screen.eventKind);
        for (int i = 1; i <= retries; i++) {
            events.onPlayerError(FAILED);
            assertEquals(i, screen.retryCount);
            assertNotNull(screen.player);
        }
        events.onPlayerError(FAILED);
        assertNull(screen.player);
        ShadowLooper.idleMainLooper();
        return (ExitDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_error");
    }

    @Test public void errorsAreRetriedUpToTheLimitThenTheErrorDialog() {
        MoviePlayerActivity movie = movie().get();
        ExitDialogFragment dialog = failUntilTheDialog(movie, 4);
        // Exit only; another error meanwhile takes the dialog away rather than stacking a second
        assertTrue(dialog.hideCancel);
        assertEquals(movie.labels.getPlay_back_error(), dialog.title);
        // A new handler on the same screen sends one more error while the dialog shows; afterwards
        // no "fragment_error" is found, so nothing stacks.
        PlayerEventHandler events = new PlayerEventHandler(movie, movie.eventKind);
        events.onPlayerError(FAILED);
        ShadowLooper.idleMainLooper();
        assertNull(movie.getSupportFragmentManager().findFragmentByTag("fragment_error"));
        // Reaching READY resets retryCount to 0.
        events.onPlaybackStateChanged(Player.STATE_READY);
        assertEquals(0, movie.retryCount);
        dialog.exitButton.performClick();
        assertTrue(movie.isFinishing());

        // catch-up: three retries; Play Next plays the day's next programme (two days ago, archived)
        String day = LocalDate.now(ZoneOffset.UTC).minusDays(2).toString();
        CatchUpEpg[] programs = new Gson().fromJson("[{\"title\":\"One\",\"start\":\"" + day + " 06:00:00\",\"stop_timestamp\":10800},"
                + "{\"title\":\"Two\",\"start\":\"" + day + " 09:00:00\",\"stop_timestamp\":10800}]", CatchUpEpg[].class);
        CatchUpPlayerActivity catchUp = Robolectric.buildActivity(CatchUpPlayerActivity.class, new Intent().putExtra("stream_id", "101")
                .putExtra("programs", new ArrayList<>(Arrays.asList(programs))).putExtra("position", 0)).setup().get();
        assertTrue(catchUp.streamUrl.endsWith("/timeshift/demo/demo/180/" + day + ":06-00/101.ts"));
        // After the catch-up limit of 3 the dialog offers Play Next, which moves to programme 1
        // and rebuilds the path from its 09:00 start.
        ExitDialogFragment next = failUntilTheDialog(catchUp, 3);
        next.playNextButton.performClick();
        assertEquals(1, catchUp.programIndex);
        assertTrue(catchUp.streamUrl.endsWith("/" + day + ":09-00/101.ts"));
    }

    @Test public void behindTheLiveWindowAndTheEndOfTheStream() {
        MoviePlayerActivity movie = movie().get();
        PlayerEventHandler events = new PlayerEventHandler(movie, movie.eventKind);
        // Kept so the end of playback can be checked to keep the very same URL string.
        String url = movie.streamUrl;
        // behind the live window: at once again, never counted
        for (int i = 0; i < 6; i++) {
            ExoPlayer before = movie.player;
            events.onPlayerError(BEHIND);
            assertEquals(0, movie.retryCount);
            assertTrue(before != movie.player);
        }
        // the end of a movie starts it again from 0; buffering takes the controls away
        events.onPlaybackStateChanged(Player.STATE_ENDED);
        assertSame(url, movie.streamUrl);
        assertEquals(0, movie.player.getCurrentPosition());
        // updateControls runs first so that the GONE state afterwards comes from the buffering
        // event.
        movie.updateControls();
        events.onPlaybackStateChanged(Player.STATE_BUFFERING);
        assertEquals(View.GONE, movie.controlsLayout.getVisibility());

        // a series goes on from the episode's saved place, and on to the next; the last one stops
        SeriesPlayerActivity series = Robolectric.buildActivity(SeriesPlayerActivity.class, new Intent()
                .putExtra("series_name", "City Lights").putExtra("season_name", "Season 1").putExtra("episodes",
                        "[{\"id\":\"3011\",\"title\":\"E1\",\"container_extension\":\"mp4\"},{\"id\":\"3012\",\"title\":\"E2\",\"container_extension\":\"mp4\"}]"))
                .setup().get();
        // The resume key joins series, season and episode title with no separator, "City
        // LightsSeason 1E1"; it is written after setup, so it is the restart from the BEHIND error
        // that reads it and seeks to 1200.
        prefs().sharedPreferences.edit().putString("resume_episodes", "[{\"name\":\"City LightsSeason 1E1\",\"last_position\":1200}]").apply();
        events = new PlayerEventHandler(series, series.eventKind);
        events.onPlayerError(BEHIND);
        assertEquals(1200, series.player.getCurrentPosition());
        // The first end moves to episode index 1; the second, at the last episode, keeps index 1
        // and drops the player.
        events.onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(1, series.episodeIndex);
        events.onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(1, series.episodeIndex);
        assertNull(series.player);
    }

    @Test public void aMovieLeftAtTheStartIsNotSaved() throws Exception {
        ActivityController<MoviePlayerActivity> movie = movie();
        movie.get().player.pause();
        movie.get().player.seekTo(0);
        movie.pause().stop();
        // the store writes one after another: once this one is told, the player's would be done
        boolean[] done = {false};
        ChannelRepository.getInstance().setMovieFavorite("none", false, () -> done[0] = true);
        waitFor(() -> done[0]);
        // With the marker's callback done, an empty resume list means no save happened, not one
        // still pending.
        assertTrue(prefs().getResumeMovies().isEmpty());
        // A fresh player shows no resume dialog because nothing was saved.
        assertNull(movie().get().resumeDialog);
    }
}

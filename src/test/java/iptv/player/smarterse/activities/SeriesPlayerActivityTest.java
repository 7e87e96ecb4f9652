/*
 * Plays City Lights episodes in the TV and phone series players, starting each one from a click on
 * the portal fixture's seasons screen. The episode helper opens SeasonActivity, waits for both
 * seasons, clicks an episode row and returns the started intent, which the test then opens as the
 * player. url builds the stream address the player is expected to hold. Saved positions are read
 * by a key shaped like SECOND: the series name, season label and episode title run together.
 */
package iptv.player.smarterse.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.callbacks.PlayerEventHandler;
import app.screens.EpisodeFragment;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;
import server.StubServers;

/** The series players (TV, phone) from the episode list: next episode, episode lists, resume. */
public class SeriesPlayerActivityTest extends Fixture {
    /**
     * Key of the first season's second episode, used to read its saved position.
     */
    private static final String SECOND = "City LightsSeason 1City Lights S01 E02 - Double Shift";

    /** City Lights' first season from the portal; a click on an episode starts the player. */
    private static Intent episode(int position) throws Exception {
        SeasonActivity season = open(SeasonActivity.class, new Intent()
                .putExtra("series_name", "City Lights").putExtra("series_id", "301"));
        // The seasons arrive from the portal after the screen opens, so rows are clicked only once
        // both seasons are listed.
        waitFor(() -> season.seasonList.size() == 2);
        row(season.episodesRecycler, position).performClick();
        return shadowOf(season).getNextStartedActivity();
    }

    private static String url(String id) {
        // For example, id 3011 gives the portal base URL followed by /series/demo/demo/3011.mp4.
        return StubServers.portal.baseUrl() + "/series/demo/demo/" + id + ".mp4";
    }

    @Test public void tvPlaysTheNextEpisodeAtTheEndAndPicksFromTheStrip() throws Exception {
        start(XTREAM, "tv");
        SeriesPlayerActivity series = open(SeriesPlayerActivity.class, episode(0));
        assertEquals(url("3011"), series.streamUrl);
        // Feeding STATE_ENDED to a fresh handler moves the player from episode 3011 to the next
        // one, 3012, without playing the stream to its end.
        new PlayerEventHandler(series, series.eventKind).onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(url("3012"), series.streamUrl);

        // another episode from the strip: the one left is kept at 1 s
        series.player.pause();
        series.player.seekTo(1000);
        series.episodesButton.performClick();
        assertEquals(View.VISIBLE, series.episodeListLayout.getVisibility());
        row(series.episodeRecycler, 0).performClick();
        assertEquals(View.GONE, series.episodeListLayout.getVisibility());
        assertEquals(url("3011"), series.streamUrl);
        // The episode left behind, the second, keeps its 1000 ms position under its key.
        assertEquals(1000, series.getSavedPosition(SECOND));
        // back to it: Continue goes on from there
        series.episodesButton.performClick();
        row(series.episodeRecycler, 1).performClick();
        ShadowLooper.idleMainLooper();
        // Returning to an episode with a saved position shows the resume dialog; idling the looper
        // lets the dialog appear before Continue is pressed.
        series.resumeDialog.confirmButton.performClick();
        assertEquals(1000, series.player.getCurrentPosition());
        // episode_pos is zero-based, so 1 records the second episode as the series' place.
        assertEquals(1, prefs().getResumeSeries().get(0).getEpisode_pos());
    }

    @Test public void phonePicksFromTheEpisodeDialogAndKeepsThePlaceOnLeaving() throws Exception {
        start(XTREAM, "mobile");
        Intent play = episode(0);
        // With device type mobile, the seasons screen starts the phone player instead of
        // SeriesPlayerActivity.
        assertEquals(SeriesMobilePlayer.class.getName(), play.getComponent().getClassName());
        SeriesMobilePlayer series = open(SeriesMobilePlayer.class, play);
        series.episodesButton.performClick();
        ShadowLooper.idleMainLooper();
        EpisodeFragment strip = (EpisodeFragment) series.getSupportFragmentManager().findFragmentByTag("fragment_episode");
        row(strip.episodeRecycler, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(url("3012"), series.streamUrl);
        // Picking an episode closes the episode dialog, so its tag is no longer found.
        assertNull(series.getSupportFragmentManager().findFragmentByTag("fragment_episode"));

        series.player.pause();
        series.player.seekTo(1500);
        // With the controls hidden, Back opens the exit dialog; confirming it finishes the player,
        // and the 1500 ms position of the second episode is kept.
        series.hideControls();
        series.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        series.exitDialog.confirmButton.performClick();
        assertTrue(series.isFinishing());
        assertEquals(1500, series.getSavedPosition(SECOND));
    }
}

/*
 * Drives the phone live player for the News category, reached from Home's Live entry through the
 * category screen in grid mode. Setup commits is_grid before Home opens, clicks category row 5 and
 * opens the intent that click started, which must not ask for fullscreen. The tests cover zapping,
 * playback and fullscreen controls, volume and brightness, favourites and locks kept in both the
 * preferences and Realm, the EPG, search, catch-up, and leaving for another section. Two helpers
 * read a row's icon visibility and a channel's stored flag.
 */
package iptv.player.smarterse.activities.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.screens.LockFragment;
import io.realm.Realm;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.CatchUpActivity;
import iptv.player.smarterse.activities.CategoryActivity;
import iptv.player.smarterse.activities.HomeActivity;
import iptv.player.smarterse.activities.SearchActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CatchUpEpg;
import iptv.player.smarterse.models.EPGChannel;
import server.StubServers;
import utils.AppInitializer;

/** The phone player of one live category, opened from the category screen on a phone. */
public class LiveChannelMobileActivityTest extends Fixture {
    /**
     * The preferences start returns, used to check favourites and locks.
     */
    private PreferenceHelper prefs;
    private LiveChannelMobileActivity live;

    /** Visibility of a view in a list row, -1 while the row is not laid out. */
    static int shown(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the helper
        // then gives -1, so waitFor keeps polling.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? -1 : holder.itemView.findViewById(id).getVisibility();
    }

    static boolean stored(String name, String flag) {
        // True only when exactly one EPGChannel with this name has the flag set; no match, or
        // duplicates, give false.
        return Realm.getDefaultInstance().where(EPGChannel.class).equalTo("name", name).equalTo(flag, true).count() == 1;
    }

    /** Home's Live on a phone in the grid layout opens the category screen; its row "News" (5) opens this player. */
    @Before public void open() throws Exception {
        prefs = start(XTREAM, "mobile");
        // Grid mode is stored before Home opens, so its Live entry leads to the category screen.
        prefs.sharedPreferences.edit().putBoolean("is_grid", true).commit();
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.txt_live).performClick();
        CategoryActivity categories = open(CategoryActivity.class, shadowOf(home).getNextStartedActivity());
        row(categories.categoryList, 5).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(LiveChannelMobileActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true means a missing extra fails this check as well.
        assertFalse(intent.getBooleanExtra("is_full", true));
        live = open(LiveChannelMobileActivity.class, intent);
    }

    @Test public void playsZapsAndControlsThePlayer() throws Exception {
        assertEquals("News One", live.nameText.getText().toString());
        assertEquals(StubServers.portal.baseUrl() + "/live/demo/demo/101.ts", live.streamUrl);
        assertNotNull(live.player);
        // next and previous wrap around the category's two channels
        live.nextButton.performClick();
        // The category holds two channels, so a second next wraps back to News One, and previous
        // from News One wraps to News Two.
        assertEquals("News Two", live.currentChannelName);
        assertEquals(StubServers.portal.baseUrl() + "/live/demo/demo/102.ts", live.streamUrl);
        live.nextButton.performClick();
        assertEquals("News One", live.currentChannelName);
        live.previousButton.performClick();
        assertEquals("News Two", live.nameText.getText().toString());
        live.playButton.performClick();
        // The play button toggles playWhenReady: off on the first click, on again on the second.
        assertFalse(live.player.getPlayWhenReady());
        live.playButton.performClick();
        assertTrue(live.player.getPlayWhenReady());
        live.resolutionButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, live.playerView.getResizeMode());

        // a tap on the channel playing goes fullscreen; on the video, the controls come back
        row(live.channelRecycler, 1).performClick();
        assertTrue(live.fullscreenMode);
        assertEquals(View.GONE, live.channelRecycler.getVisibility());
        live.viewClick.performClick();
        assertEquals(View.GONE, live.controlLayout.getVisibility());
        live.playerView.getVideoSurfaceView().performClick();
        assertEquals(View.VISIBLE, live.controlLayout.getVisibility());
        // Eleven idle seconds let the delayed hide run, so the controls brought back by the video
        // tap are gone again.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(View.GONE, live.controlLayout.getVisibility());
        live.backButton.performClick();
        assertFalse(live.fullscreenMode);
        assertEquals(View.VISIBLE, live.channelRecycler.getVisibility());
        // another channel's row plays it
        row(live.channelRecycler, 0).performClick();
        assertEquals("News One", live.currentChannelName);

        AudioManager audio = (AudioManager) live.getSystemService(Context.AUDIO_SERVICE);
        live.onProgressChanged(live.volumeSeekBar, 50, true);
        // The 50 is a percent of the music stream's maximum, in integer steps: with a maximum of
        // 15, 50 * 15 / 100 gives 7.
        assertEquals(50 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // the system brightness (manual) and this window's
        live.onProgressChanged(live.brightSeekBar, 128, true);
        assertEquals(128, Settings.System.getInt(live.getContentResolver(), "screen_brightness"));
        assertEquals(0, Settings.System.getInt(live.getContentResolver(), "screen_brightness_mode"));
        // The window brightness is the seek value over 255, so 128 gives about 0.502.
        assertEquals(128 / 255f, live.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test public void favouriteAndLockWithThePin() throws Exception {
        // the row shows the star and the lock once they are stored
        live.favButton.performClick();
        waitFor(() -> prefs.getLiveFavorites().contains("News One"));
        // The favourite is recorded twice: as a name in the preferences and as is_favorite on the
        // stored channel.
        assertTrue(stored("News One", "is_favorite"));
        waitFor(() -> shown(live.channelRecycler, 0, R.id.image_fav) == View.VISIBLE);

        live.lockButton.performClick();
        waitFor(() -> prefs.getLockedChannels().contains("News One"));
        waitFor(() -> shown(live.channelRecycler, 0, R.id.image_lock) == View.VISIBLE);
        // unlocking asks for the PIN: a wrong one is refused, the right one unlocks
        live.lockButton.performClick();
        // Unlocking a locked channel shows the PIN dialog; it is added on the main looper and then
        // found by its tag.
        ShadowLooper.idleMainLooper();
        LockFragment pin = (LockFragment) live.getSupportFragmentManager().findFragmentByTag("fragment_channel_lock");
        pin.pinInput.setText("1234");
        pin.okButton.performClick();
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        // After the wrong PIN, the channel stays locked in Realm.
        assertTrue(stored("News One", "is_locked"));
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        waitFor(() -> !stored("News One", "is_locked") && prefs.getLockedChannels().isEmpty());
        waitFor(() -> shown(live.channelRecycler, 0, R.id.image_lock) == View.GONE);
    }

    @Test public void epgSearchCatchUpAndReturningASection() throws Exception {
        // a second after the channel starts, its short EPG from the portal
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> live.epgAdapter.getItemCount() > 0);
        CatchUpEpg now = (CatchUpEpg) live.epgAdapter.items.get(0);
        // The screen shows the title after AppInitializer.decode, not the raw stored value.
        assertEquals(AppInitializer.decode(now.getTitle()), live.currentProgramText.getText().toString());

        live.searchEdit.setText("two");
        // The search text filters the channel list in place: "two" leaves only News Two, and
        // clearing the text restores the list.
        assertEquals(1, live.channels.size());
        assertEquals("News Two", live.channels.get(0).getName());
        live.searchEdit.setText("");
        live.fullSearchButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag("fragment_search"));
        live.searchButton.performClick();
        Intent search = shadowOf(live).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("is_live", false));

        live.catchUpButton.performClick();
        Intent catchUp = shadowOf(live).getNextStartedActivity();
        assertEquals(CatchUpActivity.class.getName(), catchUp.getComponent().getClassName());
        assertEquals("News One", MyApp.catchUpChannelName);
        // Opening catch-up releases the player and stores the channel name for CatchUpActivity.
        assertNull(live.player);
        // Back from catch-up: the channel plays again
        shadowOf(live).receiveResult(catchUp, Activity.RESULT_OK, new Intent().putExtra("is_changed", ""));
        // A RESULT_OK carrying an empty is_changed brings the player back on the same channel.
        assertNotNull(live.player);
        assertEquals("News One", live.currentChannelName);

        live.seriesText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        // The series entry finishes this player with RESULT_OK and is_changed "series", so the
        // caller can switch sections.
        assertEquals("series", shadowOf(live).getResultIntent().getStringExtra("is_changed"));
        assertTrue(live.isFinishing());
    }
}

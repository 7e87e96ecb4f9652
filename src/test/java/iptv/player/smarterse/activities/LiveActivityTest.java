package iptv.player.smarterse.activities;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_5;
import static android.view.KeyEvent.KEYCODE_9;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_PROG_BLUE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.screens.SearchFragment;

import io.realm.Realm;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.EPGChannel;
import java.util.List;

/** Live TV on a TV, and the rules its remote keys rest on (numbers, zapping, adult PIN). */
public class LiveActivityTest extends Fixture {
    private LiveActivity live;

    /** Home's Live tile on a TV. */
    static LiveActivity fromHome() {
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(iptv.player.smarterse.R.id.txt_live).performClick();
        return open(LiveActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Before public void openFromHome() throws Exception {
        startOnTv();
        live = fromHome();
    }

    private String playing() {
        return live.currentChannel.getName();
    }

    @Test public void playsTheSavedCategoryThenBrowsesPlaysAndZapsByRemote() throws Exception {
        // Nothing saved yet: "All" (2) and its first channel, from the portal, then its EPG.
        assertEquals("All", live.categories.get(live.categoryIndex).getName());
        waitFor(() -> asked("/live/demo/demo/101.ts", ""));
        seconds(1);
        waitFor(() -> asked("/player_api.php", "get_short_epg") && live.currentProgramTextView.getText().length() > 0);
        assertTrue(asked("/player_api.php", "stream_id=101"));

        // From the categories Right to the channels, Down shows the next one's name; OK plays it;
        // OK on the playing one: full screen.
        press(live, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN);
        assertEquals("News Two", live.nameTextView.getText().toString());
        press(live, KEYCODE_DPAD_CENTER);
        waitFor(() -> asked("/live/demo/demo/102.ts", ""));
        press(live, KEYCODE_DPAD_CENTER);
        assertTrue(live.fullScreen);
        press(live, KEYCODE_DPAD_RIGHT);
        assertEquals("Sport Live", playing());

        // Back hides the controls, Back leaves full screen; Left to the categories, down to
        // Sports, OK: its channels.
        press(live, KEYCODE_BACK, KEYCODE_BACK);
        assertFalse(live.fullScreen);
        press(live, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals("Sports", live.categories.get(live.categoryIndex).getName());
        assertEquals(2, live.channels.size());

        // Back closes the screen; the playing channel's place is kept for the next time.
        press(live, KEYCODE_BACK);
        assertTrue(live.isFinishing());
        assertNull(live.player);
        assertEquals(6, new PreferenceHelper(live).getCategoryPosition());
    }

    /** An M3U playlist's channels, which carry no archive flag, are listed and played. */
    @Test public void anM3uPlaylistsChannelsAreListedAndPlayed() throws Exception {
        sync(M3U);
        live = fromHome();
        press(live, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals("News Two", playing());
        waitFor(() -> asked("/live/demo/demo/102.ts", ""));
    }

    /** There the category's name tells the adult channel, in any letter case: zapped to, or found by the search. */
    @Test public void anM3uPlaylistsAdultChannelWantsThePin() throws Exception {
        sync(M3U);
        live = fromHome();
        // full screen on News One, Left: Late Movies of "Adult"
        press(live, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_LEFT);
        enterPin(live, "fragment_channel_lock", "0000");
        assertEquals("Late Movies", playing());
        // out of full screen, the blue key's search under All
        press(live, KEYCODE_BACK, KEYCODE_BACK, KEYCODE_PROG_BLUE);
        SearchFragment search = (SearchFragment) live.getSupportFragmentManager().findFragmentByTag("fragment_search");
        search.searchInput.setText("late");
        row(search.channelGrid, 0).performClick();
        enterPin(live, "fragment_channel_lock", "0000");
        assertEquals("Late Movies", playing());
    }

    /** With no channels in the store at all, the screen opens on its categories and plays nothing. */
    @Test public void withNoChannelsAtAllTheCategoriesHaveTheFocus() {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(EPGChannel.class));
        live = fromHome();
        assertTrue(live.categoryGrid.hasFocus());
        assertTrue(live.channels.isEmpty());
    }

    /** The channels played are "Recently viewed" again after a new login and on another playlist. */
    @Test public void recentChannelsOutliveASyncAndAPlaylistSwitch() throws Exception {
        // News One played as the screen opened; OK on News Two.
        press(live, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        waitFor(() -> new PreferenceHelper(live).getLiveRecents().size() == 2);
        for (String playlist : new String[]{XTREAM, M3U}) {
            sync(playlist);
            assertEquals(List.of("News One", "News Two"), ChannelRepository.getInstance().getRecentChannels());
        }
    }

    @Test public void typedNumberPlaysItsChannelAndTooHighOrUnknownOnesDoNot() throws Exception {
        // 9 is above the store's channel count: dropped at once.
        press(live, KEYCODE_9);
        assertEquals("", live.typedDigits);
        // In Kids (down from All to 7, OK), its channel 5 plays, two seconds after the last digit.
        press(live, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        press(live, KEYCODE_5);
        assertEquals("5", live.numberTextView.getText().toString());
        seconds(2);
        assertEquals("Kids Fun", playing());
        waitFor(() -> asked("/live/demo/demo/105.ts", ""));
        // Channel 1 is not there: a word, nothing else (not channel 5 again).
        press(live, KEYCODE_1);
        assertEquals(View.VISIBLE, live.numberTextView.getVisibility());
        seconds(2);
        assertEquals(live.words.getNo_channels(), ShadowToast.getTextOfLatestToast());
        assertEquals("Kids Fun", playing());
    }

    @Test public void zappingWrapsAroundAndAnAdultChannelUnderAllWantsThePin() throws Exception {
        // Right to the channels, OK on the one playing: full screen, where Left and Right zap.
        press(live, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(live.fullScreen);
        press(live, KEYCODE_DPAD_LEFT);
        // From the first channel back to the last one, Late Movies of the Adult category.
        assertEquals(5, live.channelIndex);
        assertEquals("News One", playing());
        for (String pin : new String[]{"", "1234"}) {
            enterPin(live, "fragment_channel_lock", pin);
            assertEquals(pin.isEmpty() ? live.words.getPut_pin_code() : live.words.getPin_incorrect(), ShadowToast.getTextOfLatestToast());
            assertEquals("News One", playing());
        }
        enterPin(live, "fragment_channel_lock", "0000");
        assertEquals("Late Movies", playing());
        waitFor(() -> asked("/live/demo/demo/106.ts", ""));
        press(live, KEYCODE_DPAD_RIGHT);
        assertEquals(0, live.channelIndex);
        assertEquals("News One", playing());
    }

    @Test public void favouriteButtonToastAndLabelTellTheNewStateWhileTheWriteIsPending() throws Exception {
        // The store write is async: the click reads the old flag, so adding says "added".
        String name = live.channels.get(live.channelPosition).getName();
        live.favButton.performClick();
        assertEquals(live.words.getChannel_added_to_fav(), ShadowToast.getTextOfLatestToast());
        assertEquals(live.words.getRemove_favorites(), live.favButton.getText().toString());
        waitFor(() -> new PreferenceHelper(live).getLiveFavorites().contains(name));
        live.favButton.performClick();
        assertEquals(live.words.getChannel_removed_from_fav(), ShadowToast.getTextOfLatestToast());
        assertEquals(live.words.getAdd_to_favorite(), live.favButton.getText().toString());
        waitFor(() -> new PreferenceHelper(live).getLiveFavorites().isEmpty());
    }

    @Test public void anAdultCategoryOpensOnlyWithThePin() throws Exception {
        // Down from All to Adult (8), OK: the PIN first.
        press(live, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        enterPin(live, "fragment_lock", "9999");
        assertEquals(live.words.getPin_incorrect(), ShadowToast.getTextOfLatestToast());
        assertEquals("All", live.categories.get(live.categoryIndex).getName());
        enterPin(live, "fragment_lock", "0000");
        assertEquals("Adult", live.categories.get(live.categoryIndex).getName());
        assertEquals("Late Movies", live.channels.get(0).getName());
    }
}

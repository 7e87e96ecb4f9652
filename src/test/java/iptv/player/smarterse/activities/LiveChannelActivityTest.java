package iptv.player.smarterse.activities;

import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_6;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_PROG_YELLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;

import io.realm.Realm;
import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.EPGChannel;

/** One live category on a TV, as the category browser opens it. */
public class LiveChannelActivityTest extends Fixture {
    @Before public void load() throws Exception {
        startOnTv();
    }

    private static EPGChannel stored(String name) {
        return Realm.getDefaultInstance().where(EPGChannel.class).equalTo("name", name).findFirst();
    }

    @Test public void playsTheChosenCategoryWithoutTheCategoryList() throws Exception {
        MyApp.contentType = 1;
        CategoryActivity browser = open(CategoryActivity.class, null);
        press(browser, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        LiveChannelActivity tv = open(LiveChannelActivity.class, shadowOf(browser).getNextStartedActivity());

        // Sports' channels where the categories would be; its first channel plays, then its EPG.
        assertEquals("Sports", tv.categories.get(tv.categoryIndex).getName());
        assertEquals(2, tv.channels.size());
        assertEquals(0, tv.categoryGrid.getWidth());
        assertFalse(tv.categoryGrid.isFocusable());
        waitFor(() -> asked("/live/demo/demo/103.ts", ""));
        seconds(1);
        waitFor(() -> asked("/player_api.php", "stream_id=103") && tv.currentProgramTextView.getText().length() > 0);
        // Right to "Catch up", OK: the channel's catch-up screen.
        press(tv, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals(CatchUpActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        press(tv, KEYCODE_DPAD_LEFT);

        // Channel number 4 plays Sport Extra; OK on it: full screen; Right wraps to the first.
        press(tv, KEYCODE_4);
        seconds(2);
        assertEquals("Sport Extra", tv.currentChannel.getName());
        waitFor(() -> asked("/live/demo/demo/104.ts", ""));
        press(tv, KEYCODE_DPAD_CENTER);
        assertTrue(tv.fullScreen);
        press(tv, KEYCODE_DPAD_RIGHT);
        assertEquals("Sport Live", tv.currentChannel.getName());

        // Yellow: favourite. Down, Right, OK in the button panel: lock; once more: the PIN, unlock.
        press(tv, KEYCODE_PROG_YELLOW);
        waitFor(() -> stored("Sport Live").is_favorite());
        press(tv, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        waitFor(() -> stored("Sport Live").is_locked());
        press(tv, KEYCODE_DPAD_CENTER);
        enterPin(tv, "fragment_channel_lock", "0000");
        waitFor(() -> !stored("Sport Live").is_locked());

        // Back: the panel, full screen, then the screen closes.
        press(tv, KEYCODE_BACK, KEYCODE_BACK, KEYCODE_BACK);
        assertTrue(tv.isFinishing());
    }

    /** This screen's own PIN actions: a locked first channel plays; a typed adult number asks in any category. */
    @Test public void pinBeforeALockedFirstChannelAndATypedAdultNumberInFavourites() throws Exception {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (EPGChannel channel : realm.where(EPGChannel.class).in("name", new String[]{"News One", "Late Movies"}).findAll()) {
                channel.setIs_favorite(true);
            }
            realm.where(EPGChannel.class).equalTo("name", "News One").findFirst().setIs_locked(true);
        });
        MyApp.contentType = 1;
        CategoryActivity browser = open(CategoryActivity.class, null);
        press(browser, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        LiveChannelActivity tv = open(LiveChannelActivity.class, shadowOf(browser).getNextStartedActivity());
        assertEquals("fav_id", tv.categories.get(tv.categoryIndex).getId());
        enterPin(tv, "fragment_channel_lock", "0000");
        assertEquals("News One", tv.currentChannel.getName());
        assertTrue(stored("News One").is_locked());

        // Late Movies' number: the PIN first (LiveActivity asks only under All), then that channel.
        press(tv, KEYCODE_6);
        seconds(2);
        assertEquals("News One", tv.currentChannel.getName());
        enterPin(tv, "fragment_channel_lock", "0000");
        assertEquals("Late Movies", tv.currentChannel.getName());
        waitFor(() -> asked("/live/demo/demo/106.ts", ""));
    }
}

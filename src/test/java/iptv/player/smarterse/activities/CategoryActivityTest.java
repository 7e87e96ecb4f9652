package iptv.player.smarterse.activities;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.PreferenceHelper;

/** The category browser on a TV (three columns, D-pad), and its PIN on adult and locked categories. */
public class CategoryActivityTest extends Fixture {
    private CategoryActivity browser;

    @Before public void openOnTheLiveTab() throws Exception {
        startOnTv();
        // As Home opens it for Live TV.
        MyApp.contentType = 1;
        browser = open(CategoryActivity.class, null);
    }

    private int shown() {
        return browser.categoryList.getAdapter().getItemCount();
    }

    @Test public void tabsSearchOpenACategoryAndTakeTheSubScreensAnswer() {
        // Up to the Live tab, Right and OK: Movies, then Series; back to Live.
        assertEquals(9, shown());
        press(browser, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals(6, shown());
        press(browser, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals(5, shown());
        press(browser, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertEquals(9, shown());

        // Typing in the search box filters the categories; Down and OK on the one found opens it
        // on the one-category screen.
        press(browser, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        browser.searchBox.setText("spo");
        assertEquals(1, shown());
        press(browser, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(LiveChannelActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("is_full", true));
        assertEquals(6, new PreferenceHelper(browser).getCategoryPosition());

        // The screen it opened asks for another section, then for Home.
        shadowOf(browser).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("is_changed", "series"));
        assertEquals(3, MyApp.contentType);
        assertEquals(5, shown());
        shadowOf(browser).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("is_changed", "home"));
        assertTrue(browser.isFinishing());
    }

    @Test public void adultAndLockedCategoriesOpenOnlyWithThePin() {
        // "Lock" (4) with no locked channel yet: only a word.
        press(browser, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals(browser.words.getStr_no_lock_channels(), ShadowToast.getTextOfLatestToast());
        // "Adult" (8): the PIN; empty and wrong ones are refused.
        press(browser, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        enterPin(browser, "fragment_lock", "");
        assertEquals(browser.words.getPut_pin_code(), ShadowToast.getTextOfLatestToast());
        enterPin(browser, "fragment_lock", "1234");
        assertEquals(browser.words.getPin_incorrect(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(browser).getNextStartedActivity());
        enterPin(browser, "fragment_lock", "0000");
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(LiveChannelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(8, new PreferenceHelper(browser).getCategoryPosition());
        // That category opens as chosen, its channel playing without a second PIN.
        LiveChannelActivity tv = open(LiveChannelActivity.class, open);
        assertEquals("Adult", tv.categories.get(tv.categoryIndex).getName());
        assertEquals("Late Movies", tv.currentChannel.getName());
    }
}

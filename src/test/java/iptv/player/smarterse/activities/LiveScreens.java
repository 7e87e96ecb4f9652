package iptv.player.smarterse.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.StubServer;
import server.StubServers;

/**
 * For the live screens' tests (not a test): a TV with the sample Xtream playlist synced as
 * VodFixture does it, its remote's keys, the screens' one-second timers, and what the portal was
 * asked for.
 */
final class LiveScreens {
    private LiveScreens() {
    }

    static void start() throws Exception {
        VodFixture.start(VodFixture.XTREAM, "tv");
        // A TV's windows are never in touch mode: the focus stays where the screens put it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StubServers.clearRequests();
    }

    static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** Whether the portal was asked for this path with this in its query. */
    static boolean asked(String path, String query) {
        for (StubServer.Request request : StubServers.requests()) {
            if (request.path.equals(path) && request.query.contains(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remote keys as a TV delivers them: to the screen first; an arrow nobody takes moves the
     * focus, as the window does.
     */
    static void press(Activity activity, int... keys) {
        for (int key : keys) {
            if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key))) {
                int direction = key == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : key == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                        : key == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : key == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
                View focused = activity.getWindow().getDecorView().findFocus();
                View next = direction == 0 || focused == null ? null : focused.focusSearch(direction);
                if (next != null) {
                    next.requestFocus(direction);
                }
            }
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            ShadowLooper.idleMainLooper();
        }
    }
}

package iptv.player.smarterse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.category.AdultCategoryList;
import app.category.CategoryLoader;
import app.screens.DescriptionFragment;
import app.screens.LockFragment;

import io.realm.Realm;

import iptv.player.smarterse.activities.ChannelRepository;
import iptv.player.smarterse.activities.HomeActivity;
import iptv.player.smarterse.activities.MovieInfoActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.PanelServer;
import server.StubServer;
import server.StubServers;
import server.SubtitleServer;

/**
 * The tests' base (not a test): the stand-in servers on free ports with the app's addresses
 * pointed at them, the sample texts and playlist synced as the app does it, and the screens driven
 * as a user does. After each test the screens still open are closed, then the store, the servers
 * and the statics the app fills are reset, so that no test sees another's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixture {
    public static final String XTREAM = "/get.php?username=demo&password=demo&type=m3u_plus&output=ts";
    public static final String M3U = "/playlist/demo/demo/m3u_plus";

    /** As on a device: every screen the app starts must be declared (another app's, installed by the test). */
    @Before public void declaredScreensOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Closes every screen still open as Android would, then empties the store and the rest. */
    @After public void reset() {
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) {
                    screens.callActivityOnPause(screen);
                }
                if (stage == Stage.STARTED || stage == Stage.RESUMED || stage == Stage.PAUSED) {
                    screens.callActivityOnStop(screen);
                }
                screens.callActivityOnDestroy(screen);
                // and its window goes, so that nothing of it is laid out again
                View window = screen.getWindow().peekDecorView();
                if (window != null && window.isAttachedToWindow()) {
                    screen.getWindowManager().removeViewImmediate(window);
                }
            }
        }
        // What the screens wrote as they closed lands before the store is emptied.
        Realm realm = Realm.getDefaultInstance();
        boolean[] written = {false};
        realm.executeTransactionAsync(r -> { }, () -> written[0] = true);
        waitFor(() -> written[0]);
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        StubServers.stop();
        MyApp.contentType = 1;
        MyApp.liveCategories = new ArrayList<>();
        MyApp.movieCategories = new ArrayList<>();
        MyApp.seriesCategories = new ArrayList<>();
        MyApp.catchUpChannelName = null;
        MyApp.timeOffset = 0;
        AdultCategoryList.liveIds.clear();
        AdultCategoryList.movieIds.clear();
        ChannelRepository.seasonMap = null;
        MovieInfoActivity.infoUrl = null;
    }

    /** Runs the main looper until done (the app's network and store threads meanwhile), 60 s at most. */
    public static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); LockSupport.parkNanos(20000000)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    public static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** The panel's app info with the sample texts, and more of its fields (",\"name\":value…"). */
    public static PreferenceHelper appInfo(String more) throws IOException {
        String words = new String(Files.readAllBytes(Paths.get("stubs/data/words_en.json")), StandardCharsets.UTF_8);
        prefs().sharedPreferences.edit().putString("app_info", "{\"languages\":[{\"code\":\"en\",\"words\":" + words + "}]" + more + "}").apply();
        return prefs();
    }

    /** The stand-ins on free ports, with this data, and the app's addresses pointed at them. */
    public static void servers(File data) throws IOException {
        StubServers.start(data, 0, 0, 0, 0);
        AdultCategoryList.endpoint = StubServers.panel.baseUrl() + PanelServer.PATH;
        AdultCategoryList.apiUrl = StubServers.subtitle.baseUrl() + SubtitleServer.PATH;
        AdultCategoryList.imageBaseUrl = StubServers.movieInfo.baseUrl() + "/images";
        MovieInfoActivity.infoUrl = StubServers.movieInfo.baseUrl() + "/3/";
    }

    /** A change to a data file's JSON. */
    public interface Edit {
        void apply(JSONObject json) throws Exception;
    }

    /** A copy of stubs/data for a test's own servers, with one file's JSON changed. */
    public static File data(String file, Edit edit) throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        Path path = new File(data, file).toPath();
        JSONObject json = new JSONObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        edit.apply(json);
        Files.write(path, json.toString().getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /** The sample servers and texts, and the portal's playlist synced, on this device type. */
    public static PreferenceHelper start(String playlist, String deviceType) throws Exception {
        servers(new File("stubs/data"));
        appInfo("").setDeviceType(deviceType);
        sync(playlist);
        return prefs();
    }

    /** A TV with the sample Xtream playlist; what the portal was asked for is counted from here. */
    public static void startOnTv() throws Exception {
        start(XTREAM, "tv");
        // A TV's windows are never in touch mode: the focus stays where the screens put it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StubServers.clearRequests();
    }

    /** The loader's login and sync, until it opens Home. */
    public static void sync(String playlist) throws Exception {
        Intent next = started(open(CategoryLoader.class, loading(StubServers.portal.baseUrl() + playlist)));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The loading screen for a playlist link, as the playlist screens start it. */
    public static Intent loading(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), CategoryLoader.class)
                .putExtra("url", url).putExtra("name", "Sample").putExtra("id", "7");
    }

    /** The screen this one starts, once it has started one. */
    public static Intent started(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Row position of a list, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screens' timers: n seconds on. */
    public static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** The request threads running (Volley's); the app's requests share one queue's. */
    public static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /** Whether the portal was asked for this path with this in its query. */
    public static boolean asked(String path, String query) {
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
    public static void press(Activity activity, int... keys) {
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

    /** Types the PIN into the prompt the screen shows under this tag and presses OK. */
    public static void enterPin(AppCompatActivity screen, String tag, String pin) {
        ShadowLooper.idleMainLooper();
        LockFragment prompt = (LockFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // it says what it asks for
        assertEquals(AppHelper.getWordModels(screen).getPut_pin_code(), prompt.pinInput.getHint().toString());
        assertEquals(AppHelper.getWordModels(screen).getOk(), prompt.okButton.getText().toString());
        prompt.pinInput.setText(pin);
        prompt.okButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The device of stubs/data/panel.json: two playlists, "1" Xtream and "2" a protected M3U. */
    public static PreferenceHelper knownDevice() {
        prefs().sharedPreferences.edit().putString("mac_address", "00:1A:79:00:00:01").putString("device_key", "482915").apply();
        return prefs();
    }

    /** Starts MainActivity and waits for its prompt. */
    public static DescriptionFragment prompt(MainActivity[] started) {
        MainActivity activity = open(MainActivity.class, null);
        started[0] = activity;
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_description") != null);
        return (DescriptionFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_description");
    }

    /** Another app on the device (a browser, the store, the system's pages) that takes this action on these links. */
    public static void installApp(String packageName, String action, String scheme, String type) throws Exception {
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    public static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}

package iptv.player.smarterse.activities;

import static iptv.player.smarterse.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.category.AdultCategoryList;
import app.category.CategoryLoader;

import io.realm.Realm;

import iptv.player.smarterse.helper.PreferenceHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.StubServers;
import server.SubtitleServer;

/**
 * Where the movie and series screens start: the stand-ins on free ports (the app's addresses
 * pointed at them), the panel's texts, and the sample playlist synced by the app's own loader as
 * the playlist screens open it. The screens opened are closed at the end, before the store is
 * emptied, so that no screen of one test draws in the next.
 */
final class VodFixture {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    static final String XTREAM = "/get.php?username=demo&password=demo&type=m3u_plus&output=ts";
    static final String M3U = "/playlist/demo/demo/m3u_plus";

    static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    static void start(String playlist, String deviceType) throws Exception {
        StubServers.start(new File("stubs/data"), 0, 0, 0, 0);
        AdultCategoryList.apiUrl = StubServers.subtitle.baseUrl() + SubtitleServer.PATH;
        AdultCategoryList.imageBaseUrl = StubServers.movieInfo.baseUrl() + "/images";
        MovieInfoActivity.infoUrl = StubServers.movieInfo.baseUrl() + "/3/";
        String words = new String(Files.readAllBytes(Paths.get("stubs/data/words_en.json")), StandardCharsets.UTF_8);
        prefs().sharedPreferences.edit().putString("device_type", deviceType)
                .putString("app_info", "{\"languages\":[{\"code\":\"en\",\"words\":" + words + "}]}").apply();
        sync(playlist);
    }

    /** The loader's login and sync, until it opens Home. */
    static void sync(String playlist) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryLoader.class)
                .putExtra("url", StubServers.portal.baseUrl() + playlist).putExtra("name", "Sample").putExtra("id", "7");
        CategoryLoader loader = open(CategoryLoader.class, intent);
        waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static void stop() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
        StubServers.stop();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    /** Row position of a list, laid out. */
    static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

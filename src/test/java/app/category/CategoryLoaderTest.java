package app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.realm.Realm;

import iptv.player.smarterse.Fixture;
import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChangePlaylistActivity;
import iptv.player.smarterse.activities.HomeActivity;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.EpisodeModel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.SeriesModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServers;

/** A playlist's login and sync, from the loading screen as the playlist screens start it. */
public class CategoryLoaderTest extends Fixture {
    private PreferenceHelper prefs;
    private String portal;

    /** The app's texts as the panel sends them (sample words), and the portal. */
    @Before public void start() throws Exception {
        prefs = appInfo("");
        servers(new File("stubs/data"));
        portal = StubServers.portal.baseUrl();
    }

    @Test public void xtreamPlaylistLogsInSyncsTheStoreAndOpensHome() throws Exception {
        // kept by name from an earlier session: set again on the fresh lists
        prefs.setFavoriteChannels(List.of("Sport Live"));
        prefs.sharedPreferences.edit().putString("resume_movies", "[{\"name\":\"Fast Lane\",\"pro\":40,\"last_position\":9000}]").apply();

        CategoryLoader loader = open(CategoryLoader.class, loading(portal + "/get.php?username=demo&password=demo&type=m3u_plus&output=ts"));
        Intent next = started(loader);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loader.isFinishing());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(6, realm.where(EPGChannel.class).count());
        assertEquals(5, realm.where(MovieModel.class).count());
        assertEquals(2, realm.where(SeriesModel.class).count());
        assertEquals("Sport Live", realm.where(EPGChannel.class).equalTo("is_favorite", true).findFirst().getName());
        MovieModel resumed = realm.where(MovieModel.class).equalTo("is_recent", true).findFirst();
        assertEquals("Fast Lane", resumed.getName());
        assertEquals(9000L, resumed.getTime());
        // 5 fixed + 4 of the server; 3 fixed + 3; 3 fixed + 2
        assertEquals(9, prefs.getLiveCategories().size());
        assertEquals(6, prefs.getVodCategories().size());
        assertEquals("Drama Series", prefs.getSeriesCategories().get(3).getName());
        assertEquals("demo", prefs.getUsername());
        assertEquals("demo", prefs.getLogin().getUsername());
        assertEquals(portal, prefs.getServerUrl());
        assertEquals("7", prefs.getCurrentPlaylist().getId());
    }

    @Test public void m3uPlaylistIsSplitIntoLiveMoviesAndSeries() throws Exception {
        Intent next = started(open(CategoryLoader.class, loading(portal + "/playlist/demo/demo/m3u_plus")));

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.isM3uPlaylist());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(6, realm.where(EPGChannel.class).count());
        assertEquals(5, realm.where(MovieModel.class).count());
        assertEquals(2, realm.where(SeriesModel.class).count());
        assertEquals(7, realm.where(EpisodeModel.class).count());
        // the group names are the categories, after the fixed entries
        assertEquals("News", prefs.getLiveCategories().get(5).getName());
        assertEquals("Action", prefs.getVodCategories().get(3).getName());
        assertEquals("Comedy Series", prefs.getSeriesCategories().get(4).getName());
    }

    @Test public void refusedAndExpiredLoginsGetTheAppsMessages() throws Exception {
        CategoryLoader loader = open(CategoryLoader.class, loading(portal + "/get.php?username=demo&password=wrong&type=m3u_plus"));
        View error = loader.findViewById(R.id.ly_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(loader).getNextStartedActivity());
        assertEquals("Incorrect username or password", ((TextView) loader.findViewById(R.id.txt_error)).getText().toString());
        assertEquals(0, Realm.getDefaultInstance().where(EPGChannel.class).count());

        Intent next = started(open(CategoryLoader.class, loading(portal + "/get.php?username=expired&password=expired")));
        assertEquals("Your account has expired", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangePlaylistActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- The rules the sync rests on.

    /** Records the portal calls instead of making them. */
    public static class RecordingLoader extends CategoryLoader {
        final List<String> calls = new ArrayList<>();

        @Override public void retryLogin(String server) {
            calls.add("login");
        }

        @Override app.network.IptvApi api() {
            retrofit2.Call idle = (retrofit2.Call) java.lang.reflect.Proxy.newProxyInstance(getClassLoader(),
                    new Class[]{retrofit2.Call.class}, (p, m, a) -> null);
            return (app.network.IptvApi) java.lang.reflect.Proxy.newProxyInstance(getClassLoader(),
                    new Class[]{app.network.IptvApi.class}, (p, m, a) -> {
                        calls.add(m.getName());
                        return idle;
                    });
        }
    }

    @Test public void eachStepIsTriedThreeTimesThenTheChainGoesOn() {
        RecordingLoader loader = open(RecordingLoader.class, loading("http://127.0.0.1:1/get.php?username=u&password=p"));
        java.io.IOException down = new java.io.IOException("down");
        List<String> none = new ArrayList<>();
        loader.calls.clear();

        CategoryRetryCallback live = new CategoryRetryCallback(loader, 0);
        live.onFailure(null, down);
        live.onFailure(null, down);
        assertEquals(List.of("getLiveCategories", "getLiveCategories"), loader.calls);
        live.onFailure(null, down);
        assertEquals("getVodCategories", loader.calls.get(2));
        assertEquals(0, loader.retryCount);

        loader.calls.clear();
        SyncResponseCallback channels = new SyncResponseCallback(loader, none, none, 1);
        channels.onFailure(null, down);
        channels.onFailure(null, down);
        channels.onFailure(null, down);
        assertEquals(List.of("getLiveStreams", "getLiveStreams", "getAllLiveStreams"), loader.calls);
        assertEquals(0, loader.retryCount);
        // an empty primary list goes to the fallback too
        channels.onResponse(null, retrofit2.Response.success(new ArrayList<>()));
        assertEquals("getAllLiveStreams", loader.calls.get(3));

        // the last step ends the load (Home) even when the series never came
        SyncResponseCallback series = new SyncResponseCallback(loader, none, none, 0);
        series.onFailure(null, down);
        series.onFailure(null, down);
        assertEquals(null, shadowOf(loader).getNextStartedActivity());
        series.onFailure(null, down);
        assertEquals(HomeActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void liveVodAndSeriesCategoriesGetTheFixedEntriesAndUserGroups() throws Exception {
        prefs.saveGroupNames(List.of("Mine", "XXX night"));
        RecordingLoader loader = open(RecordingLoader.class, loading("http://127.0.0.1:1/get.php?username=u&password=p"));
        List<CategoryModel> server = new ArrayList<>(List.of(new CategoryModel("1", "News")));
        new CategoryRetryCallback(loader, 0).onResponse(null, retrofit2.Response.success(server));
        new CategoryRetryCallback(loader, 1).onResponse(null, retrofit2.Response.success(new ArrayList<>()));
        loader.saveSeriesCategories(new ArrayList<>());

        List<String> live = new ArrayList<>();
        for (CategoryModel c : prefs.getLiveCategories()) {
            live.add(c.getId());
        }
        assertEquals(List.of("add_group", "resume_id", "all_id", "fav_id", "lock_id", "6000", "7000", "1"), live);
        assertEquals("Recently viewed", prefs.getLiveCategories().get(1).getName());
        assertTrue(AdultCategoryList.liveIds.contains("7000"));
        assertEquals("fav_id", prefs.getVodCategories().get(2).getId());
        assertEquals(3, prefs.getVodCategories().size());
        assertEquals("resume_id", prefs.getSeriesCategories().get(0).getId());

        // an error status is a failure: asked again, and the stored list stays
        loader.calls.clear();
        new CategoryRetryCallback(loader, 0).onResponse(null, retrofit2.Response.error(500, okhttp3.ResponseBody.create(null, "")));
        assertEquals(List.of("getLiveCategories"), loader.calls);
        assertEquals(8, prefs.getLiveCategories().size());
    }

    @Test public void m3uEntriesAreSplitByTheirUrl() {
        CategoryLoader loader = open(CategoryLoader.class, loading("http://127.0.0.1:1/list.m3u"));
        List<playlist.PlaylistItem> items = new ArrayList<>();
        for (String url : new String[]{"http://h/live/u/p/1.ts", "http://h/movie/u/p/2.mp4", "http://h/get?type==movie",
                "http://h/vod/3.mkv", "http://h/series/u/p/4.mp4", "http://h/series/movies/5.mp4", "", null}) {
            playlist.PlaylistItem item = new playlist.PlaylistItem();
            item.url = url;
            items.add(item);
        }
        new ChannelLoadCallback(loader, 1).onResult(items);
        assertEquals(1, loader.app.liveItems.size());
        // a movie marker wins over "series/"; entries without a URL are dropped
        assertEquals(4, loader.app.movieItems.size());
        assertEquals("http://h/series/u/p/4.mp4", loader.app.seriesItems.get(0).url);
        assertEquals(1, loader.app.seriesItems.size());
    }
}

package app.category;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.ActionHandler;
import app.handlers.SwitchHandler;
import app.network.ApiFactory;
import app.network.IptvApi;

import io.realm.Realm;

import iptv.player.smarterse.R;
import iptv.player.smarterse.activities.ChangePlaylistActivity;
import iptv.player.smarterse.activities.HomeActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.EPGChannel;
import iptv.player.smarterse.models.MovieModel;
import iptv.player.smarterse.models.ResumeSeriesModel;
import iptv.player.smarterse.models.SeriesModel;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The loading screen of a playlist, started with the String extras "url", "name" and "id" of the
 * chosen AppInfoModel.UrlModel. A "…/get.php?username=…&password=…" link is an Xtream account
 * (server = the part before /get.php): login, then the live, VOD and series categories, then the
 * live, movie and series lists into the store (primary calls without category_id, fallbacks with
 * category_id=*). Any other link is an M3U playlist, read by loader.BackgroundTask and split into
 * live, movies and series. Favourites, recents and resume positions are set again on the fresh
 * lists; at the end Home opens and this screen finishes.
 */
public class CategoryLoader extends AppCompatActivity implements View.OnClickListener {
    /** The loading indicator; static because the callbacks reach it through the class. */
    static View progressView;

    /** The screen is gone: callbacks that arrive later do nothing. */
    public boolean isStopped;
    /** Retries of the request running now (each step gets two). */
    public int retryCount;
    public WordModels wordModel;
    public PreferenceHelper preferenceHelper;
    public MyApp app;
    public Realm realm;
    /** The M3U task building the live channels (ChannelLoadCallback replaces it). */
    public loader.BackgroundTask channelTask;
    /** The other M3U task running: reading the playlist, the movies or the series. */
    loader.BackgroundTask task;
    public String userName;
    public String password;
    /** The Xtream server (no trailing '/'), or the M3U link. */
    public String serverUrl;
    public boolean isM3u;
    public AppInfoModel.UrlModel playlist;

    TextView statusText;
    View errorLayout;
    TextView errorText;
    Button retryButton;
    Button backButton;
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_loader);
        progressView = findViewById(R.id.progress_loading);
        statusText = findViewById(R.id.txt_status);
        errorLayout = findViewById(R.id.ly_error);
        errorText = findViewById(R.id.txt_error);
        retryButton = findViewById(R.id.btn_retry);
        backButton = findViewById(R.id.btn_back);
        retryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        preferenceHelper = new PreferenceHelper(this);
        wordModel = AppHelper.getWordModels(this);
        app = MyApp.getInstance();
        realm = Realm.getDefaultInstance();
        retryButton.setText(wordModel.getRetry());
        backButton.setText(wordModel.getBack());

        playlist = new AppInfoModel.UrlModel();
        playlist.setUrl(getIntent().getStringExtra("url"));
        playlist.setName(getIntent().getStringExtra("name"));
        playlist.setId(getIntent().getStringExtra("id"));
        ((TextView) findViewById(R.id.txt_playlist)).setText(playlist.getName());
        String url = playlist.getUrl() == null ? "" : playlist.getUrl().trim();
        Uri uri = Uri.parse(url);
        int getPhpIndex = url.indexOf("/get.php");
        isM3u = getPhpIndex < 0 || uri.getQueryParameter("username") == null || uri.getQueryParameter("password") == null;
        if (isM3u) {
            serverUrl = url;
        } else {
            serverUrl = url.substring(0, getPhpIndex);
            userName = uri.getQueryParameter("username");
            password = uri.getQueryParameter("password");
        }

        // Another playlist: its lists must not be taken for the stored ones (the M3U path keeps
        // stored lists while they are fresh, or while their count is the same).
        AppInfoModel.UrlModel last = preferenceHelper.getCurrentPlaylist();
        SharedPreferences.Editor edit = preferenceHelper.sharedPreferences.edit();
        if (last == null || !url.equals(last.getUrl())) {
            realm.executeTransaction(new SwitchHandler(4));
            // and the previous playlist's adult category ids, which the category sync adds to
            AdultCategoryList.liveIds.clear();
            AdultCategoryList.movieIds.clear();
            edit.remove("last_update_time");
        }
        edit.putBoolean("is_m3u", isM3u);
        edit.putString("server_url", serverUrl);
        edit.apply();

        showProgress(true);
        setStatus(wordModel.getLive_tv());
        if (isM3u) {
            loader.BackgroundTask parse = new loader.BackgroundTask(3);
            task = parse;
            parse.resultHandler = new ChannelLoadCallback(this, 1);
            parse.execute(serverUrl, null);
        } else {
            retryLogin(serverUrl);
        }
    }

    @Override
    protected void onDestroy() {
        isStopped = true;
        for (loader.BackgroundTask t : new loader.BackgroundTask[]{channelTask, task}) {
            if (t != null && !t.finished) {
                t.cancel(true);
            }
        }
        if (progressView == findViewById(R.id.progress_loading)) {
            progressView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_retry) {
            errorLayout.setVisibility(View.GONE);
            showProgress(true);
            retryCount = 0;
            retryLogin(serverUrl);
        } else if (view.getId() == R.id.btn_back) {
            finishLoading(false);
        }
    }

    public static void showProgress(boolean show) {
        if (progressView != null) {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    void setStatus(String text) {
        statusText.setText(text);
    }

    IptvApi api() {
        return ApiFactory.createApi(serverUrl + "/");
    }

    // ---- Login (Xtream).

    /**
     * Logs in to the server (again); server is the address the error message names. The app's
     * login callback (ActionHandler: this screen, kind 18, the server) checks the account and goes on.
     */
    public void retryLogin(String server) {
        try {
            ApiFactory.createApi(server + "/").login(userName, password).enqueue(new ActionHandler(this, 18, server));
        } catch (IllegalArgumentException e) {
            // not an address Retrofit can use
            showLoginError(server, wordModel);
        }
    }

    public static void onLoginSuccess(CategoryLoader loader) {
        requestLiveCategories(loader);
    }

    /** The login failed: the app's message, with a retry and the way back to the playlists. */
    public void showLoginError(String server, WordModels words) {
        showProgress(false);
        statusText.setText(server);
        errorText.setText(words.getUser_incorrect());
        errorLayout.setVisibility(View.VISIBLE);
        retryButton.requestFocus();
    }

    // ---- Categories (Xtream; CategoryRetryCallback adds the fixed entries and saves them).

    public static void requestLiveCategories(CategoryLoader loader) {
        loader.api().getLiveCategories(loader.userName, loader.password).enqueue(new CategoryRetryCallback(loader, 0));
    }

    public void onLiveCategoriesLoaded() {
        if (isM3u) {
            // after the playlist callback that got here has hidden the progress
            handler.post(new ChannelLoadCallback(this, 1));
        } else {
            requestVodCategories();
        }
    }

    public void requestVodCategories() {
        api().getVodCategories(userName, password).enqueue(new CategoryRetryCallback(this, 1));
    }

    public void onVodCategoriesLoaded() {
        if (isM3u) {
            loadSeriesTask();
        } else {
            requestSeriesCategories();
        }
    }

    void requestSeriesCategories() {
        api().getSeriesCategories(userName, password).enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
                // an error status (no body) is a failure: the stored list stays
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                retryCount = 0;
                saveSeriesCategories(response.body());
                if (!isStopped) {
                    loadLiveChannels();
                }
            }

            @Override
            public void onFailure(Call<List<CategoryModel>> call, Throwable t) {
                if (isStopped) {
                    return;
                }
                if (retryCount < 2) {
                    retryCount++;
                    requestSeriesCategories();
                } else {
                    retryCount = 0;
                    loadLiveChannels();
                }
            }
        });
    }

    /** Series categories get the fixed entries the VOD list has. */
    void saveSeriesCategories(List<CategoryModel> categories) {
        categories.add(0, new CategoryModel("resume_id", wordModel.getRecently_viewed()));
        categories.add(1, new CategoryModel("all_id", wordModel.getAll()));
        categories.add(2, new CategoryModel("fav_id", wordModel.getFavorite()));
        preferenceHelper.setSeriesCategories(categories);
    }

    // ---- Lists (Xtream): SyncResponseCallback stores each, sets the flags again and goes on.

    public void loadLiveChannels() {
        setStatus(wordModel.getLive_tv());
        api().getLiveStreams(userName, password).enqueue(
                new SyncResponseCallback(this, preferenceHelper.getLiveFavorites(), preferenceHelper.getLiveRecents(), 1));
    }

    public void loadLiveChannelsFallback() {
        setStatus(wordModel.getLive_tv());
        api().getAllLiveStreams(userName, password).enqueue(
                new SyncResponseCallback(this, preferenceHelper.getLiveFavorites(), preferenceHelper.getLiveRecents(), 2));
    }

    public void loadMovies() {
        setStatus(wordModel.getMovies());
        api().getVodStreams(userName, password).enqueue(
                new SyncResponseCallback(this, preferenceHelper.getFavoriteMovies(), preferenceHelper.getResumeMovies(), 3));
    }

    public void loadMoviesFallback() {
        setStatus(wordModel.getMovies());
        api().getAllVodStreams(userName, password).enqueue(
                new SyncResponseCallback(this, preferenceHelper.getFavoriteMovies(), preferenceHelper.getResumeMovies(), 4));
    }

    public void loadSeries() {
        setStatus(wordModel.getSeries());
        api().getSeries(userName, password).enqueue(
                new SyncResponseCallback(this, preferenceHelper.getFavoriteSeries(), preferenceHelper.getResumeSeries(), 5));
    }

    public void loadSeriesFallback() {
        setStatus(wordModel.getSeries());
        api().getAllSeries(userName, password).enqueue(
                new SyncResponseCallback(this, preferenceHelper.getFavoriteSeries(), preferenceHelper.getResumeSeries(), 0));
    }

    // ---- M3U: ChannelLoadCallback splits the playlist and builds the channels (task kind 0),
    // then movies (kind 1, SyncCallback) and series (kind 2). The categories are the group names.

    /** The live channels are stored: their groups become the live categories. */
    public void showChannels(List channels) {
        new CategoryRetryCallback(this, 0).onResponse(null, Response.success(groupCategories(channels)));
    }

    /** The channel task ended: the stored channels are fresh from now. */
    public void onChannelTaskEnded() {
        preferenceHelper.sharedPreferences.edit().putLong("last_update_time", System.currentTimeMillis() / 1000L).apply();
    }

    /** Next M3U step after the live channels: the movies. */
    public void continueLoading() {
        if (isStopped) {
            return;
        }
        showProgress(true);
        setStatus(wordModel.getMovies());
        loader.BackgroundTask movies = new loader.BackgroundTask(1);
        task = movies;
        movies.resultHandler = new SyncCallback(this, realm.where(MovieModel.class).findAll(),
                preferenceHelper.getFavoriteMovies(), preferenceHelper.getResumeMovies(), 1);
        movies.execute(null, null);
    }

    public void showMovies(List movies) {
        new CategoryRetryCallback(this, 1).onResponse(null, Response.success(groupCategories(movies)));
    }

    void loadSeriesTask() {
        setStatus(wordModel.getSeries());
        loader.BackgroundTask series = new loader.BackgroundTask(2);
        task = series;
        series.resultHandler = result -> storeSeries((List) result);
        series.endHandler = new ChannelLoadCallback(this, 0);
        series.execute(null, null);
    }

    /** Series and their episodes replace the stored ones; favourites and resume set again. */
    void storeSeries(List items) {
        realm.executeTransaction(new RealmBatchWriter(2, items));
        for (String name : preferenceHelper.getFavoriteSeries()) {
            realm.executeTransaction(new FlagRestoreTransaction(name, 8));
        }
        for (ResumeSeriesModel resume : preferenceHelper.getResumeSeries()) {
            realm.executeTransaction(new SeriesResumeWriter(resume, 0));
        }
        saveSeriesCategories(groupCategories(items));
    }

    /** The group names in playlist order; an item without one is only under "All". */
    static ArrayList<CategoryModel> groupCategories(List items) {
        ArrayList<CategoryModel> categories = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) {
            String name = item instanceof EPGChannel ? ((EPGChannel) item).getCategory_name()
                    : item instanceof MovieModel ? ((MovieModel) item).getCategory_name()
                    : item instanceof SeriesModel ? ((SeriesModel) item).getCategory_name() : null;
            if (name != null && !name.isEmpty() && !names.contains(name)) {
                names.add(name);
                categories.add(new CategoryModel(name, name));
            }
        }
        return categories;
    }

    // ---- The end.

    /**
     * Done: the playlist becomes the current one and Home opens. Failed (the message is already
     * shown): back to the playlists.
     */
    public void finishLoading(boolean ok) {
        showProgress(false);
        if (ok) {
            preferenceHelper.setCurrentPlaylist(playlist);
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            Intent intent = new Intent(this, ChangePlaylistActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_home", false);
            startActivity(intent);
        }
        finish();
    }

    public void finishLogin(boolean ok) {
        finishLoading(ok);
    }
}

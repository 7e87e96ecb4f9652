package iptv.player.smarterse.apps;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.category.AdultCategoryList;

import io.realm.Realm;

import iptv.player.smarterse.R;
import iptv.player.smarterse.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import playlist.PlaylistItem;

/**
 * The Application: the state the screens share while the app runs.
 */
public class MyApp extends Application {
    public static MyApp instance;

    /** Content the category screen shows: 1 live, 2 movies, 3 series (read via Ordinals.ordinal). */
    public static int contentType = 1;
    /** The category lists shown (AdultCategoryList filters them from the stored ones). */
    public static ArrayList<CategoryModel> liveCategories = new ArrayList<>();
    public static ArrayList<CategoryModel> movieCategories = new ArrayList<>();
    public static ArrayList<CategoryModel> seriesCategories = new ArrayList<>();
    /** Channel whose archive CatchUpActivity opens. */
    public static String catchUpChannelName;
    /** Server clock minus device clock in ms, set at login; added to EPG times. */
    public static long timeOffset;
    /** This app's version, as the panel is told. */
    public static String appVersion = "";

    /** The parsed M3U playlist, split into live, movie and series entries. */
    public List<PlaylistItem> liveItems = new ArrayList<>();
    public List<PlaylistItem> movieItems = new ArrayList<>();
    public List<PlaylistItem> seriesItems = new ArrayList<>();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        // The addresses the app talks to are settings (res/values/config.xml).
        AdultCategoryList.endpoint = getString(R.string.panel_endpoint);
        AdultCategoryList.apiUrl = getString(R.string.subtitle_login_url);
        AdultCategoryList.apiEndpoint = getString(R.string.subtitle_api_key);
        AdultCategoryList.username = getString(R.string.subtitle_username);
        AdultCategoryList.password = getString(R.string.subtitle_password);
        AdultCategoryList.imageBaseUrl = getString(R.string.movie_image_base_url);
        readAppVersion();
    }

    /** Reads the installed version, which the update check compares with the panel's. */
    public void readAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null) {
                appVersion = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always installed
        }
    }
}

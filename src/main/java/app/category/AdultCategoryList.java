package app.category;

import android.content.Context;

import iptv.player.smarterse.activities.CategoryActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.CategoryModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The category lists the screens show, after the user's hidden categories are left out, with the
 * adult category ids that ask for the PIN; and the addresses the app reads, which MyApp fills
 * from the res/values settings at start.
 */
public final class AdultCategoryList {
    /** Adult live category ids (name with "adult", "xxx" or "porn"): channels in them need the PIN. */
    public static List<String> liveIds = new ArrayList<>();
    /** Adult VOD category ids: movies in them need the PIN. */
    public static List<String> movieIds = new ArrayList<>();

    /** The app's panel (playlists of this device: add, delete). */
    public static String endpoint;
    /** Subtitle service: login URL, its Api-Key, and the app's account there. */
    public static String apiUrl;
    public static String apiEndpoint;
    public static String username;
    public static String password;
    /** Movie-info service: base of the poster and profile image paths. */
    public static String imageBaseUrl;
    /** Server time as the Xtream API sends it (server_info.time_now, EPG starts). */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private AdultCategoryList() {
    }

    private static boolean isAdult(CategoryModel category) {
        String name = category.getName() == null ? "" : category.getName().toLowerCase(Locale.ROOT);
        return CategoryActivity.isAdult(name);
    }

    /**
     * Rebuilds the list shown from the stored one without the hidden ids. Adult ids are taken from
     * the whole list, so a hidden adult category still locks its channels under "All".
     */
    private static ArrayList<CategoryModel> filter(List<CategoryModel> all, List hiddenIds, List<String> adultIds) {
        ArrayList<CategoryModel> shown = new ArrayList<>();
        if (adultIds != null) {
            adultIds.clear();
        }
        for (CategoryModel category : all) {
            if (adultIds != null && isAdult(category) && !adultIds.contains(category.getId())) {
                adultIds.add(category.getId());
            }
            if (hiddenIds == null || !hiddenIds.contains(category.getId())) {
                shown.add(category);
            }
        }
        return shown;
    }

    // ---- Live: MyApp.liveCategories and liveIds.

    public static void applyLiveFilter(Context context, List hiddenIds) {
        MyApp.liveCategories = filter(new PreferenceHelper(context).getLiveCategories(), hiddenIds, liveIds);
    }

    public static void load(Context context, List hiddenIds) {
        applyLiveFilter(context, hiddenIds);
    }

    public static void update(Context context, List hiddenIds) {
        applyLiveFilter(context, hiddenIds);
    }

    public static void updateLive(Context context, List hiddenIds) {
        applyLiveFilter(context, hiddenIds);
    }

    // ---- Movies: MyApp.movieCategories and movieIds.

    public static void applyMovieFilter(List hiddenIds, Context context) {
        MyApp.movieCategories = filter(new PreferenceHelper(context).getVodCategories(), hiddenIds, movieIds);
    }

    public static void attach(List hiddenIds, Context context) {
        applyMovieFilter(hiddenIds, context);
    }

    public static void apply(List hiddenIds, Context context) {
        applyMovieFilter(hiddenIds, context);
    }

    public static void updateVod(List hiddenIds, Context context) {
        applyMovieFilter(hiddenIds, context);
    }

    // ---- Series: MyApp.seriesCategories (series have no PIN).

    public static void applySeriesFilter(List hiddenIds, Context context) {
        MyApp.seriesCategories = filter(new PreferenceHelper(context).getSeriesCategories(), hiddenIds, null);
    }

    public static void loadAdultCategory(List hiddenIds, Context context) {
        applySeriesFilter(hiddenIds, context);
    }

    public static void updateSeries(List hiddenIds, Context context) {
        applySeriesFilter(hiddenIds, context);
    }
}

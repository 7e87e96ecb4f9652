package iptv.player.smarterse.helper;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import iptv.player.smarterse.models.LanguageModel;
import iptv.player.smarterse.models.WordModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers: the app's texts, TV or phone layout, sort labels, time format, stream URLs.
 */
public final class AppHelper {
    private AppHelper() {
    }

    // ---- The texts of the chosen language (from the panel's app info): the saved language,
    // else English, else the first one; none yet gives an empty WordModels.

    public static WordModels getWordModels(Context context) {
        PreferenceHelper prefs = new PreferenceHelper(context);
        List<LanguageModel> languages = prefs.getLanguages();
        LanguageModel found = null;
        for (String code : new String[]{prefs.getLanguageCode(), "en"}) {
            for (LanguageModel language : languages) {
                if (found == null && code != null && code.equalsIgnoreCase(language.getCode())) {
                    found = language;
                }
            }
        }
        if (found == null && !languages.isEmpty()) {
            found = languages.get(0);
        }
        return found != null && found.getWords() != null ? found.getWords() : new WordModels();
    }

    // ---- TV (D-pad, leanback screens) or phone: the device-type setting ("device_type": tv,
    // amazon or mobile); before one is chosen, whether the device is a TV.

    public static boolean isTvDevice(Context context) {
        String type = new PreferenceHelper(context).sharedPreferences.getString("device_type", "");
        if (type.isEmpty()) {
            return isTelevision(context);
        }
        return !type.equalsIgnoreCase("mobile");
    }

    /** Whether the device itself is a TV (TV UI mode or leanback). */
    static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    // ---- Sort labels of the movie and series screens; the index is the stored order
    // (vod_order / series_order): 0 as given, 1 A-Z, 2 Z-A.

    public static ArrayList<String> buildSortOptions(WordModels words) {
        ArrayList<String> options = new ArrayList<>();
        options.add(words.getString_default());
        options.add(words.getSort_a_z());
        options.add(words.getSort_z_a());
        return options;
    }

    // ---- Clock pattern of the 12/24-hour setting ("time_format": 0 12-hour, 1 24-hour).

    public static String getTimeFormat(Context context) {
        int format = new PreferenceHelper(context).sharedPreferences.getInt("time_format", 0);
        return format == 1 ? "HH:mm" : "hh:mm a";
    }

    // ---- Xtream stream URLs.

    public static String buildStreamUrl(String server, String user, String password, String streamId, String extension) {
        return base(server) + "/live/" + user + "/" + password + "/" + streamId + "." + extension;
    }

    public static String buildMovieUrl(String server, String user, String password, String streamId, String extension) {
        return base(server) + "/movie/" + user + "/" + password + "/" + streamId + "." + extension;
    }

    public static String buildSeriesUrl(String server, String user, String password, String episodeId, String extension) {
        return base(server) + "/series/" + user + "/" + password + "/" + episodeId + "." + extension;
    }

    /** The server address without spaces and trailing '/'. */
    public static String base(String server) {
        String s = server == null ? "" : server.trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** A playlist has been opened on this device (its address is stored). */
    public static boolean isLoggedIn(Context context) {
        return !new PreferenceHelper(context).getServerUrl().isEmpty();
    }
}

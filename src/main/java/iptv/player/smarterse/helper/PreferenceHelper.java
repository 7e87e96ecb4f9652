package iptv.player.smarterse.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.CategoryModel;
import iptv.player.smarterse.models.LanguageModel;
import iptv.player.smarterse.models.LoginModel;
import iptv.player.smarterse.models.ResumeModel;
import iptv.player.smarterse.models.ResumeSeriesModel;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.AppInitializer;
import utils.AppUtils;

/**
 * The app's settings and saved lists, in the preferences file "PREF". Lists are stored as Gson JSON.
 *
 * Keys the loading and playlist screens write directly (sharedPreferences.edit()): "is_m3u"
 * (boolean, the open playlist is M3U), "server_url" (Xtream server or M3U link), "user_name",
 * "password", "login_models" (LoginModel JSON), "last_update_time" (seconds, last channel
 * download). The settings screen writes "live_stream_format", "is_allow_protocol", "is_grid",
 * "time_format", "live_order", "external_player", "update_period"; the sort spinners "vod_order"
 * and "series_order"; the subtitle dialogs "subtitle_enable", "subtitle_color",
 * "subtitle_bg_color"; the hide-categories dialog "invisible_{live,vod,series}_categories" +
 * getKeySuffix().
 */
public class PreferenceHelper {
    public final SharedPreferences sharedPreferences;
    public final Gson gson;
    private final Context context;

    public PreferenceHelper(Context context) {
        this.sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        this.gson = new Gson();
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- Storage helpers.

    private <T> T readJson(String key, Type type) {
        String json = sharedPreferences.getString(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private <T> ArrayList<T> readList(String key, Type type) {
        ArrayList<T> list = readJson(key, type);
        return list != null ? list : new ArrayList<>();
    }

    private ArrayList<String> readStrings(String key) {
        return readList(key, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    private void writeJson(String key, Object value) {
        sharedPreferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /** Stores a list as JSON under the caller's key. */
    public void saveList(String key, List list) {
        writeJson(key, list != null ? list : new ArrayList<>());
    }

    // ---- The open playlist is M3U ("is_m3u"): items match by name and category name and have
    // no EPG, rather than by Xtream ids.

    public boolean isM3uPlaylist() {
        return sharedPreferences.getBoolean("is_m3u", false);
    }

    // ---- The open playlist's Xtream server ("server_url"), user ("user_name"), password
    // ("password"). For M3U, server_url holds the playlist link.

    public String getServerUrl() {
        return sharedPreferences.getString("server_url", "");
    }

    public String getUsername() {
        return sharedPreferences.getString("user_name", "");
    }

    public String getPassword() {
        return sharedPreferences.getString("password", "");
    }

    /** The Xtream account of the last login ("login_models"), null before one. */
    public LoginModel getLogin() {
        return readJson("login_models", LoginModel.class);
    }

    /** No Xtream account to show: an M3U playlist, or no login yet. */
    public boolean isGuest() {
        return isM3uPlaylist() || getLogin() == null;
    }

    /** A failed Xtream login ("login_failed"). */
    public void setLoginFailed(boolean failed) {
        sharedPreferences.edit().putBoolean("login_failed", failed).apply();
    }

    // ---- Channel list age: "last_update_time" (seconds) and the update period setting
    // ("update_period": 0 every time, 1 every day, 2 every 2 days; the loader counts it in
    // 72000-second steps).

    public long getLastUpdateTime() {
        return sharedPreferences.getLong("last_update_time", 0L);
    }

    public int getUpdateInterval() {
        return sharedPreferences.getInt("update_period", 0);
    }

    // ---- Live sort ("live_order"): 0 as given, 1 A-Z, 2 Z-A.

    public int getLiveOrder() {
        return sharedPreferences.getInt("live_order", 0);
    }

    // ---- Live stream extension ("live_stream_format"): "ts" or "m3u8".

    public String getStreamFormat() {
        return sharedPreferences.getString("live_stream_format", "ts");
    }

    // ---- Player1/Player2 ("is_allow_protocol"): whether the player's HTTP source follows
    // redirects across http and https. The players' data-source factories take it.

    public boolean usesSecondPlayer() {
        return sharedPreferences.getBoolean("is_allow_protocol", false);
    }

    // ---- Movie player ("external_player"): 0 built-in, 1 VLC, 2 MX Player.

    public int getExternalPlayer() {
        return sharedPreferences.getInt("external_player", 0);
    }

    /** List (false) or grid (true) layout ("is_grid"). */
    public boolean isGridMode() {
        return sharedPreferences.getBoolean("is_grid", false);
    }

    /** Device type ("device_type"): "tv", "amazon" or "mobile" (AppHelper.isTvDevice reads it). */
    public void setDeviceType(String type) {
        sharedPreferences.edit().putString("device_type", type).apply();
    }

    /** The app type the panel is told: the device type, or what the device is before one is set. */
    public String getAppType() {
        String type = sharedPreferences.getString("device_type", "");
        if (!type.isEmpty()) {
            return type;
        }
        if (AppInitializer.isAmazonDevice()) {
            return "amazon";
        }
        return AppHelper.isTelevision(context) ? "tv" : "mobile";
    }

    // ---- Parental PIN ("parent_password"), "0000" until changed.

    public String getParentalPin() {
        return sharedPreferences.getString("parent_password", "0000");
    }

    public void setParentalPin(String pin) {
        sharedPreferences.edit().putString("parent_password", pin).apply();
    }

    // ---- Subtitles: text colour ("subtitle_color"), background ("subtitle_bg_color"), size in pt
    // ("subtitle_size"), shown or not ("subtitle_enable").

    public String getSubtitleTextColor() {
        return sharedPreferences.getString("subtitle_color", "#ffffff");
    }

    public String getSubtitleBackgroundColor() {
        return sharedPreferences.getString("subtitle_bg_color", "#00ffffff");
    }

    public int getSubtitleSize() {
        return sharedPreferences.getInt("subtitle_size", 20);
    }

    public void setSubtitleSize(int size) {
        sharedPreferences.edit().putInt("subtitle_size", size).apply();
    }

    public boolean isSubtitleEnabled() {
        return sharedPreferences.getBoolean("subtitle_enable", true);
    }

    // ---- Live category position ("live_category_position"), "All" (2) until one is saved.

    public void setCategoryPosition(int position) {
        sharedPreferences.edit().putInt("live_category_position", position).apply();
    }

    public int getCategoryPosition() {
        return sharedPreferences.getInt("live_category_position", 2);
    }

    // ---- Live channel position in that category ("live_channel_position").

    public void setChannelPosition(int position) {
        sharedPreferences.edit().putInt("live_channel_position", position).apply();
    }

    public int getChannelPosition() {
        return sharedPreferences.getInt("live_channel_position", 0);
    }

    // ---- Stored category lists (fixed rows first): live ("live_categories", with the user
    // groups at 5…4+n), VOD ("vod_categories"), series ("series_categories").

    public ArrayList<CategoryModel> getLiveCategories() {
        return readList("live_categories", new TypeToken<ArrayList<CategoryModel>>() {
        }.getType());
    }

    public void setLiveCategories(List categories) {
        saveList("live_categories", categories);
    }

    public ArrayList<CategoryModel> getVodCategories() {
        return readList("vod_categories", new TypeToken<ArrayList<CategoryModel>>() {
        }.getType());
    }

    public void setVodCategories(List categories) {
        saveList("vod_categories", categories);
    }

    public ArrayList<CategoryModel> getSeriesCategories() {
        return readList("series_categories", new TypeToken<ArrayList<CategoryModel>>() {
        }.getType());
    }

    public void setSeriesCategories(List categories) {
        saveList("series_categories", categories);
    }

    // ---- Hidden category ids, per playlist ("invisible_live_categories" + getKeySuffix(), and
    // the same for vod and series); the hide-categories dialog writes them.

    /** Keeps the hidden categories of each playlist apart: its server (or link) and user. */
    public String getKeySuffix() {
        return "_" + getServerUrl() + "_" + getUsername();
    }

    public ArrayList<String> getHiddenLiveCategories() {
        return readStrings("invisible_live_categories" + getKeySuffix());
    }

    public ArrayList<String> getHiddenVodCategories() {
        return readStrings("invisible_vod_categories" + getKeySuffix());
    }

    public ArrayList<String> getHiddenSeriesCategories() {
        return readStrings("invisible_series_categories" + getKeySuffix());
    }

    // ---- User group names ("group_names"), live categories 5…4+n.

    public ArrayList<String> getCustomGroupNames() {
        return readStrings("group_names");
    }

    public void saveGroupNames(List names) {
        saveList("group_names", names);
    }

    // ---- Channel names of one user group ("group_channels_" + group name).

    public ArrayList getGroupChannels(String group) {
        return readStrings("group_channels_" + group);
    }

    public void saveGroupChannels(String group, List names) {
        saveList("group_channels_" + group, names);
    }

    public void removeGroup(String group) {
        sharedPreferences.edit().remove("group_channels_" + group).apply();
    }

    // ---- Channel flags kept by name across syncs: favourites ("favorite_channels"), locked
    // ("locked_channels"), recently viewed ("recent_channels").

    public void setFavoriteChannels(List names) {
        saveList("favorite_channels", names);
    }

    public ArrayList<String> getLiveFavorites() {
        return readStrings("favorite_channels");
    }

    public void setLockedChannels(List names) {
        saveList("locked_channels", names);
    }

    public ArrayList<String> getLockedChannels() {
        return readStrings("locked_channels");
    }

    public void setLiveRecents(List names) {
        saveList("recent_channels", names);
    }

    public ArrayList<String> getLiveRecents() {
        return readStrings("recent_channels");
    }

    // ---- Favourite movies ("favorite_movies") and series ("favorite_series"), by name.

    public void setFavoriteMovies(List names) {
        saveList("favorite_movies", names);
    }

    public void setFavoriteSeries(List names) {
        saveList("favorite_series", names);
    }

    /** Read back by the sync, which sets the flags again on the fresh lists. */
    public ArrayList<String> getFavoriteMovies() {
        return readStrings("favorite_movies");
    }

    public ArrayList<String> getFavoriteSeries() {
        return readStrings("favorite_series");
    }

    // ---- Continue watching: movies ("resume_movies", ResumeModel), series ("resume_series",
    // ResumeSeriesModel), episodes ("resume_episodes", ResumeModel named playlist + separator +
    // title). The clear-recent dialog stores the entries it keeps.

    public ArrayList<ResumeModel> getResumeMovies() {
        return readList("resume_movies", new TypeToken<ArrayList<ResumeModel>>() {
        }.getType());
    }

    public void setResumeMovies(List movies) {
        saveList("resume_movies", movies);
    }

    public ArrayList<ResumeSeriesModel> getResumeSeries() {
        return readList("resume_series", new TypeToken<ArrayList<ResumeSeriesModel>>() {
        }.getType());
    }

    public void setResumeSeries(List series) {
        saveList("resume_series", series);
    }

    public ArrayList<ResumeModel> getResumeModels() {
        return readList("resume_episodes", new TypeToken<ArrayList<ResumeModel>>() {
        }.getType());
    }

    /** The series players keep each episode's position here. */
    public void setResumeModels(List models) {
        saveList("resume_episodes", models);
    }

    // ---- The panel's app info ("app_info"): playlists, languages with texts, trial state.

    public AppInfoModel getAppInfo() {
        AppInfoModel info = readJson("app_info", AppInfoModel.class);
        return info != null ? info : new AppInfoModel();
    }

    public void setAppInfo(AppInfoModel info) {
        writeJson("app_info", info);
    }

    // ---- The playlist last loaded ("current_playlist", UrlModel JSON): CategoryLoader stores it
    // when a load succeeds; the start screen reopens it and the playlist menu marks it loaded.

    public void setCurrentPlaylist(AppInfoModel.UrlModel playlist) {
        writeJson("current_playlist", playlist);
    }

    /** null before a playlist was loaded. */
    public AppInfoModel.UrlModel getCurrentPlaylist() {
        return readJson("current_playlist", AppInfoModel.UrlModel.class);
    }

    public List<LanguageModel> getLanguages() {
        List<LanguageModel> languages = getAppInfo().getLanguages();
        return languages != null ? languages : new ArrayList<>();
    }

    // ---- UI language code ("language_code").

    public String getLanguageCode() {
        return sharedPreferences.getString("language_code", "en");
    }

    public void setLanguageCode(String code) {
        sharedPreferences.edit().putString("language_code", code).apply();
    }

    // ---- Device identity the panel knows: MAC address ("mac_address") and device key
    // ("device_key", utils.AppUtils).

    /** Makes sure both are stored before a screen shows them. */
    public void load() {
        getMacAddress();
        AppUtils.getDeviceKey(context);
    }

    /**
     * The MAC address: the one stored, else the hardware address of the Wi-Fi or Ethernet
     * interface where the system lets it be read, else a random locally administered address;
     * stored on first use so that it stays the same.
     */
    public String getMacAddress() {
        String mac = sharedPreferences.getString("mac_address", "");
        if (mac.isEmpty()) {
            byte[] address = interfaceAddress();
            if (address == null) {
                address = new byte[6];
                new SecureRandom().nextBytes(address);
                // locally administered, unicast
                address[0] = (byte) ((address[0] & 0xfc) | 0x02);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < address.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format(Locale.ROOT, "%02X", address[i] & 0xff));
            }
            mac = sb.toString();
            sharedPreferences.edit().putString("mac_address", mac).apply();
        }
        return mac;
    }

    private static byte[] interfaceAddress() {
        for (String name : new String[]{"wlan0", "eth0"}) {
            try {
                NetworkInterface nif = NetworkInterface.getByName(name);
                byte[] address = nif != null ? nif.getHardwareAddress() : null;
                // Android gives 02:00:00:00:00:00 where apps may not read it.
                if (address != null && address.length == 6 && !(address[0] == 2 && address[1] == 0 && address[2] == 0
                        && address[3] == 0 && address[4] == 0 && address[5] == 0)) {
                    return address;
                }
            } catch (Exception e) {
                // not readable here: try the next
            }
        }
        return null;
    }
}

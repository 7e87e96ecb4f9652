package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import iptv.player.smarterse.models.AppInfoModel;

import java.security.SecureRandom;

/**
 * The device key the panel knows this device by, and the app info the panel last sent.
 */
public final class AppUtils {
    /** The app info of the last panel answer (playlists, texts, trial state). */
    public static AppInfoModel appInfo;

    private AppUtils() {
    }

    /**
     * The device key, kept in the preferences ("device_key"): the one stored (the panel's, once it
     * sent one), else the device's ANDROID_ID, else 16 random hex digits, stored on first use.
     */
    public static String getDeviceKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        String key = prefs.getString("device_key", "");
        if (key == null || key.isEmpty()) {
            key = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (key == null || key.isEmpty()) {
                byte[] bytes = new byte[8];
                new SecureRandom().nextBytes(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    sb.append(String.format(java.util.Locale.ROOT, "%02x", b & 0xff));
                }
                key = sb.toString();
            }
            prefs.edit().putString("device_key", key).apply();
        }
        return key;
    }

    public static void saveAppInfo(AppInfoModel info) {
        appInfo = info;
    }
}

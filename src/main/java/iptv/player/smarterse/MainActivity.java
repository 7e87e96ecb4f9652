package iptv.player.smarterse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import app.category.AdultCategoryList;
import app.category.CategoryLoader;
import app.host.PromptHost;
import app.network.JsonCallback;
import app.network.JsonRequestSender;
import app.screens.DescriptionFragment;
import app.screens.NoConnectionFragment;
import callbacks.RetryCallback;
import encoding.EncodingUtils;
import iptv.player.smarterse.activities.ChangePlaylistActivity;
import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.AppHelper;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.models.AppInfoModel;
import iptv.player.smarterse.models.WordModels;
import utils.AppUtils;

/**
 * The launcher: makes sure the device has its MAC address and device key, asks the panel for the
 * device's app info (playlists, languages with their texts, device key, trial state) and keeps it,
 * then shows the activation prompt (DescriptionFragment). From there the playlists open
 * (openHome), or the last playlist's login (openPlayer).
 */
public class MainActivity extends AppCompatActivity implements JsonCallback {
    /** JsonRequestSender code of the app-info request (the playlist forms use 1000 and 2000). */
    public static final int APP_INFO = 3000;

    public PreferenceHelper preferenceHelper;
    public AppInfoModel appInfo;
    public WordModels words = new WordModels();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferenceHelper = new PreferenceHelper(this);
        preferenceHelper.load();
        requestAppInfo();
    }

    /** Back from the portal's website, where playlists may have been added: ask again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestAppInfo();
    }

    /**
     * The panel request of the playlist forms (AddPlaylistFragment, PlaylistDeleteRequest) with no
     * playlist in it, which the panel answers with the device's app info. The header tokens are
     * the ones the add form sends for an M3U playlist, which has no password.
     */
    public void requestAppInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", preferenceHelper.getMacAddress().toLowerCase());
            json.put("app_type", preferenceHelper.getAppType());
            json.put("version", MyApp.appVersion);
        } catch (Exception ignored) {
        }
        String encoded = new String(Base64.encode(json.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).trim();
        int padLength = new Random().nextInt(20);
        int insertAt = Math.min(new Random().nextInt(encoded.length()), 42);
        String payload = encoded.substring(0, insertAt) + EncodingUtils.randomChars(padLength) + encoded.substring(insertAt)
                + EncodingUtils.encodeNumber(insertAt + 15) + EncodingUtils.encodeNumber(padLength);
        String key = AppUtils.getDeviceKey(this);
        long time = System.currentTimeMillis();
        JsonRequestSender sender = new JsonRequestSender(this, APP_INFO);
        sender.callback = this;
        sender.sendRequest(EncodingUtils.encodePayload(payload), AdultCategoryList.endpoint,
                token(key + time + 2 * time), token(key + "___"), token(key + "___" + "__" + time),
                token(key + time), token(key), EncodingUtils.encodeKey(key));
    }

    private static String token(String text) {
        return EncodingUtils.encodeToken(text).replaceAll("[\\n\\r]", "");
    }

    /** The app info, or null when the panel could not be reached: then a retry is offered. */
    @Override
    public void onResult(JSONObject result, int code) {
        if (result == null) {
            words = AppHelper.getWordModels(this);
            if (getSupportFragmentManager().findFragmentByTag("no_connection") == null) {
                NoConnectionFragment dialog = new NoConnectionFragment();
                dialog.context = this;
                dialog.message = words.getCheck_internet();
                dialog.retryHandler = new RetryCallback(0, this);
                dialog.show(getSupportFragmentManager(), "no_connection");
            }
            return;
        }
        appInfo = new Gson().fromJson(result.toString(), AppInfoModel.class);
        preferenceHelper.setAppInfo(appInfo);
        AppUtils.saveAppInfo(appInfo);
        // The panel's device key is the one shown and sent from now on.
        if (appInfo.getDevice_key() != null && !appInfo.getDevice_key().isEmpty()) {
            preferenceHelper.sharedPreferences.edit().putString("device_key", appInfo.getDevice_key()).apply();
        }
        // The texts of the chosen language, from the app info just kept.
        words = AppHelper.getWordModels(this);
        showDescription();
    }

    /**
     * The activation prompt: MAC address and device key, the trial state and its end. State -1
     * when the device has no playlist yet, which the portal's website adds.
     */
    public void showDescription() {
        if (getSupportFragmentManager().findFragmentByTag("fragment_description") != null) {
            return;
        }
        int state = appInfo.getResult() == null || appInfo.getResult().isEmpty() ? -1 : 0;
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.context = this;
        fragment.mode = state;
        fragment.activityHost = new PromptHost(this, state, 0);
        fragment.descriptionText = words.getApp_status() + ": " + (appInfo.getIs_trial() == 2 ? "Activate" : "Free Trial");
        fragment.subscriptionText = words.getExpire_date() + ": " + appInfo.getExpiredDate();
        // Its buttons lead on; dismissed by back, it would leave this screen with nothing to do.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "fragment_description");
    }

    /** The playlists: pick, add, edit or delete one. */
    public void openHome() {
        startActivity(new Intent(this, ChangePlaylistActivity.class));
        finish();
    }

    /**
     * The last playlist's login, as the panel lists it now; the playlists when there is none or
     * the panel no longer has it.
     */
    public void openPlayer() {
        AppInfoModel.UrlModel current = preferenceHelper.getCurrentPlaylist();
        AppInfoModel.UrlModel listed = null;
        if (current != null && appInfo.getResult() != null) {
            for (AppInfoModel.UrlModel model : appInfo.getResult()) {
                if (model.getId() != null && model.getId().equals(current.getId())) {
                    listed = model;
                }
            }
        }
        if (listed == null) {
            openHome();
            return;
        }
        Intent intent = new Intent(this, CategoryLoader.class);
        intent.putExtra("url", listed.getUrl());
        intent.putExtra("name", listed.getName());
        intent.putExtra("id", listed.getId());
        startActivity(intent);
        finish();
    }
}

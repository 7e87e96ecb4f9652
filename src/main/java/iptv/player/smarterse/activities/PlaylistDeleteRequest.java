/*
 * Runs once the user confirms a playlist delete in the ExitFragment dialog of
 * ChangePlaylistActivity. onExit closes the dialog and builds a JSON body from the lowercased MAC,
 * the playlist id, the app type and the app version. It Base64-encodes that body, pads it, and
 * posts it with six device-key tokens through JsonRequestSender. The reply goes to the activity
 * under request code DELETE. onPlayNext does nothing.
 */
package iptv.player.smarterse.activities;

import android.util.Base64;

import app.category.AdultCategoryList;

import encoding.EncodingUtils;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.AppInfoModel;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import app.network.JsonRequestSender;

import org.json.JSONObject;

import app.screens.ExitCallback;
import app.screens.ExitFragment;

import utils.AppUtils;


public final class PlaylistDeleteRequest implements ExitCallback {
    public final ChangePlaylistActivity activity;
    public final ExitFragment dialog;
    public final AppInfoModel.UrlModel urlModel;

    public PlaylistDeleteRequest(ChangePlaylistActivity activity, ExitFragment dialog, AppInfoModel.UrlModel urlModel) {
        this.activity = activity;
        this.dialog = dialog;
        this.urlModel = urlModel;
    }

    @Override
    public final void onPlayNext() {
    }

    @Override
    public final void onExit() {
        this.dialog.dismiss();
        String mac = activity.preferenceHelper.getMacAddress().toLowerCase();
        String id = urlModel.getId();
        String appType = activity.preferenceHelper.getAppType();
        String version = MyApp.appVersion;
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", mac);
            json.put("playlist_id", id);
            json.put("app_type", appType);
            json.put("version", version);
        } catch (Exception ignored) {
        }
        String jsonText = json.toString();
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = jsonText.getBytes(charset);
        // Base64.DEFAULT wraps its output with newlines; trim removes only the trailing one, so
        // any inner line breaks stay in the text.
        String encoded = new String(Base64.encode(bytes, Base64.DEFAULT)).trim();
        // The padding is 0 to 19 random characters, inserted at a random index below the encoded
        // length and capped at 42. For example, a 100-character text with draws 7 and 60 gets 7
        // characters at index 42.
        int padLength = new Random().nextInt(20);
        int insertAt = new Random().nextInt(encoded.length());
        if (insertAt > 42) {
            insertAt = 42;
        }
        String head = encoded.substring(0, insertAt);
        String tail = encoded.substring(insertAt);
        String padding = EncodingUtils.randomChars(padLength);
        StringBuilder sb = new StringBuilder(head + padding + tail);
        // The insertion index plus 15 and then the pad length are appended in that order, so the
        // sent text records where the padding went and how long it is.
        sb.append(EncodingUtils.encodeNumber(insertAt + 15));
        sb.append(EncodingUtils.encodeNumber(padLength));
        String payload = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Every token starts from the device key and differs in what follows: the time, the
        // session id, or both. Line breaks are stripped from each token.
        String timeToken = EncodingUtils.encodeToken(AppUtils.getDeviceKey(activity) + currentTimeMillis + (currentTimeMillis * 2)).replaceAll("[\\n\\r]", "");
        String sessionToken = EncodingUtils.encodeToken(AppUtils.getDeviceKey(activity) + "___" + activity.sessionId).replaceAll("[\\n\\r]", "");
        String sessionTimeToken = EncodingUtils.encodeToken(AppUtils.getDeviceKey(activity) + "___" + activity.sessionId + "__" + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String stampToken = EncodingUtils.encodeToken(AppUtils.getDeviceKey(activity) + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String keyToken = EncodingUtils.encodeToken(AppUtils.getDeviceKey(activity)).replaceAll("[\\n\\r]", "");
        String rawKeyToken = EncodingUtils.encodeKey(AppUtils.getDeviceKey(activity)).replaceAll("[\\n\\r]", "");
        JsonRequestSender sender = new JsonRequestSender(activity, ChangePlaylistActivity.DELETE);
        sender.callback = activity;
        sender.sendRequest(EncodingUtils.encodePayload(payload), AdultCategoryList.endpoint, timeToken, sessionToken, sessionTimeToken, stampToken, keyToken, rawKeyToken);
    }
}

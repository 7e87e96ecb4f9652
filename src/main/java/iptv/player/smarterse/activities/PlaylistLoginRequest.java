package iptv.player.smarterse.activities;

import android.util.Base64;

import app.category.AdultCategoryList;

import codec.CodecUtils;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.models.AppInfoModel;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import app.network.JsonRequestSender;

import org.json.JSONObject;

import app.screens.ExitCallback;
import app.screens.ExitFragment;

import startup.AppInitializer;

import util.StringBuilders;

public final class PlaylistLoginRequest implements ExitCallback {
    public final ChangePlaylistActivity activity;
    public final ExitFragment loader;
    public final AppInfoModel.UrlModel urlModel;

    public PlaylistLoginRequest(ChangePlaylistActivity activity, ExitFragment loader, AppInfoModel.UrlModel urlModel) {
        this.activity = activity;
        this.loader = loader;
        this.urlModel = urlModel;
    }

    @Override
    public final void onPlayNext() {
    }

    @Override
    public final void onExit() {
        this.loader.dismissDialog(false, false);
        ChangePlaylistActivity activity = this.activity;
        AppInfoModel.UrlModel urlModel = this.urlModel;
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
        String encoded = new String(Base64.encode(bytes, 0)).trim();
        int padLength = new Random().nextInt(20);
        int insertAt = new Random().nextInt(encoded.length());
        if (insertAt > 42) {
            insertAt = 42;
        }
        String head = encoded.substring(0, insertAt);
        String tail = encoded.substring(insertAt);
        String padding = CodecUtils.randomChars(padLength);
        StringBuilder sb = StringBuilders.of(head + padding + tail);
        sb.append(CodecUtils.numberToken(insertAt + 15));
        sb.append(CodecUtils.numberToken(padLength));
        String payload = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        String timeToken = CodecUtils.encodeToken(AppInitializer.getDeviceKey(activity) + currentTimeMillis + (currentTimeMillis * 2)).replaceAll("[\\n\\r]", "");
        String sessionToken = CodecUtils.encodeToken(AppInitializer.getDeviceKey(activity) + "___" + activity.sessionId).replaceAll("[\\n\\r]", "");
        String sessionTimeToken = CodecUtils.encodeToken(AppInitializer.getDeviceKey(activity) + "___" + activity.sessionId + "__" + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String stampToken = CodecUtils.encodeToken(AppInitializer.getDeviceKey(activity) + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String keyToken = CodecUtils.encodeToken(AppInitializer.getDeviceKey(activity)).replaceAll("[\\n\\r]", "");
        String rawKeyToken = CodecUtils.encodeRawToken(AppInitializer.getDeviceKey(activity)).replaceAll("[\\n\\r]", "");
        JsonRequestSender sender = new JsonRequestSender(activity, 2000);
        sender.send(CodecUtils.encodePayload(payload), AdultCategoryList.endpoint, timeToken, sessionToken, sessionTimeToken, stampToken, keyToken, rawKeyToken);
        sender.callback = activity;
    }
}

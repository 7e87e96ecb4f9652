package iptv.player.smarterse.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import iptv.player.smarterse.apps.MyApp;
import iptv.player.smarterse.helper.PreferenceHelper;
import iptv.player.smarterse.helper.TextHelper;

import java.io.File;

import app.screens.ConfirmListener;

import utils.AppInitializer;

// SettingActivity: option choices, install-permission result and playlist-change confirmation
public final class SettingsResultHandler implements ActivityResultCallback, ConfirmListener {
    public final int kind;
    public final SettingActivity activity;

    public SettingsResultHandler(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onOptionSelected(int option) {
        int i = this.kind;
        SettingActivity host = this.activity;
        switch (i) {
            case 0:
                PreferenceHelper preferenceHelper = host.preferenceHelper;
                String format = option == 0 ? "ts" : "m3u8";
                SharedPreferences.Editor editor = preferenceHelper.sharedPreferences.edit();
                editor.putString("live_stream_format", format);
                editor.apply();
                break;
            case 1:
                PreferenceHelper preferenceHelper3 = host.preferenceHelper;
                boolean isLive = option == 1;
                SharedPreferences.Editor editor3 = preferenceHelper3.sharedPreferences.edit();
                editor3.putBoolean("is_allow_protocol", isLive);
                editor3.apply();
                break;
            case 2:
                PreferenceHelper preferenceHelper4 = host.preferenceHelper;
                boolean isGrid = option != 0;
                SharedPreferences.Editor editor4 = preferenceHelper4.sharedPreferences.edit();
                editor4.putBoolean("is_grid", isGrid);
                editor4.apply();
                break;
            case 3:
                SharedPreferences.Editor editor5 = host.preferenceHelper.sharedPreferences.edit();
                editor5.putInt("time_format", option);
                editor5.apply();
                break;
            case 4:
                SharedPreferences.Editor editor6 = host.preferenceHelper.sharedPreferences.edit();
                editor6.putInt("live_order", option);
                editor6.apply();
                break;
            case 6:
                SharedPreferences.Editor editor7 = host.preferenceHelper.sharedPreferences.edit();
                editor7.putInt("external_player", option);
                editor7.apply();
                break;
            case 7:
                SharedPreferences.Editor editor8 = host.preferenceHelper.sharedPreferences.edit();
                editor8.putInt("update_period", option);
                editor8.apply();
                break;
            default:
                if (option == 0) {
                    if (AppInitializer.isAmazonDevice()) {
                        host.preferenceHelper.setDeviceType("amazon");
                    } else {
                        host.preferenceHelper.setDeviceType("tv");
                    }
                } else {
                    host.preferenceHelper.setDeviceType("mobile");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult result2 = (ActivityResult) result;
        SettingActivity host = this.activity;
        int i2 = result2.getResultCode();
        if (i2 == -1) {
            int i3 = Build.VERSION.SDK_INT;
            String str = Environment.getExternalStorageDirectory() + "/";
            String d = TextHelper.join(str, "media-update.apk");
            File file = i3 >= 30 ? new File(MyApp.getInstance().getExternalFilesDir(null), "media-update.apk") : new File(d);
            host.installApk(file);
        } else {
            Toast.makeText(host, "Permission to install apps denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfirm() {
        SettingActivity host = this.activity;
        Intent intent = new Intent(host, ChangePlaylistActivity.class);
        intent.addFlags(67108864);
        host.startActivity(intent);
        host.finish();
    }
}

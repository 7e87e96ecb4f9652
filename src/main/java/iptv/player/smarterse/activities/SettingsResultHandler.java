/*
 * Applies choices made on SettingActivity. onOptionSelected stores the chosen option in
 * SharedPreferences under a key picked by kind, or stores a device type. onActivityResult handles
 * the install-permission result by installing the package at the path ApkDownloadTask writes to.
 * onConfirm reopens the playlist selection screen and closes settings.
 */
package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import iptv.player.smarterse.apps.MyApp;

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
        SettingActivity host = this.activity;
        switch (kind) {
            case 0:
                // Option 0 stores ts, and any other option stores m3u8.
                String format = option == 0 ? "ts" : "m3u8";
                SharedPreferences.Editor editor = host.preferenceHelper.sharedPreferences.edit();
                editor.putString("live_stream_format", format);
                // apply writes to disk asynchronously; the in-memory preferences change at once.
                editor.apply();
                break;
            case 1:
                // Only option 1 stores true; options 0 and 2 or higher store false.
                boolean secondPlayer = option == 1;
                SharedPreferences.Editor playerEditor = host.preferenceHelper.sharedPreferences.edit();
                playerEditor.putBoolean("is_allow_protocol", secondPlayer);
                playerEditor.apply();
                break;
            case 2:
                // Any nonzero option selects the grid layout.
                boolean isGrid = option != 0;
                SharedPreferences.Editor layoutEditor = host.preferenceHelper.sharedPreferences.edit();
                layoutEditor.putBoolean("is_grid", isGrid);
                layoutEditor.apply();
                break;
            case 3:
                SharedPreferences.Editor timeFormatEditor = host.preferenceHelper.sharedPreferences.edit();
                // For time format, live order, external player and update period, the raw option
                // index is stored unchanged.
                timeFormatEditor.putInt("time_format", option);
                timeFormatEditor.apply();
                break;
            case 4:
                SharedPreferences.Editor liveOrderEditor = host.preferenceHelper.sharedPreferences.edit();
                liveOrderEditor.putInt("live_order", option);
                liveOrderEditor.apply();
                break;
            case 6:
                SharedPreferences.Editor externalPlayerEditor = host.preferenceHelper.sharedPreferences.edit();
                externalPlayerEditor.putInt("external_player", option);
                externalPlayerEditor.apply();
                break;
            case 7:
                SharedPreferences.Editor updatePeriodEditor = host.preferenceHelper.sharedPreferences.edit();
                updatePeriodEditor.putInt("update_period", option);
                updatePeriodEditor.apply();
                break;
            // Kind 5 and any kind above 7 reach this branch and set the device type.
            default:
                // Option 0 stores amazon or tv depending on AppInitializer.isAmazonDevice; any
                // other option stores mobile.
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
        ActivityResult activityResult = (ActivityResult) result;
        SettingActivity host = this.activity;
        // Any result other than RESULT_OK, including a cancelled settings screen, is reported as a
        // denied permission.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            String storageDir = Environment.getExternalStorageDirectory() + "/";
            String legacyPath = storageDir + "media-update.apk";
            // The same version split as ApkDownloadTask, so the file it saved is found: the app
            // files directory on Android 11 and later, otherwise the root of external storage.
            File file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new File(MyApp.getInstance().getExternalFilesDir(null), "media-update.apk") : new File(legacyPath);
            host.installApk(file);
        } else {
            Toast.makeText(host, "Permission to install apps denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfirm() {
        SettingActivity host = this.activity;
        Intent intent = new Intent(host, ChangePlaylistActivity.class);
        // CLEAR_TOP reuses an existing ChangePlaylistActivity in the task by removing the screens
        // above it, and settings is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.startActivity(intent);
        host.finish();
    }
}

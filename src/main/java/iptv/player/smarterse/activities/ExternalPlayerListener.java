package iptv.player.smarterse.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * OK of the "install the external player?" prompt (showExternalPlayerDialog): opens the store page
 * of the missing player. player is 1 for VLC, 2 for the external player (MX Player, see
 * AppInitializer.findExternalPlayer). variant names the screen: 0 MovieActivity, 1
 * MovieInfoActivity, 2 MovieSecondActivity, 3 SeasonActivity; every screen does the same.
 */
public final class ExternalPlayerListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int player;
    public final int variant;

    public ExternalPlayerListener(Activity activity, int player, int variant) {
        this.activity = activity;
        this.player = player;
        this.variant = variant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = player == 1 ? "org.videolan.vlc" : "com.mxtech.videoplayer.ad";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            // No store app on this device: the prompt just closes.
        }
    }
}

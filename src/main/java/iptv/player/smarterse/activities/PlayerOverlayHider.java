package iptv.player.smarterse.activities;

import android.os.SystemClock;

public final class PlayerOverlayHider implements Runnable {
    public final int type;
    public final MoviePlayerActivity activity;

    public PlayerOverlayHider(MoviePlayerActivity moviePlayerActivity, int i) {
        this.type = i;
        this.activity = moviePlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MoviePlayerActivity moviePlayerActivity = this.activity;
                int i = moviePlayerActivity.controlsCountdown;
                if (i < 1) {
                    moviePlayerActivity.controlsLayout.setVisibility(8);
                    return;
                } else {
                    moviePlayerActivity.controlsCountdown = i - 1;
                    moviePlayerActivity.handler.postAtTime(moviePlayerActivity.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                    return;
                }
            default:
                MoviePlayerActivity moviePlayerActivity2 = this.activity;
                int i2 = moviePlayerActivity2.infoCountdown;
                if (i2 < 1) {
                    moviePlayerActivity2.infoText.setVisibility(8);
                    return;
                } else {
                    moviePlayerActivity2.infoCountdown = i2 - 1;
                    moviePlayerActivity2.handler.postAtTime(moviePlayerActivity2.infoHideTask, SystemClock.uptimeMillis() + 1000);
                    return;
                }
        }
    }
}

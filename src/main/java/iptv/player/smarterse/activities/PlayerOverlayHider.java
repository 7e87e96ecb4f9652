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
                    moviePlayerActivity.controlsView.setVisibility(8);
                    return;
                } else {
                    moviePlayerActivity.controlsCountdown = i - 1;
                    moviePlayerActivity.overlayHandler.postAtTime(moviePlayerActivity.controlsHideTask, SystemClock.uptimeMillis() + 1000);
                    return;
                }
            default:
                MoviePlayerActivity moviePlayerActivity2 = this.activity;
                int i2 = moviePlayerActivity2.infoCountdown;
                if (i2 < 1) {
                    moviePlayerActivity2.infoView.setVisibility(8);
                    return;
                } else {
                    moviePlayerActivity2.infoCountdown = i2 - 1;
                    moviePlayerActivity2.overlayHandler.postAtTime(moviePlayerActivity2.infoHideTask, SystemClock.uptimeMillis() + 1000);
                    return;
                }
        }
    }
}

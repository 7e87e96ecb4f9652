package iptv.player.smarterse.activities;

import android.os.SystemClock;
import android.view.View;

public final class PlayerOverlayTimer implements Runnable {
    public final SeriesPlayerActivity activity;
    public final int kind;

    public PlayerOverlayTimer(SeriesPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SeriesPlayerActivity host = this.activity;
                int countdown = host.controlsCountdown;
                if (countdown < 1) {
                    host.showControls(false);
                    host.controlsLayout.setVisibility(View.GONE);
                } else {
                    host.controlsCountdown = countdown - 1;
                    long j = SystemClock.uptimeMillis() + 1000;
                    host.handler.postAtTime(host.hideControlsTask, j);
                }
                break;
            default:
                SeriesPlayerActivity p = this.activity;
                int h = p.infoCountdown;
                if (h < 1) {
                    p.infoText.setVisibility(View.GONE);
                } else {
                    p.infoCountdown = h - 1;
                    long t = SystemClock.uptimeMillis() + 1000;
                    p.handler.postAtTime(p.infoHideTask, t);
                }
                break;
        }
    }
}

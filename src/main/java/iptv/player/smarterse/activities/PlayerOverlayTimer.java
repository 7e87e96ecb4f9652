/*
 * A one-second countdown tick for SeriesPlayerActivity. Kind 0 counts down controlsCountdown and
 * hides the control layout; any other kind counts down infoCountdown and hides the info text. Each
 * run lowers the counter and posts the activity's matching task one second later, stopping once
 * the counter is below 1.
 */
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
                // Example: a counter of 3 becomes 2, 1 and 0 over three reposts, and the fourth
                // run hides the controls about three seconds after the first.
                if (countdown < 1) {
                    host.showControls(false);
                    host.controlsLayout.setVisibility(View.GONE);
                } else {
                    host.controlsCountdown = countdown - 1;
                    // postAtTime with uptimeMillis plus 1000 waits one second, the same as
                    // postDelayed with 1000.
                    host.handler.postAtTime(host.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            default:
                SeriesPlayerActivity activity = this.activity;
                int infoCountdown = activity.infoCountdown;
                if (infoCountdown < 1) {
                    activity.infoText.setVisibility(View.GONE);
                } else {
                    activity.infoCountdown = infoCountdown - 1;
                    activity.handler.postAtTime(activity.infoHideTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
        }
    }
}

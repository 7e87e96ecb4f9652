/*
 * Counts down a visibility timer for one of two MoviePlayerActivity overlays, one step per second
 * on the activity's handler. It hides that overlay once the counter has run out.
 */
package iptv.player.smarterse.activities;

import android.os.SystemClock;
import android.view.View;

public final class PlayerOverlayHider implements Runnable {
    public final int type;
    public final MoviePlayerActivity activity;

    public PlayerOverlayHider(MoviePlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Type 0 handles the controls layout. A run that finds 3 leaves 2 and schedules
            // hideControlsTask a second later; only a run that finds 0 or less hides the controls.
            case 0:
                MoviePlayerActivity host = this.activity;
                int countdown = host.controlsCountdown;
                if (countdown < 1) {
                    host.controlsLayout.setVisibility(View.GONE);
                    return;
                } else {
                    host.controlsCountdown = countdown - 1;
                    host.handler.postAtTime(host.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                    return;
                }
            // Any type other than 0 handles the info text the same way, using infoCountdown and
            // infoHideTask.
            default:
                MoviePlayerActivity activity = this.activity;
                int infoCountdown = activity.infoCountdown;
                if (infoCountdown < 1) {
                    activity.infoText.setVisibility(View.GONE);
                    return;
                } else {
                    activity.infoCountdown = infoCountdown - 1;
                    activity.handler.postAtTime(activity.infoHideTask, SystemClock.uptimeMillis() + 1000);
                    return;
                }
        }
    }
}

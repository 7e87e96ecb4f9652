package tasks;

import android.os.SystemClock;

import iptv.player.smarterse.activities.LiveActivity;
import iptv.player.smarterse.activities.mobile.LiveChannelMobileActivity;

/**
 * The EPG load of a focused or zapped-to channel, one second after it was asked for, so that moving
 * quickly over the list loads only the channel the user stops on. The screen sets its counter
 * (LiveActivity.loadState, LiveChannelMobileActivity.epgLoadState) to 1 and runs the task at
 * once; each run removes the task from the screen's handler first, and the screen removes the
 * last task before it starts a new one. kind 13 LiveActivity (loadEpg), 8 LiveChannelMobileActivity
 * and LiveMobileActivity, which extends it (fetchRemoteEpg).
 */
public final class EpgLoadTask implements Runnable {
    public final Object target;
    public final int kind;
    public final String streamId;

    public EpgLoadTask(Object target, int kind, String streamId) {
        this.target = target;
        this.kind = kind;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                LiveActivity activity = (LiveActivity) target;
                activity.handler.removeCallbacks(this);
                if (activity.loadState == 0) {
                    activity.loadEpg(streamId);
                    return;
                }
                activity.loadState--;
                activity.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000);
                return;
            }
            case 8: {
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) target;
                activity.handler.removeCallbacks(this);
                if (activity.epgLoadState == 0) {
                    activity.fetchRemoteEpg(streamId);
                    return;
                }
                activity.epgLoadState--;
                activity.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000);
                return;
            }
        }
    }
}

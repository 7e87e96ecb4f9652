/*
 * Drives two one-second loops on LiveChannelActivity: mode 0 hides the controls, and any other
 * mode commits a typed channel number. Each run decrements its counter and reposts the matching
 * task field one second later by uptime. Only the tick where the counter is exactly 0 acts.
 */
package iptv.player.smarterse.activities;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

public final class LiveChannelTicker implements Runnable {
    public final int mode;
    public final LiveChannelActivity activity;

    public LiveChannelTicker(LiveChannelActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Hides only when the delay is exactly 0 while the controls are visible. A delay
                // of 2 hides on the third tick, and later ticks run below 0 with no effect.
                if (activity.hideDelay == 0 && activity.controlLayout.getVisibility() == View.VISIBLE) {
                    activity.controlLayout.setVisibility(View.GONE);
                    activity.focusState = 2;
                    activity.setButtonPanelVisible(false);
                }
                activity.hideDelay--;
                activity.handler.postAtTime(activity.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                break;
            default:
                // Removing the queued commit first keeps this tick's repost from adding a second
                // copy.
                activity.handler.removeCallbacks(activity.numberCommitTask);
                if (activity.commitCountdown == 0) {
                    // A number with no channel finds none, not the previous number's.
                    activity.typedChannel = null;
                    // There is no break, so the last channel with the typed number wins.
                    for (int i = 0; i < activity.channels.size(); i++) {
                        if (Integer.parseInt(activity.channels.get(i).getNum()) == activity.typedNumber) {
                            activity.typedChannel = activity.channels.get(i);
                            activity.channelIndex = i;
                        }
                    }
                    if (activity.typedChannel == null) {
                        activity.typedDigits = "";
                        activity.numberTextView.setText("");
                        activity.numberTextView.setVisibility(View.GONE);
                        Toast.makeText(activity, activity.words.getNo_channels(), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.typedDigits = "";
                        activity.numberTextView.setText("");
                        activity.numberTextView.setVisibility(View.GONE);

                        // Here the adult check runs in every category, not only in all_id as it
                        // does in LiveActivity.
                        if (activity.isAdultChannel(activity.typedChannel.getCategory_id(), activity.typedChannel.getCategory_name()))
                            activity.showChannelLockDialog(activity.typedChannel, activity.channelIndex, 2);
                        else {
                            activity.selectChannel(activity.typedChannel);
                            activity.channelGrid.setSelectedPosition(activity.channelIndex);
                            activity.handler.removeCallbacks(activity.epgLoadTask);
                            activity.loadEpg(activity.streamId);
                            activity.updateChannelInfo(activity.channelIndex);
                            // Controls reappear only if they were hidden in full-screen mode, and
                            // then the hide timer restarts.
                            if (activity.controlLayout.getVisibility() == View.GONE && activity.fullScreen)
                                activity.controlLayout.setVisibility(View.VISIBLE);
                            activity.handler.removeCallbacks(activity.hideControlsTask);
                            activity.scheduleControlsHide();

                        }
                    }
                }
                activity.commitCountdown--;
                activity.handler.postAtTime(activity.numberCommitTask, SystemClock.uptimeMillis() + 1000);
                break;
        }
    }
}

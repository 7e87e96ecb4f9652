/*
 * A one-second repeating tick shared by three timers and chosen by mode. Mode 0 commits a typed
 * channel number in LiveActivity, mode 1 hides LiveActivity's controls, and any other mode counts
 * down CatchUpPlayerActivity's timer. Each run reposts the matching task field one second later by
 * uptime, so the loop continues until a branch stops reposting; only the catch-up branch ever
 * stops. The live branches decrement their counter on every tick but act only on the tick where it
 * reads exactly 0.
 */
package iptv.player.smarterse.activities;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class LiveActivityTicker implements Runnable {
    public final int mode;
    public final AppCompatActivity target;

    public LiveActivityTicker(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LiveActivity activity = (LiveActivity) this.target;
                // Clears any queued copy before the repost at the end, so this tick does not leave
                // two commit tasks queued.
                activity.handler.removeCallbacks(activity.numberCommitTask);
                // commitCountdown drops by one each tick. The lookup runs only on the tick where it
                // equals 0, and the counter keeps falling afterwards.
                if (activity.commitCountdown == 0) {
                    // A number with no channel finds none, not the previous number's.
                    activity.typedChannel = null;
                    // There is no break, so if several channels share the typed number, the last
                    // match sets typedChannel and channelIndex.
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

                        // The adult check runs only while the all_id category is shown; in any
                        // other category the channel is selected directly.
                        if (activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("all_id") && activity.isAdultChannel(activity.typedChannel.getCategory_id(), activity.typedChannel.getCategory_name())) {

                            activity.showChannelLockDialog(activity.typedChannel, activity.channelIndex, 2);
                        } else {
                            activity.selectChannel(activity.typedChannel);
                            activity.channelGrid.setSelectedPosition(activity.channelIndex);
                            activity.handler.removeCallbacks(activity.epgLoadTask);
                            activity.loadEpg(activity.streamId);
                            activity.updateChannelInfo(activity.channelIndex);
                            // Controls are brought back only when they are hidden in full-screen
                            // mode, and then the hide timer restarts.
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
            case 1:
                activity = (LiveActivity) this.target;
                // With hideDelay 3 the ticks read 3, 2, 1, 0, so the controls hide on the fourth
                // tick. Later ticks push it below 0, where nothing fires.
                if (activity.hideDelay == 0 && activity.controlLayout.getVisibility() == View.VISIBLE) {
                    activity.controlLayout.setVisibility(View.GONE);
                    activity.focusState = 2;
                    activity.setButtonPanelVisible(false);
                }
                activity.hideDelay--;
                activity.handler.postAtTime(activity.hideControlsTask, SystemClock.uptimeMillis() + 1000);
                break;
            default:
                CatchUpPlayerActivity playerActivity = (CatchUpPlayerActivity) this.target;
                // With remainingSeconds 2 the ticks go 2 to 1 and 1 to 0. The third tick hides
                // timerText and returns without reposting, which ends the loop.
                if (playerActivity.remainingSeconds < 1) {
                    playerActivity.timerText.setVisibility(View.GONE);
                    return;
                }
                playerActivity.remainingSeconds--;
                playerActivity.timerHandler.postAtTime(playerActivity.timerTask, SystemClock.uptimeMillis() + 1000);
                break;
        }
    }
}

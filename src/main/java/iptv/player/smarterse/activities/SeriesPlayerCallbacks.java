/*
 * Callbacks for SeriesPlayerActivity dialogs, chosen by kind. Kind 0 serves the resume prompt:
 * onPlayNext starts the stream from position 0, and onExit dismisses resumeDialog and resumes at
 * resumePosition. Any other kind serves the episode-end dialog: onPlayNext advances to the next
 * episode, and onExit closes the player.
 */
package iptv.player.smarterse.activities;

import android.view.View;

import app.screens.ExitCallback;
import app.screens.ExitDialogListener;

public final class SeriesPlayerCallbacks implements ExitCallback, ExitDialogListener {
    public final SeriesPlayerActivity activity;
    public final int kind;

    public SeriesPlayerCallbacks(SeriesPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPlayNext() {
        switch (kind) {
            case 0:
                SeriesPlayerActivity host = this.activity;
                host.controlsLayout.setVisibility(View.VISIBLE);
                host.playFrom(0L, host.streamUrl);
                // Removes any pending hide tick before restarting the timer, so only one countdown
                // runs at a time.
                host.handler.removeCallbacks(host.hideControlsTask);
                host.restartHideTimer();
                // Taking focus away from the player view lets the play button receive
                // remote-control focus.
                host.playerView.setFocusable(false);
                host.playButton.requestFocus();
                break;
            default:
                SeriesPlayerActivity activity = this.activity;
                // The last valid index is size - 1. With 5 episodes, index 4 has no successor, so
                // nothing happens.
                if (activity.episodeIndex < activity.episodes.size() - 1) {
                    activity.episodeIndex++;
                    // The current player is released before the next episode starts playing.
                    activity.releasePlayer();
                    activity.playEpisode(activity.episodeIndex);
                }
                break;
        }
    }

    @Override
    public final void onExit() {
        switch (kind) {
            case 0:
                SeriesPlayerActivity host = this.activity;
                host.resumeDialog.dismiss();
                host.controlsLayout.setVisibility(View.VISIBLE);
                host.playerView.setFocusable(false);
                host.playButton.requestFocus();
                host.playFrom(host.resumePosition, host.streamUrl);
                host.handler.removeCallbacks(host.hideControlsTask);
                host.restartHideTimer();
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}

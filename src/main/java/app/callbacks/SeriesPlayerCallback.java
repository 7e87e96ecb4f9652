/*
 * One object serves both dialog interfaces of the series player, with behaviour fixed by the kind
 * given at construction. Each method shares the player's handler, hide task and controls layout,
 * so it shows the controls and restarts the auto-hide whenever playback restarts.
 */
package app.callbacks;

import android.view.View;

import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

import app.screens.ExitCallback;
import app.screens.ExitDialogListener;

/**
 * Kind 0 answers the resume prompt: onExit resumes at resumePosition, and onPlayNext restarts from
 * 0. Other kinds: onExit finishes, and onPlayNext advances one episode.
 */
public final class SeriesPlayerCallback implements ExitCallback, ExitDialogListener
{
    public final int kind;
    public final SeriesMobilePlayer player;

    public SeriesPlayerCallback(SeriesMobilePlayer seriesMobilePlayer, int kind) {
        this.kind = kind;
        this.player = seriesMobilePlayer;
    }

    @Override
    public final void onExit() {
        switch (this.kind) {
            case 0:
                // Only the kind 0 exit path dismisses resumeDialog; onPlayNext for kind 0 leaves
                // dismissal to the caller.
                player.resumeDialog.dismiss();
                player.controlsLayout.setVisibility(View.VISIBLE);
                player.playButton.requestFocus();
                player.startPlayback(player.resumePosition, player.streamUrl);
                // Any pending hide task is removed before scheduling again, so only one hide stays
                // queued.
                player.handler.removeCallbacks(player.hideControlsTask);
                player.scheduleHideControls();
                break;
            default:
                player.finish();
                break;
        }
    }

    @Override
    public final void onPlayNext() {
        switch (this.kind) {
            case 0:
                player.controlsLayout.setVisibility(View.VISIBLE);
                player.startPlayback(0L, player.streamUrl);
                // As with resume, the old hide task is cleared before a new one is scheduled.
                player.handler.removeCallbacks(player.hideControlsTask);
                player.scheduleHideControls();
                player.playButton.requestFocus();
                break;
            default:
                // On the last episode nothing happens. With 5 episodes and episodeIndex 4, 4 < 4
                // is false.
                if (player.episodeIndex < player.episodes.size() - 1) {
                    player.episodeIndex += 1;
                    // The current player is released before playEpisode starts the next index.
                    player.releasePlayer();
                    player.playEpisode(player.episodeIndex);
                }
                break;
        }
    }
}

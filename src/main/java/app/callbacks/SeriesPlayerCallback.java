package app.callbacks;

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

    @Override()
    public final void onExit() {
        switch (this.kind) {
            case 0:
                SeriesMobilePlayer target = this.player;
                target.resumeDialog.dismiss();
                target.controlsLayout.setVisibility(0);
                target.playButton.requestFocus();
                target.startPlayback(target.resumePosition, target.streamUrl);
                // The earlier hide task is removed before a new hide is scheduled.
                target.handler.removeCallbacks(target.hideControlsTask);
                target.scheduleHideControls();
                break;
            default:
                this.player.finish();
                break;
        }
    }

    @Override()
    public final void onPlayNext() {
        switch (this.kind) {
            case 0:
                SeriesMobilePlayer target = this.player;
                target.controlsLayout.setVisibility(0);
                target.startPlayback(0L, target.streamUrl);
                target.handler.removeCallbacks(target.hideControlsTask);
                target.scheduleHideControls();
                target.playButton.requestFocus();
                break;
            default:
                SeriesMobilePlayer target2 = this.player;
                // At the last episode nothing happens. Otherwise the current player is released
                // before the next episode plays.
                if (target2.episodeIndex < target2.episodes.size() - 1) {
                    target2.episodeIndex += 1;
                    target2.releasePlayer();
                    target2.playEpisode(target2.episodeIndex);
                }
                break;
        }
    }
}

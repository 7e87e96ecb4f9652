package app.callbacks;

import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

import app.screens.ExitCallback;

/**
 * Handles the exit dialog: onPlayNext keeps watching and restarts the control hide timer, and
 * onExit leaves the player.
 */
public final class SeriesPlayerDialogCallback implements ExitCallback
{
    public final SeriesMobilePlayer player;

    public SeriesPlayerDialogCallback(SeriesMobilePlayer seriesMobilePlayer) {
        this.player = seriesMobilePlayer;
    }

    @Override()
    public void onPlayNext() {
        SeriesMobilePlayer target = this.player;
        target.handler.removeCallbacks(target.hideControlsTask);
        target.controlsLayout.setVisibility(0);
        target.scheduleHideControls();
        target.playButton.requestFocus();
    }

    @Override()
    public void onExit() {
        SeriesMobilePlayer target = this.player;
        target.exitDialog.dismiss();
        // The player is released before the activity finishes.
        target.releasePlayer();
        target.finish();
    }
}

/*
 * Handles the series player's exit dialog. onPlayNext keeps watching: it shows the controls and
 * restarts the auto-hide. onExit dismisses the dialog, releases the player and finishes the
 * activity.
 */
package app.callbacks;

import android.view.View;

import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

import app.screens.ExitCallback;

public final class SeriesPlayerDialogCallback implements ExitCallback
{
    public final SeriesMobilePlayer player;

    public SeriesPlayerDialogCallback(SeriesMobilePlayer seriesMobilePlayer) {
        this.player = seriesMobilePlayer;
    }

    @Override
    public void onPlayNext() {
        // The pending hide task is cleared first so the one scheduled below is the only one
        // queued.
        player.handler.removeCallbacks(player.hideControlsTask);
        player.controlsLayout.setVisibility(View.VISIBLE);
        player.scheduleHideControls();
        player.playButton.requestFocus();
    }

    @Override
    public void onExit() {
        // The dialog is dismissed and the player released before finish.
        player.exitDialog.dismiss();
        player.releasePlayer();
        player.finish();
    }
}

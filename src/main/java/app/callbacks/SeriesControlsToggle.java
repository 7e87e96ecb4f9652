/*
 * Click listener that hides the series player's controls for kind 0 and shows them for any other
 * kind. Each direction acts only when the layout is in the opposite state, VISIBLE or GONE, so
 * repeated clicks change nothing.
 */
package app.callbacks;

import android.view.View;

import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

public final class SeriesControlsToggle implements View.OnClickListener
{
    public final int kind;
    public final SeriesMobilePlayer player;

    public SeriesControlsToggle(SeriesMobilePlayer seriesMobilePlayer, int kind) {
        this.kind = kind;
        this.player = seriesMobilePlayer;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The pending hide task is removed so it does not run after a manual hide.
                if (player.controlsLayout.getVisibility() == View.VISIBLE) {
                    player.handler.removeCallbacks(player.hideControlsTask);
                    player.controlsLayout.setVisibility(View.GONE);
                }
                break;
            default:
                // Showing starts a new auto-hide through scheduleHideControls; a layout that is
                // INVISIBLE is left as it is.
                if (player.controlsLayout.getVisibility() == View.GONE) {
                    player.controlsLayout.setVisibility(View.VISIBLE);
                    player.scheduleHideControls();
                }
                break;
        }
    }
}

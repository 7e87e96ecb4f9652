package app.callbacks;

import android.view.View;

import iptv.player.smarterse.activities.mobile.SeriesMobilePlayer;

/**
 * Kind 0 hides the player controls; any other kind shows them.
 */
public final class SeriesControlsToggle implements View.OnClickListener
{
    public final int kind;
    public final SeriesMobilePlayer player;

    public SeriesControlsToggle(SeriesMobilePlayer seriesMobilePlayer, int kind) {
        this.kind = kind;
        this.player = seriesMobilePlayer;
    }

    @Override()
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SeriesMobilePlayer target = this.player;
                // 0 is View.VISIBLE and 8 is View.GONE. The pending hide task is removed so it
                // does not run after a manual hide.
                if (target.controlsLayout.getVisibility() == 0) {
                    target.handler.removeCallbacks(target.hideControlsTask);
                    target.controlsLayout.setVisibility(8);
                }
                break;
            default:
                SeriesMobilePlayer target2 = this.player;
                // Showing the controls also schedules their automatic hide.
                if (target2.controlsLayout.getVisibility() == 8) {
                    target2.controlsLayout.setVisibility(0);
                    target2.scheduleHideControls();
                }
                break;
        }
    }
}

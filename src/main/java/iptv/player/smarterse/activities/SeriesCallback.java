/*
 * Runs after a store operation reports completion. It redraws the series row at the position given
 * at construction and saves the repository's current favourite series to preferences. Mode 0 and
 * every other mode run the same two steps on the SeriesActivity held by the owner.
 */
package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.StoreListener;

public final class SeriesCallback implements StoreListener {
    public final ScreenHost owner;
    /**
     * Adapter index of the row to redraw; it must still be valid when onComplete runs.
     */
    public final int position;
    public final int mode;
    public SeriesCallback(ScreenHost owner, int position, int mode) {
        this.mode = mode;
        this.owner=owner;
        this.position=position;

    }
    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0: {

                // The owner's target must be a SeriesActivity. The store's favourite series are
                // saved to the preferences.
                SeriesActivity activity = (SeriesActivity)this.owner.target;
                // Only this row is redrawn, not the whole list.
                activity.seriesAdapter.notifyItemChanged(this.position);
                // The favourites are read from the ChannelRepository singleton after the store
                // finished, so the saved list includes that change.
                activity.preferenceHelper.setFavoriteSeries(ChannelRepository.getInstance().getFavoriteSeries());
                break;
            }
            default: {
                SeriesActivity activity = (SeriesActivity)this.owner.target;
                activity.seriesAdapter.notifyItemChanged(this.position);
                activity.preferenceHelper.setFavoriteSeries(ChannelRepository.getInstance().getFavoriteSeries());
                break;
            }
        }
    }


}

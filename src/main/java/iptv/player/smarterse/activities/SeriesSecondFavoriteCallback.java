/*
 * Runs when a store operation completes: it refreshes a single row of the series screen's adapter
 * and then writes the repository's current favourite series into preferences.
 */
package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.StoreListener;

// SeriesSecondActivity: after a favourite toggle, redraws the series row and saves the favourite series
public final class SeriesSecondFavoriteCallback implements StoreListener {
    public final int kind;
    public final ScreenHost parent;
    public final int index;

    /**
     * index must be a valid adapter position; kind only picks the switch branch below.
     */
    public SeriesSecondFavoriteCallback(ScreenHost parent, int index, int kind) {
        this.parent = parent;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        // Both branches do the same refresh and save, so every kind value gives the same result.
        switch (kind) {
            case 0:
                // Throws ClassCastException if the host's target is not a SeriesSecondActivity.
                SeriesSecondActivity host = (SeriesSecondActivity) parent.target;
                host.seriesAdapter.notifyItemChanged(index);
                host.preferences.setFavoriteSeries(ChannelRepository.getInstance().getFavoriteSeries());
                break;
            default:
                SeriesSecondActivity activity = (SeriesSecondActivity) parent.target;
                activity.seriesAdapter.notifyItemChanged(index);
                activity.preferences.setFavoriteSeries(ChannelRepository.getInstance().getFavoriteSeries());
                break;
        }
    }
}

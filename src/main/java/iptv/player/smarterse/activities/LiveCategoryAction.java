/*
 * Refreshes LiveActivity after a lock or favorite change is stored. It updates the channel list
 * view, writes the repository's current lock or favorite set into prefs, and redraws one category
 * row.
 */
package iptv.player.smarterse.activities;

import iptv.player.smarterse.helper.StoreListener;

/**
 * Runs once a channel's flag is stored. Mode 0 follows a lock toggle and any other mode a favorite toggle.
 * position is the row in the channel adapter.
 */
public final class LiveCategoryAction implements StoreListener {
    public final int mode;
    public final LiveActivity activity;
    public final int position;

    public LiveCategoryAction(LiveActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0:
                // Outside lock_id only the changed row is redrawn. Inside it, the whole list is
                // re-queried with the saved live order and the selection goes back to row 0.
                if (!activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("lock_id"))
                    activity.channelAdapter.notifyItemChanged(position);
                else {
                    activity.channels = ChannelRepository.getInstance().queryChannels(activity.categories.get(activity.categoryIndex), "", activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
                    activity.channelAdapter.setItems(0, activity.channels);
                }
                // Saved after the view update in both branches, and then category row 4 is
                // redrawn.
                activity.prefs.setLockedChannels(ChannelRepository.getInstance().getLockedChannels());
                activity.categoryAdapter.notifyItemChanged(4);
                break;
            default:
                // Same pattern for fav_id, except that it saves the favorite set and redraws
                // category row 3.
                if (!activity.categories.get(activity.categoryIndex).getId().equalsIgnoreCase("fav_id"))
                    activity.channelAdapter.notifyItemChanged(position);
                else {
                    activity.channels = ChannelRepository.getInstance().queryChannels(activity.categories.get(activity.categoryIndex), "", activity.prefs.isM3uPlaylist(), activity.prefs.getLiveOrder());
                    activity.channelAdapter.setItems(0, activity.channels);
                }
                activity.prefs.setFavoriteChannels(ChannelRepository.getInstance().getFavoriteChannels());
                activity.categoryAdapter.notifyItemChanged(3);
                break;
        }
    }
}
